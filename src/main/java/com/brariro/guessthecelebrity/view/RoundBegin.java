/*
 * Shows the screen before a team's turn. It sets the action bar to the current round, shows the
 * team about to play and how many cards are left, and builds a score table with one column per
 * round plus a total. The "next" menu item opens the play screen. Back opens the go-home dialog
 * instead of leaving. init reads the label and view fields, so they must be assigned before it
 * runs.
 */
package com.brariro.guessthecelebrity.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brariro.guessthecelebrity.R;
import com.brariro.guessthecelebrity.util.GoHomeDialog;
import com.googlecode.androidannotations.annotations.Bean;

public class RoundBegin extends ActionBarSherlockStyle {

	@Bean
	ModelGame modelGame;

	public String labelCurrentRound;

	TextView currentNbRound;

	TextView nextTeamToPlay;

	TextView tvNbLeftCards;

	TableRow tableRow;

	TableLayout tableLayout;

	public void init() {
		// The model's round counter is shown plus one, so a counter of 0 is labeled round 1.
		super.getSupportActionBar().setTitle(
				String.format(labelCurrentRound, modelGame.getCurrentRound() + 1));
		nextTeamToPlay.setText(modelGame.getCurrentPlayTeamName());
		// The card count is passed twice: once to pick the plural form and once as the format
		// argument.
		tvNbLeftCards.setText(getResources()
				.getQuantityString(R.plurals.label_nb_left_cards,
						modelGame.getPlayCards().size(),
						modelGame.getPlayCards().size()));

		// Create scores table
		for (int i = 1; i <= modelGame.getNbRounds(); i++) {
			TextView tvScoreRound = new TextView(this);
			tvScoreRound.setText("" + i);
			tvScoreRound.setTypeface(null, Typeface.BOLD_ITALIC);
			tvScoreRound.setPadding(0, 0, 10, 0);
			tableRow.addView(tvScoreRound);
		}

		// Create header for total score
		TextView total = new TextView(this);
		total.setText("T");
		total.setTextSize(16);
		total.setTypeface(null, Typeface.BOLD_ITALIC);
		total.setPadding(0, 0, 10, 0);
		tableRow.addView(total);
		// For each team, create one row for the score table
		for (String loopTeamName : modelGame.getTeamsName()) {
			TableRow tr = new TableRow(this);
			TextView tvTeamName = new TextView(this);
			tvTeamName.setText(loopTeamName);
			// A weight of 1 lets the team-name column take the spare width, while score cells use
			// weight 0 and keep their wrapped size.
			TableRow.LayoutParams tvParams = new TableRow.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
			tvTeamName.setLayoutParams(tvParams);
			tr.addView(tvTeamName);

			// For each round, create one colomn for the score table
			int totalScore = 0;
			for (int i = 0; i < modelGame.getNbRounds(); i++) {
				TextView tvScore = new TextView(this);
				// getScores maps each team name to its per-round array, which needs at least
				// getNbRounds entries. Its sum is the total, e.g. [3, 5, 0] gives 8.
				tvScore.setText("" + modelGame.getScores().get(loopTeamName)[i]);
				totalScore += modelGame.getScores().get(loopTeamName)[i];
				tvScore.setPadding(0, 0, 13, 0);
				TableRow.LayoutParams trParams = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
				tvScore.setLayoutParams(trParams);
				tr.addView(tvScore);
			}

			// Add total score for this team
			TextView totalTeamScore = new TextView(this);
			totalTeamScore.setText("" + totalScore);
			totalTeamScore.setPadding(0, 0, 8, 0);
			totalTeamScore.setTextSize(16);
			totalTeamScore.setTypeface(null, Typeface.BOLD);
			TableRow.LayoutParams trParams = new TableRow.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
			totalTeamScore.setLayoutParams(trParams);
			tr.addView(totalTeamScore);
			tableLayout.addView(tr);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("next").setTitle("next").setIcon(R.drawable.ic_right)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if ("next".equals(item.getTitle())) {
			// Starts the play screen without finishing this one.
			RoundPlay_.intent(this).start();
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		GoHomeDialog.getGoHomeDialog(this).show();
	}
}
