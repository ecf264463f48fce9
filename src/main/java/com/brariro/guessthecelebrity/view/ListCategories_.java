/*
 * Category list screen. onCreate fills the category service and the delete-dialog and title
 * strings before the base onCreate, and any later setContentView(int) runs initView right after
 * the layout.
 */
package com.brariro.guessthecelebrity.view;

import android.os.Bundle;

import com.brariro.guessthecelebrity.R;
import com.brariro.guessthecelebrity.service.CategoryServiceImpl_;

public final class ListCategories_
    extends ListCategories
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
        categoryService = CategoryServiceImpl_.getInstance_(this);
        labelDeleteCategory = getString(R.string.label_delete_category);
        labelYes = getString(R.string.yes);
        labelNo = getString(R.string.no);
        actionBarTitle = getString(R.string.title_list_categories);
    }

    private void afterSetContentView_() {
        // Called only from the int overload of setContentView; onCreate here sets no layout.
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

}
