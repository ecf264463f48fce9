/*
 * Round start screen. onCreate fills the shared game model and the current-round label before the
 * base onCreate, then sets the round_begin layout. Setting the layout binds the next-team and
 * cards-left texts and the score table, then calls init. The builder can either start the screen
 * or hand back its intent through get.
 */
package com.brariro.guessthecelebrity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.brariro.guessthecelebrity.R;

public final class RoundBegin_
    extends RoundBegin
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.round_begin);
    }

    private void init_(Bundle savedInstanceState) {
        modelGame = ModelGame_.getInstance_(this);
        labelCurrentRound = getString(R.string.label_current_round);
    }

    private void afterSetContentView_() {
        nextTeamToPlay = ((TextView) findViewById(R.id.nextTeamToPlay));
        tvNbLeftCards = ((TextView) findViewById(R.id.tvNbLeftCards));
        tableRow = ((TableRow) findViewById(R.id.tableRow));
        tableLayout = ((TableLayout) findViewById(R.id.tableLayout));
        // There are no click listeners here; init is the last step, after all four view fields are
        // set.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    public static RoundBegin_.IntentBuilder_ intent(Context context) {
        return new RoundBegin_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, RoundBegin_.class);
        }

        /**
         * Returns the same intent that start would launch, for callers that start it themselves.
         */
        public Intent get() {
            return intent_;
        }

        public void start() {
            context_.startActivity(intent_);
        }

    }

}
