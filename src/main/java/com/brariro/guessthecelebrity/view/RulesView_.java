/*
 * Rules screen subclass: it sets the action bar title from a string resource before the parent's
 * onCreate runs, and calls init each time a layout resource is set. intent(context).start() opens
 * the screen.
 */
package com.brariro.guessthecelebrity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brariro.guessthecelebrity.R;

public final class RulesView_
    extends RulesView
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so actionBarTitle is already set while the parent creates the
        // screen.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
        actionBarTitle = getString(R.string.title_rules);
    }

    private void afterSetContentView_() {
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    public static RulesView_.IntentBuilder_ intent(Context context) {
        return new RulesView_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            // Targets RulesView_, not its parent, so the started screen gets these overrides.
            intent_ = new Intent(context, RulesView_.class);
        }

        public void start() {
            context_.startActivity(intent_);
        }

    }

}
