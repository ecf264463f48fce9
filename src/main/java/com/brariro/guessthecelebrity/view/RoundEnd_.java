/*
 * Round end screen. onCreate fills the shared game model and four strings before the base
 * onCreate, then sets the round_end layout. Setting the layout binds the round, title and timer
 * texts and an AdView from the Google ads library, then calls init. The builder starts the screen
 * with no extras.
 */
package com.brariro.guessthecelebrity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brariro.guessthecelebrity.R;
import com.google.ads.AdView;

public final class RoundEnd_
    extends RoundEnd
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.round_end);
    }

    private void init_(Bundle savedInstanceState) {
        modelGame = ModelGame_.getInstance_(this);
        labelRoundend = getString(R.string.label_roundend);
        labelToast = getString(R.string.label_toast);
        labelTimer = getString(R.string.label_timer_round_end);
        labelContinue = getString(R.string.label_continue);
    }

    private void afterSetContentView_() {
        tvCurrentRound = ((TextView) findViewById(R.id.tvCurrentRound));
        // The cast needs the layout's adView element to be an AdView; any other view type fails
        // here with a ClassCastException.
        adView = ((AdView) findViewById(R.id.adView));
        tvTitle = ((TextView) findViewById(R.id.tvTitle));
        tvTimer = ((TextView) findViewById(R.id.tvTimer));
        // init runs once all four fields are set.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    public static RoundEnd_.IntentBuilder_ intent(Context context) {
        return new RoundEnd_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, RoundEnd_.class);
        }

        public void start() {
            context_.startActivity(intent_);
        }

    }

}
