/*
 * Collects a name for each team and then starts the game flow. init sets the music stream volume
 * to maximum or zero from modelGame's sound flag and adds one EditText per team to linearLayout.
 * The next menu item stores the names, initialises the scores, and opens either the card-choice
 * screen or the first round. That screen is started for a result, so a RESULT_CLOSE_ALL reply
 * closes this screen and passes the same result on.
 */
package com.brariro.guessthecelebrity.view;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brariro.guessthecelebrity.R;
import com.brariro.guessthecelebrity.util.Constant;
import com.googlecode.androidannotations.annotations.Bean;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationTeam extends ActionBarSherlockStyle {
	
	
	
	@Bean
	ModelGame modelGame;
	
	public String actionBarTitle;
	public String labelTeam;
	
    public LinearLayout linearLayout;
	
	/**
	 * Holds the fields in team order, so the names stored by onOptionsItemSelected line up with
	 * team numbers.
	 */
	private List<EditText> listEditText = new ArrayList<EditText>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTheme(SampleList.THEME);
	}
	
	

	public void init() {
		getSupportActionBar().setTitle(actionBarTitle);
    	AudioManager amanager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
    	if (modelGame.isSoundOn()) {
    		amanager.setStreamVolume(AudioManager.STREAM_MUSIC, amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);
    	} else {
    		amanager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
    	}
		// Runs from 1 to the team count inclusive, so 3 teams get hints labelTeam 1, 2 and 3.
		for (int i = 1; i < modelGame.getNbTeams() + 1; i++) {
			EditText editText = new EditText(this);
			editText.setHint(labelTeam + " " + i);
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			editText.setMaxLines(1);
			listEditText.add(editText);
			linearLayout.addView(editText);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("next").setTitle("next").setIcon(
				R.drawable.ic_right).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		
		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if ("next".equals(item.getTitle())) {
			List<String> tmpListTeamName = new ArrayList<String>();
			String tmpTeamName;
			for (EditText loopTeamName: listEditText) {
				tmpTeamName = loopTeamName.getText().toString().trim();
				// A blank name falls back to the hint, so team 2 gets labelTeam followed by " 2".
				if ("".equals(tmpTeamName)) {
					tmpTeamName = loopTeamName.getHint().toString().trim();
				}
				tmpListTeamName.add(tmpTeamName);
			}
			modelGame.setTeamsName(tmpListTeamName);
			modelGame.initScore();
			// With card choice on, cards are picked on the next screen; otherwise random play
			// cards are drawn and copied in before the first round opens.
			if (modelGame.isCardsChoiceOn()) {
				startActivityForResult(ConfigurationCards_.intent(this).get(), 1);
			} else {
				modelGame.initRandomPlayCard();
				modelGame.copyChooseCardIntoPlayCard();
				startActivityForResult(RoundBegin_.intent(this).get(), 1);
			}
		}
		return true;
	}
	


	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	 super.onActivityResult(requestCode, resultCode, data);
	 // RESULT_CLOSE_ALL passes the same result back and closes this screen too.
	 if (resultCode == Constant.RESULT_CLOSE_ALL)   {
		 setResult(Constant.RESULT_CLOSE_ALL);
		 finish();
	 }
	}

}
