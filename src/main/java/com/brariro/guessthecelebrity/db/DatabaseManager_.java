/*
 * Singleton subclass that stores the application context and builds the helper inside its
 * constructor, so getHelper is ready as soon as getInstance_ returns; the Activity checks and
 * rebind have no effect.
 */
package com.brariro.guessthecelebrity.db;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class DatabaseManager_
    extends DatabaseManager
{

    private static DatabaseManager_ instance_;
    private Context context_;

    private DatabaseManager_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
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
        // context must be set before initHelper, which hands it to DatabaseHelper.
        context = context_;
        initHelper();
    }

    /**
     * Only the first call creates the instance; later calls ignore their context. Passing the
     * application context keeps the singleton from holding an Activity.
     */
    public static DatabaseManager_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new DatabaseManager_(context.getApplicationContext());
        }
        return instance_;
    }

    public void rebind(Context context) {
    }

}
