/*
 * Team setup screen. onCreate fills the shared game model and two strings before the base
 * onCreate, then sets the configuration_team layout, which binds linearLayout and calls init. The
 * builder starts the screen with no extras.
 */
package com.brariro.guessthecelebrity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.brariro.guessthecelebrity.R;

public final class ConfigurationTeam_
    extends ConfigurationTeam
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        // The model and labels are set first so that the base onCreate can use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configuration_team);
    }

    private void init_(Bundle savedInstanceState) {
        modelGame = ModelGame_.getInstance_(this);
        actionBarTitle = getString(R.string.title_configuration_team);
        labelTeam = getString(R.string.team_label);
    }

    private void afterSetContentView_() {
        linearLayout = ((LinearLayout) findViewById(R.id.linearLayout));
        // Runs after linearLayout is bound; each time a layout id is set again it rebinds it and
        // reruns init.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    public static ConfigurationTeam_.IntentBuilder_ intent(Context context) {
        return new ConfigurationTeam_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, ConfigurationTeam_.class);
        }

        public void start() {
            context_.startActivity(intent_);
        }

    }

}
