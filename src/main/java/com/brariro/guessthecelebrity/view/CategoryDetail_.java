/*
 * Category editing screen. onCreate fills the category service, the strings and the optional
 * category name from the intent before the base onCreate, then sets the category_detail layout.
 * Setting the layout binds the text field and the cancel handler and then calls init, which
 * therefore sees all of them filled. IntentBuilder_ builds the intent that opens it.
 */
package com.brariro.guessthecelebrity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.brariro.guessthecelebrity.R;
import com.brariro.guessthecelebrity.service.CategoryServiceImpl_;

public final class CategoryDetail_
    extends CategoryDetail
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_detail);
    }

    private void init_(Bundle savedInstanceState) {
        categoryService = CategoryServiceImpl_.getInstance_(this);
        actionBarTitle = getString(R.string.title_category_detail);
        labelWarningEmptyCategory = getString(R.string.label_warning_empty_category);
        injectExtras_();
    }

    private void injectExtras_() {
        Intent intent_ = getIntent();
        // Only a present extra overwrites categoryName; otherwise it keeps its prior value.
        if (intent_.hasExtra("categoryName")) {
            categoryName = intent_.getStringExtra("categoryName");
        }
    }

    private void afterSetContentView_() {
        editText = ((EditText) findViewById(R.id.editText));
        findViewById(R.id.buttonCancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                buttonCancel();
            }

        });
        // Last, so init can use editText and the cancel listener is already attached.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each layout id set here rebinds editText and reruns init.
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    public static CategoryDetail_.IntentBuilder_ intent(Context context) {
        return new CategoryDetail_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, CategoryDetail_.class);
        }

        public Intent get() {
            return intent_;
        }

        /**
         * Chains like the other builder methods; start then launches with the name attached.
         */
        public CategoryDetail_.IntentBuilder_ categoryName(String categoryName) {
            intent_.putExtra("categoryName", categoryName);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

    }

}
