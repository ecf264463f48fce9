/*
 * Home screen. It resets the shared game model each time it is created and opens the settings,
 * rules and game-configuration screens from its menu item and buttons.
 */
package com.brariro.guessthecelebrity.view;

import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brariro.guessthecelebrity.R;
import com.googlecode.androidannotations.annotations.Bean;

public class TimesUpActivity extends ActionBarSherlockStyle {
	
	@Bean
	ModelGame modelGame;
	
	public String actionBarTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    // The reset runs before super.onCreate, so the model is cleared before anything else on
	    // this screen uses it.
	    modelGame.resetModelGame();
	    setTheme(SampleList.THEME);
		super.onCreate(savedInstanceState);
	}
	
	public void init(){
		super.getSupportActionBar().setTitle(actionBarTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("setting").setTitle("setting").setIcon(R.drawable.ic_setting).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ("setting".equals(item.getTitle())) {
            PreferenceActivity_.intent(this).start();
        } 
        return true;
    }
	
	public void buttonRules() {
		RulesView_.intent(this).start();
	}

	public void buttonConfigurationGame() {
	    ConfigurationGame_.intent(this).start();
	}
	
	@Override
    protected void onDestroy() {	    
        // Drops this screen's reference to the shared model before the activity is torn down.
        modelGame = null;        
	    super.onDestroy();
    }	
}
