/*
 * Card list screen. onCreate fills the card service and the delete-dialog and title strings before
 * the base onCreate, and any later setContentView(int) runs initView right after the layout.
 */
package com.brariro.guessthecelebrity.view;

import android.os.Bundle;

import com.brariro.guessthecelebrity.R;
import com.brariro.guessthecelebrity.service.CardServiceImpl_;

public final class ListCards_
    extends ListCards
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        // No layout is set here, so initView waits for a setContentView(int) call made elsewhere.
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
        cardService = CardServiceImpl_.getInstance_(this);
        labelDeleteCard = getString(R.string.label_delete_card);
        labelYes = getString(R.string.yes);
        labelNo = getString(R.string.no);
        actionBarTitle = getString(R.string.title_list_cards);
    }

    private void afterSetContentView_() {
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

}
