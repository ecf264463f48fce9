/*
 * Wraps GoHomeDialog with a Context. Each getInstance_ call makes a new wrapper, rebind swaps in
 * another Context, and findViewById looks the id up in that Context treated as an Activity.
 */
package com.brariro.guessthecelebrity.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public  final class GoHomeDialog_
    extends GoHomeDialog
{

    private Context context_;

    private GoHomeDialog_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (!(context_ instanceof Activity)) {
            return ;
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
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static GoHomeDialog_ getInstance_(Context context) {
        // Nothing is kept between calls, so two callers never share a wrapper.
        return new GoHomeDialog_(context);
    }

}
