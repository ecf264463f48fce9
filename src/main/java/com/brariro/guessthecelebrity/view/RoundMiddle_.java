/*
 * Between-turns screen listing the cards found. onCreate fills the shared game model, two strings
 * and the found card names from the intent before the base onCreate, then sets the round_middle
 * layout. Setting the layout binds the count text and the list, then calls init. The builder
 * passes the names as a string array list extra under foundCards.
 */
package com.brariro.guessthecelebrity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.brariro.guessthecelebrity.R;

import java.util.ArrayList;
import java.util.List;

public final class RoundMiddle_
    extends RoundMiddle
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.round_middle);
    }

    private void init_(Bundle savedInstanceState) {
        modelGame = ModelGame_.getInstance_(this);
        labelCurrentRound = getString(R.string.label_current_round);
        labelNoFoundCards = getString(R.string.label_no_found_cards);
        injectExtras_();
    }

    private void injectExtras_() {
        Intent intent_ = getIntent();
        // If the intent lacks foundCards, the field keeps its prior value and is not replaced by
        // an empty list.
        if (intent_.hasExtra("foundCards")) {
            foundCards = intent_.getStringArrayListExtra("foundCards");
        }
    }

    private void afterSetContentView_() {
        tvNbFoundCards = ((TextView) findViewById(R.id.tvNbFoundCards));
        listFoundCards = ((ListView) findViewById(R.id.listFoundCards));
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    public static RoundMiddle_.IntentBuilder_ intent(Context context) {
        return new RoundMiddle_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, RoundMiddle_.class);
        }

        public RoundMiddle_.IntentBuilder_ foundCards(List<String> foundCards) {
            // putStringArrayListExtra needs an ArrayList, so any List is copied into one; e.g. an
            // immutable list of two names becomes a new ArrayList of those two.
            intent_.putStringArrayListExtra("foundCards", new ArrayList<String>(foundCards));
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

    }

}
