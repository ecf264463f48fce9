/*
 * Shows the settings screen built from the preferences XML resource, with the app's shared theme
 * set before the screen is created.
 */
package com.brariro.guessthecelebrity.view;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.brariro.guessthecelebrity.R;

public class PreferenceActivity extends SherlockPreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the views built during creation use it.
        setTheme(SampleList.THEME);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
