/*
 * Builds the card service once per process: the constructor keeps the application context, then
 * init_ wires the database manager and card-category singletons before the card DAO is loaded.
 */
package com.brariro.guessthecelebrity.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.brariro.guessthecelebrity.db.DatabaseManager_;

/**
 * Generated singleton. It wires DatabaseManager_ and the card-category singleton before
 * initDao reads the helper.
 */
public final class CardServiceImpl_
    extends CardServiceImpl
{

    private static CardServiceImpl_ instance_;
    private Context context_;

    private CardServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((DatabaseManager_) manager).afterSetContentView_();
            ((CardCategoryServiceImpl_) cardCategoryService).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        Activity activity = ((Activity) context_);
        return activity.findViewById(id);
    }

    /**
     * Each getInstance_ returns the existing instance if there is one, so this service uses the
     * same DatabaseManager_, and thus the same helper, as the card-category service.
     */
    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        manager = DatabaseManager_.getInstance_(context_);
        cardCategoryService = CardCategoryServiceImpl_.getInstance_(context_);
        initDao();
    }

    /**
     * Only the first call creates the instance; later calls ignore their context.
     */
    public static CardServiceImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new CardServiceImpl_(context.getApplicationContext());
        }
        return instance_;
    }

    public void rebind(Context context) {
    }

}
