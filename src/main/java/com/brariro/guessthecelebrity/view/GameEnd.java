/*
 * Shows the final score table and names the winning team. init adds to tableRow one header cell
 * per round and a "T" total cell. It then adds a row per team with its per-round scores from
 * modelGame and their sum, while tracking the highest total. Replay resets modelGame and restarts
 * from TimesUpActivity_, and Back opens the go-home dialog instead of leaving.
 */
package com.brariro.guessthecelebrity.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.brariro.guessthecelebrity.util.GoHomeDialog;
import com.googlecode.androidannotations.annotations.Bean;

public class GameEnd extends ActionBarSherlockStyle  {
	@Bean
	ModelGame modelGame;

	TableLayout tableLayout;
	TableRow tableRow;
	TextView tvWinnerTeam;
	
	public String actionBarTitle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(SampleList.THEME);
	}
	
	public void init() {
		getSupportActionBar().setTitle(actionBarTitle);
		// Headers are numbered from 1, while the score arrays below are read from index 0, so
		// column i shows round i.
		for (int i = 1; i <= modelGame.getNbRounds(); i++){
			TextView tvScoreRound = new TextView(this);
			tvScoreRound.setText(""+i);
			tvScoreRound.setTypeface(null, Typeface.BOLD_ITALIC);
			tvScoreRound.setPadding(0, 0, 5, 0);
			tableRow.addView(tvScoreRound);
		}
		TextView total = new TextView(this);
		total.setText("T");
		total.setTypeface(null, Typeface.BOLD_ITALIC);
		total.setPadding(0, 0, 5, 0);
		tableRow.addView(total);
		String winnerTeam = "";
		// The comparison is strict and starts from 0, so totals 5, 7 and 7 pick the second team,
		// and if no team scores above 0 the winner text stays empty.
		int tmpScore = 0;
		for (String loopTeamName: modelGame.getTeamsName()) {
			TableRow row = new TableRow(this);
			
			TextView tvTeamName = new TextView(this);
			tvTeamName.setText(loopTeamName);
			// The name cell gets weight 1 to take the spare width, while score cells use weight 0
			// and keep their content width.
			TableRow.LayoutParams params = new TableRow.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
            tvTeamName.setLayoutParams(params);
			row.addView(tvTeamName);
			int totalScore = 0;
			for (int i = 0 ; i < modelGame.getNbRounds() ; i++) {
				TextView tvScore = new TextView(this);
				// Scores are looked up by team name, so each array must hold at least getNbRounds
				// entries.
				tvScore.setText("" + modelGame.getScores().get(loopTeamName)[i]);
				totalScore += modelGame.getScores().get(loopTeamName)[i];
				tvScore.setPadding(0, 0, 8, 0);
				TableRow.LayoutParams scoreParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
				tvScore.setLayoutParams(scoreParams);
				row.addView(tvScore);
			}
			TextView totalTeamScore = new TextView(this);
			totalTeamScore.setText("" + totalScore);
			totalTeamScore.setPadding(0, 0, 8, 0);
			TableRow.LayoutParams totalParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
			totalTeamScore.setLayoutParams(totalParams);
			totalTeamScore.setTypeface(null, Typeface.BOLD_ITALIC);
			row.addView(totalTeamScore);
			tableLayout.addView(row);
			if (totalScore > tmpScore) {
				winnerTeam = loopTeamName;
				tmpScore = totalScore;
			}
		}
		tvWinnerTeam.setText(winnerTeam);
	}
	
	public void clickReplay() {
		modelGame.resetModelGame();
		TimesUpActivity_.intent(this).start();
		
	}
	
	@Override
	public void onBackPressed() {
		GoHomeDialog.getGoHomeDialog(this).show();

	}

	
}
