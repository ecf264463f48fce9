/*
 * Supplies one shared CategoryServiceImpl for the whole process. The first getInstance_ call
 * builds it from the application context of the Context it is given, and every later call returns
 * that same object. Building it runs init_, which fills the inherited manager and
 * cardCategoryService fields from their own getInstance_ factories and only then calls initDao.
 */
package com.brariro.guessthecelebrity.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.brariro.guessthecelebrity.db.DatabaseManager_;

public  final class CategoryServiceImpl_
    extends CategoryServiceImpl
{

    private static CategoryServiceImpl_ instance_;
    private Context context_;

    private CategoryServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Passes the call on to both dependencies, but only when the stored context is an Activity.
     */
    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((DatabaseManager_) manager).afterSetContentView_();
            ((CardCategoryServiceImpl_) cardCategoryService).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity_ = ((Activity) context_);
        }
        // Both services are assigned before initDao() runs.
        manager = DatabaseManager_.getInstance_(context_);
        cardCategoryService = CardCategoryServiceImpl_.getInstance_(context_);
        initDao();
    }

    public void rebind(Context context) {
    }

    /**
     * The Context of any later call is ignored, and rebind does nothing, so the context_ fixed at
     * first creation stays for the life of the instance.
     */
    public static CategoryServiceImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new CategoryServiceImpl_(context.getApplicationContext());
        }
        return instance_;
    }

}
