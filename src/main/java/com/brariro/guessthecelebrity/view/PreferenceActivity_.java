/*
 * Settings screen with no setup of its own; its builder makes an intent aimed at this subclass and
 * starts it from the given context, with no extras.
 */
package com.brariro.guessthecelebrity.view;

import android.content.Context;
import android.content.Intent;

public final class PreferenceActivity_
    extends PreferenceActivity
{

    public static PreferenceActivity_.IntentBuilder_ intent(Context context) {
        return new PreferenceActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, PreferenceActivity_.class);
        }

        public void start() {
            context_.startActivity(intent_);
        }

    }

}
