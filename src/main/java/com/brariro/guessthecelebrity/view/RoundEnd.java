/*
 * Shows the end of a round before the next one begins. When the model reports isLastButOne, an ad
 * and a 60-second countdown appear, and "next" stays blocked until the countdown ends or the user
 * dismisses the ad or leaves through it. In any other round "next" works at once. "next" cancels
 * any countdown, moves the model to the next round and opens the round-begin screen.
 */
package com.brariro.guessthecelebrity.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brariro.guessthecelebrity.R;
import com.brariro.guessthecelebrity.util.GoHomeDialog;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.googlecode.androidannotations.annotations.Bean;

public class RoundEnd extends ActionBarSherlockStyle implements AdListener {

    public String labelRoundend;

    public TextView tvCurrentRound;

    public AdView adView;

    public TextView tvTitle;

    public TextView tvTimer;
    
    public String labelToast;
            
    public String labelTimer;

    public String labelContinue;

    /**
     * Gate for the "next" action. clickAdOk sets it, and init sets it at once when no ad is shown.
     */
    public boolean clickAd = false;
    
    @Bean
    ModelGame modelGame;
    
    private CountDownTimer timer;
    
    private int currentRound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(SampleList.THEME);
    }
    
    public void init(){
        if (modelGame.isLastButOne()) {
            // Runs for 60,000 ms and ticks every 1,000 ms. onTick shows whole seconds, so 59,400
            // ms remaining displays 59.
            timer = new CountDownTimer(60*1000, 1000) {

                public void onTick(long millisUntilFinished) {
                    tvTimer.setText(String.format(labelTimer, millisUntilFinished / 1000));
                }

                public void onFinish() {
                    clickAdOk();
                }
            }.start();
            // The ad listener is registered only in this branch, so the ad callbacks that call
            // clickAdOk only fire when timer is set.
            adView.setAdListener(this);
            adView.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            // No ad in this round, so "next" is open and timer stays null.
            clickAd = true;
        }

        tvCurrentRound.setText(String.format(labelRoundend, modelGame.getCurrentRound() + 1));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("next").setTitle("next").setIcon(R.drawable.ic_right).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While the gate is closed, any menu item only shows the waiting toast.
        if (clickAd) {
            if ("next".equals(item.getTitle())) {
                if (timer != null){
                    timer.cancel();
                }    
                // The model is advanced before the next screen starts, so that screen reads the
                // new round.
                modelGame.nextRound();
                RoundBegin_.intent(this).start();
            }
        } else {
            Toast.makeText(this, labelToast,
                    Toast.LENGTH_LONG).show();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        GoHomeDialog.getGoHomeDialog(this).show();
    }

    @Override
    public void onDismissScreen(Ad ad) {
        clickAdOk();
    }

    /**
     * Opens the gate, swaps the countdown text for the continue label and stops the countdown. It
     * is reached from the countdown's end, an ad dismissal or leaving the app through the ad.
     */
    private void clickAdOk() {
        clickAd = true;
        tvTimer.setText(labelContinue);
        timer.cancel();
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {

    }

    @Override
    public void onLeaveApplication(Ad ad) {
        clickAdOk();
    }

    @Override
    public void onPresentScreen(Ad ad) {
    }

    @Override
    public void onReceiveAd(Ad ad) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null in rounds that showed no ad.
        if (timer != null){
            timer.cancel();
        }    
    }
}
