/*
 * Home screen subclass: onCreate fills the shared game model and the title, lets the parent create
 * the screen, then sets the home layout. Setting it wires the rules and game-settings buttons to
 * their handlers and calls init. The intent builder can set flags before start.
 */
package com.brariro.guessthecelebrity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.brariro.guessthecelebrity.R;

public final class TimesUpActivity_
    extends TimesUpActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Set after super.onCreate; the override below then finds the buttons, which exist only
        // once the layout is inflated.
        setContentView(R.layout.home);
    }

    private void init_(Bundle savedInstanceState) {
        modelGame = ModelGame_.getInstance_(this);
        actionBarTitle = getString(R.string.app_name);
    }

    private void afterSetContentView_() {
        findViewById(R.id.buttonRules).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                buttonRules();
            }

        });
        findViewById(R.id.buttonConfigurationGame).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                buttonConfigurationGame();
            }

        });
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    public static TimesUpActivity_.IntentBuilder_ intent(Context context) {
        return new TimesUpActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, TimesUpActivity_.class);
        }

        public TimesUpActivity_.IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags the intent had, so a second call keeps only the last
            // value.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

    }

}
