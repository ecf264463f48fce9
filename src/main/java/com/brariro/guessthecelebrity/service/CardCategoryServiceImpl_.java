package com.brariro.guessthecelebrity.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.brariro.guessthecelebrity.db.DatabaseManager_;

/**
 * Generated singleton. It takes the shared DatabaseManager_ and then calls initDao, so the DAO
 * exists before first use.
 */
public final class CardCategoryServiceImpl_
    extends CardCategoryServiceImpl
{

    private static CardCategoryServiceImpl_ instance_;
    private Context context_;

    private CardCategoryServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((DatabaseManager_) manager).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        Activity activity = ((Activity) context_);
        return activity.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        // manager has to be assigned before initDao reads its helper.
        manager = DatabaseManager_.getInstance_(context_);
        initDao();
    }

    public static CardCategoryServiceImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            // The application context keeps the singleton from holding an Activity.
            instance_ = new CardCategoryServiceImpl_(context.getApplicationContext());
        }
        return instance_;
    }

    public void rebind(Context context) {
    }

}
