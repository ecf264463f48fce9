/*
 * Runs one team's timed turn. The ready button shows the first card, holds a wake lock and starts
 * the countdown with a looping ticking sound. Each card is then validated or passed. The turn ends
 * when time runs out, the last card is found or the last card is passed twice. goMiddleRound then
 * adds the count of found cards to the score and opens the middle screen with their names. The
 * remaining time, current card index, found card ids and fail count are saved in the bundle and
 * restored when the activity is rebuilt.
 */
package com.brariro.guessthecelebrity.view;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brariro.guessthecelebrity.R;
import com.brariro.guessthecelebrity.model.Card;
import com.brariro.guessthecelebrity.service.CardService;
import com.brariro.guessthecelebrity.service.CardServiceImpl;
import com.brariro.guessthecelebrity.util.GoHomeDialog;
import com.googlecode.androidannotations.annotations.Bean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RoundPlay extends ActionBarSherlockStyle {
	
	public String labelCurrentRound;
	
	public Button btnPassCard;

	public Button btnReady;
	
	public TextView btnValidCard;

	public TextView tvCurrentCard;
	
	public TextView tvNbFoundCards;
	
	public TextView tvNbFailCards;
	
	public TextView tvCurrentTeamPlay;
	
	public TextView tvNbLeftCards;

	public String labelLastCard;
	
	public TextView tvTimer;
	
	@Bean
	ModelGame modelGame;
	
	@Bean(CardServiceImpl.class)
    CardService cardService;
	
	private Card currentCard;
	
	/**
	 * Cards found during this turn; their count becomes the team's score in goMiddleRound.
	 */
	private List<Card> guessOkCards = new ArrayList<Card>();
	private List<Integer> guessOkCardsIndex;
	
	private int nbFailCards = 0;
	/**
	 * Remaining turn time in ms, updated on each tick. It is used to rebuild the timer after a
	 * pause and is written to the saved state.
	 */
	private long saveTimerCountdown;
	
	private CountDownTimer timer;
	private PowerManager.WakeLock wl;
	private MediaPlayer validSound, wrongSound, tickingSound, endtimerSound;
	
	/**
	 * The first pass on the last remaining card only warns; a second pass ends the turn.
	 */
	private boolean alreadyPassLastCard = false;
	private boolean onRestoreGame = false;
	/**
	 * Set by readyButton; onPause and onResume touch the timer, sound and wake lock only once it
	 * is set.
	 */
	private boolean roundStart = false;

	/**
	 * -1 means no saved card, so init draws a random one.
	 */
	private int currentCardIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(SampleList.THEME);
		
		// Defaults to the full turn length, e.g. getTimer() of 60 gives 60,000 ms. A saved value
		// overrides it below.
		saveTimerCountdown = modelGame.getTimer() * 1000;

		// Restore state members from saved instance
		if (savedInstanceState != null) {
			saveTimerCountdown = savedInstanceState.getLong("timer");
			currentCardIndex = savedInstanceState.getInt("currentCardIndex");
			nbFailCards = savedInstanceState.getInt("nbFailCards");

			guessOkCardsIndex = savedInstanceState
					.getIntegerArrayList("guessOkCards");
			// Found cards are reloaded by id from the card service. A card whose lookup throws
			// SQLException is skipped, so the restored count can be lower.
			for (Integer currentId : guessOkCardsIndex) {
				try {
					guessOkCards.add(cardService.getById(currentId));
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void init(){
		super.getSupportActionBar().setTitle(String.format(labelCurrentRound, modelGame.getCurrentRound()+1));
		
		validSound = MediaPlayer.create(this, R.raw.valid);
		wrongSound = MediaPlayer.create(this, R.raw.wrong);
		tickingSound = MediaPlayer.create(this, R.raw.ticking);
		endtimerSound = MediaPlayer.create(this, R.raw.endtimer);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/gregh.ttf");
		
		tvCurrentCard.setTypeface(font);
		tvCurrentTeamPlay.setText(modelGame.getCurrentPlayTeamName());
		
		// Built here but only started by readyButton.
		timer = new PlayCountdownTimer(saveTimerCountdown,
				1000);
		
		// A saved index of -1, which indexOf returns when the card was absent, falls back to a
		// random card.
		if (currentCardIndex >= 0) {
		    currentCard = modelGame.getPlayCards()
					.get(currentCardIndex);
		} else {
			currentCard = modelGame.getRandomPlayCard();
		}
		
		// Shows play cards left over chosen cards, e.g. 12/40.
		tvNbLeftCards.setText(modelGame.getPlayCards().size() + "/" + modelGame.getChooseCards().size());
	}

	public void pass() {
		btnPassCard.setEnabled(false);
		btnValidCard.setEnabled(false);
		wrongSound.start();
		// With more than one card left, the current card is recorded as passed, removed from play
		// and replaced at random. With a single card left there is nothing else to draw, so the
		// turn can only end there.
		if (modelGame.getPlayCards().size() > 1) {
			modelGame.addPassCard(currentCard);
			nbFailCards++;
			tvNbFailCards.setText(" " + nbFailCards);
			modelGame.removePlayCard(currentCard);
			currentCard = modelGame.getRandomPlayCard();
			updateNextCardLabel();
			btnPassCard.setEnabled(true);
			btnValidCard.setEnabled(true);
		} else {
			if (!alreadyPassLastCard) {
				btnPassCard.setEnabled(true);
				btnValidCard.setEnabled(true);
				alreadyPassLastCard = true;
				Toast.makeText(this, labelLastCard,
						Toast.LENGTH_LONG).show();
			} else {
				// Cancelled first so the timer's onFinish cannot call goMiddleRound a second time.
				timer.cancel();
				goMiddleRound();
			}
		}
	}

	public void validCard() {
		btnValidCard.setEnabled(false);
		btnPassCard.setEnabled(false);
		guessOkCards.add(currentCard);
		modelGame.removePlayCard(currentCard);
		validSound.start();
		
		// Checked after the removal above, so it reflects the card just found.
		if (modelGame.wasLastPlayCard()) {
			timer.cancel();
			// The ticking sound is stopped here; on a timeout it is stopped in onFinish instead.
			tickingSound.stop();
			goMiddleRound();
		} else {
			currentCard = modelGame.getRandomPlayCard();
			updateNextCardLabel();
			btnValidCard.setEnabled(true);
			btnPassCard.setEnabled(true);
		}
	}

	private void updateNextCardLabel() {
		tvNbLeftCards.setText(modelGame.getPlayCards().size() + "/" + modelGame.getChooseCards().size());
		tvNbFoundCards.setText(" " + guessOkCards.size());
		tvNbFailCards.setText(" " + nbFailCards);		
		tvCurrentCard.setText(currentCard.getNameCard());
	}

	private void goMiddleRound() {
		if (wl != null && wl.isHeld()){
			wl.release();
		}	
		
		// The score is the number of cards found this turn.
		modelGame.addScore(guessOkCards.size());
		updateNextCardLabel();
		modelGame.movePassCardToPlayedCard();
		List<String> listCardsName = new ArrayList<String>();
		for(Card loopCard : this.guessOkCards){
			listCardsName.add(loopCard.getNameCard());
		}
		RoundMiddle_.intent(this).foundCards(listCardsName).start();
	}

	@Override
	public void onBackPressed() {
		GoHomeDialog.getGoHomeDialog(this).show();
	}
	
	public void readyButton() {

		tvCurrentCard.setText(currentCard.getNameCard());

		// Keep the screen on during the round, then start the countdown
    	PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Keeps the screen on while the turn runs; released in goMiddleRound, onPause or onDestroy.
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		wl.acquire();

		// Enables the pause and resume handling of the timer, sound and wake lock.
		roundStart = true;
		timer.start();
		tickingSound.start();
		
		// Looping keeps the ticking sound going until it is stopped or paused.
		tickingSound.setLooping(true);

		btnPassCard.setVisibility(View.VISIBLE);
		btnValidCard.setVisibility(View.VISIBLE);
		btnReady.setEnabled(false);
		btnReady.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (roundStart) {
			// Only the last tick's value stays in saveTimerCountdown, e.g. pausing at 42,600 ms
			// after a tick at 43,000 resumes from 43,000.
			timer.cancel();
			tickingSound.pause();
			if (wl.isHeld())
				wl.release();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A cancelled CountDownTimer would restart from its full length, so a new one is built
		// from saveTimerCountdown; onRestoreGame skips this once, on the resume that follows a
		// restore, because readyButton already started one.
		if (roundStart && !onRestoreGame) {
			timer = new PlayCountdownTimer(saveTimerCountdown,
					1000);
			timer.start();
			tickingSound.start();
			wl.acquire();
		}
		// Cleared on every resume, so only the first resume after a restore is skipped.
		onRestoreGame = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
		validSound.release();
		wrongSound.release();
		endtimerSound.release();
		tickingSound.release();
		if (wl != null && wl.isHeld()){
		    wl.release();
		}    	
		// These fields are cleared after release, which is why the timer's onFinish checks the
		// sounds for null.
		guessOkCards = null;
		currentCard = null;
		timer = null;
		wl = null;
		validSound = null;
		wrongSound = null;
		tickingSound = null;
		endtimerSound = null;
		guessOkCardsIndex = null;
	}

	/**
	 * Save instance during onPause, activity destroy, screen rotation
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// indexOf stores -1 if the current card is no longer in play; found cards are stored by id
		// and reloaded in onCreate.
		savedInstanceState.putLong("timer", saveTimerCountdown);
		savedInstanceState.putInt("currentCardIndex", modelGame
				.getPlayCards().indexOf(currentCard));

		ArrayList<Integer> indexCards = new ArrayList<Integer>();
		for (Card loopCard : guessOkCards) {
			indexCards.add(loopCard.getId());
		}
		savedInstanceState.putIntegerArrayList("guessOkCards", indexCards);
		savedInstanceState.putInt("nbFailCards", nbFailCards);
	}

	@Override
	public void onRestoreInstanceState(Bundle restoredInstanceState) {
		super.onRestoreInstanceState(restoredInstanceState);		
		// The turn resumes straight away: readyButton starts a timer from the restored remaining
		// time, and the flag stops the next onResume from starting a second one.
		onRestoreGame = true;
		readyButton();
		updateNextCardLabel();
	}
	
	/**
	 * Each tick records the remaining ms and shows whole seconds, e.g. 29,999 ms shows 29.
	 * Finishing ends the turn, stops the ticking and plays the end sound.
	 */
	private class PlayCountdownTimer extends CountDownTimer {

        public PlayCountdownTimer(long millisInFuture, long countDownInterval) {
           super(millisInFuture, countDownInterval);
        }

       @Override
       public void onTick(long millisUntilFinished) {
    	   saveTimerCountdown = millisUntilFinished;
    	   tvTimer.setText("" + millisUntilFinished / 1000);
       }

       @Override
       public void onFinish() {
    	   goMiddleRound();
    	   if (tickingSound != null){
    	       tickingSound.stop();
    	   }    
    	   if (endtimerSound != null){
    	       endtimerSound.start();
    	   }    
       }
    }
}
