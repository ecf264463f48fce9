/*
 * Card editing screen, wired in a fixed order. onCreate first fills the services, the strings and
 * the optional card name from the starting intent, then runs the base onCreate, then sets the
 * card_detail layout. Setting the layout binds the text field and the category container, attaches
 * the three button handlers and finally calls init, so init sees every field filled.
 * IntentBuilder_ builds the intent that opens this screen, optionally carrying a card name.
 */
package com.brariro.guessthecelebrity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brariro.guessthecelebrity.R;
import com.brariro.guessthecelebrity.service.CardCategoryServiceImpl_;
import com.brariro.guessthecelebrity.service.CardServiceImpl_;
import com.brariro.guessthecelebrity.service.CategoryServiceImpl_;

public final class CardDetail_
    extends CardDetail
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that the base class's onCreate already has its services
        // and labels.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_detail);
    }

    private void init_(Bundle savedInstanceState) {
        cardService = CardServiceImpl_.getInstance_(this);
        cardCategoryService = CardCategoryServiceImpl_.getInstance_(this);
        categoryServiceImpl = CategoryServiceImpl_.getInstance_(this);
        actionBarTitle = getString(R.string.title_card_detail);
        labelYes = getString(R.string.yes);
        labelNo = getString(R.string.no);
        labelTitleDeleteCategory = getString(R.string.label_title_delete_category);
        labelTitleSureDelete = getString(R.string.label_title_sure_delete);
        labelWarningEmptyCard = getString(R.string.label_warning_empty_card);
        labelWarningCategoryMandatory = getString(R.string.label_warning_category_mandatory);
        injectExtras_();
    }

    private void injectExtras_() {
        Intent intent_ = getIntent();
        // Without the extra, cardName is left unchanged.
        if (intent_.hasExtra("cardName")) {
            cardName = intent_.getStringExtra("cardName");
        }
    }

    private void afterSetContentView_() {
        editText = ((EditText) findViewById(R.id.editText));
        verticalContainer = ((LinearLayout) findViewById(R.id.verticalContainer));
        findViewById(R.id.buttonAddCategory).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                buttonAddCategory();
            }

        });
        findViewById(R.id.buttonCancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                buttonCancel();
            }

        });
        findViewById(R.id.buttonCreateCategory).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                buttonCreateCategory();
            }

        });
        // init runs after every view field is bound, so it can read editText and
        // verticalContainer.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be inflated before findViewById in afterSetContentView_ can find the
        // views; setting a layout id again rebinds them and runs init again.
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    public static CardDetail_.IntentBuilder_ intent(Context context) {
        return new CardDetail_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, CardDetail_.class);
        }

        public Intent get() {
            return intent_;
        }

        /**
         * Returns the builder so calls chain, e.g. intent(context).cardName(name).start().
         */
        public CardDetail_.IntentBuilder_ cardName(String cardName) {
            intent_.putExtra("cardName", cardName);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

    }

}
