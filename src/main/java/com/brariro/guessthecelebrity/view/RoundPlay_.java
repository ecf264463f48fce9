/*
 * Play screen for a turn. onCreate fills the shared game model, the card service and two labels
 * before the base onCreate, then sets the round_play layout. Setting the layout binds the pass,
 * valid and ready controls and six text fields, attaches pass, validCard and readyButton to those
 * controls, then calls init. The builder starts the screen with no extras.
 */
package com.brariro.guessthecelebrity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.brariro.guessthecelebrity.R;
import com.brariro.guessthecelebrity.service.CardServiceImpl_;

public final class RoundPlay_
    extends RoundPlay
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.round_play);
    }

    private void init_(Bundle savedInstanceState) {
        modelGame = ModelGame_.getInstance_(this);
        cardService = CardServiceImpl_.getInstance_(this);
        labelCurrentRound = getString(R.string.label_current_round);
        labelLastCard = getString(R.string.label_last_card);
    }

    private void afterSetContentView_() {
        btnPassCard = ((Button) findViewById(R.id.btnPassCard));
        // btnValidCard is held as a TextView, not a Button, so only TextView methods are reachable
        // through this field; the click listener below works on any View.
        btnValidCard = ((TextView) findViewById(R.id.btnValidCard));
        btnReady = ((Button) findViewById(R.id.btnReady));
        tvCurrentCard = ((TextView) findViewById(R.id.tvCurrentCard));
        tvNbFoundCards = ((TextView) findViewById(R.id.tvNbFoundCards));
        tvNbFailCards = ((TextView) findViewById(R.id.tvNbFailCards));
        tvCurrentTeamPlay = ((TextView) findViewById(R.id.tvCurrentTeamPlay));
        tvNbLeftCards = ((TextView) findViewById(R.id.tvNbLeftCards));
        tvTimer = ((TextView) findViewById(R.id.tvTimer));
        findViewById(R.id.btnPassCard).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                pass();
            }

        });
        // The listeners are set on fresh findViewById lookups of the same three ids bound above.
        findViewById(R.id.btnValidCard).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                validCard();
            }

        });
        findViewById(R.id.btnReady).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                readyButton();
            }

        });
        // init follows the bindings and listeners, so every view field it may touch is already
        // set.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    public static RoundPlay_.IntentBuilder_ intent(Context context) {
        return new RoundPlay_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, RoundPlay_.class);
        }

        public void start() {
            context_.startActivity(intent_);
        }

    }

}
