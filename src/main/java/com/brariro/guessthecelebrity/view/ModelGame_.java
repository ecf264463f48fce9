/*
 * Keeps one shared game model for the whole process, created on the first getInstance_ call and
 * bound to the application context, not to the calling screen.
 */
package com.brariro.guessthecelebrity.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class ModelGame_
    extends ModelGame
{
    /**
     * Static, so every caller reads and changes the same game state.
     */
    private static ModelGame_ instance_;
    private Context context_;

    private ModelGame_(Context context) {
        this.context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (!(context_ instanceof Activity)) {
        }
    }

    public View findViewById(int id) {
        return ((Activity) context_).findViewById(id);
    }

    private void init_() {
        if (this.context_ instanceof Activity) {
            Activity activity = (Activity) this.context_;
        }
    }

    /**
     * Any later call ignores its context argument and returns the instance built by the first
     * call.
     */
    public static ModelGame_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new ModelGame_(context.getApplicationContext());
        }
        return instance_;
    }

    public void rebind(Context context) {
    }

}
