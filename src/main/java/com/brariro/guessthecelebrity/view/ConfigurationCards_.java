/*
 * Card selection screen. onCreate fills the shared game model, the card service and the strings
 * before the base onCreate, then sets the configuration_cards layout. Setting the layout binds the
 * list, the two buttons and the two counters, attaches the validate and choose handlers and then
 * calls init. The builder only exposes get, so callers take the intent and launch it themselves.
 */
package com.brariro.guessthecelebrity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brariro.guessthecelebrity.R;
import com.brariro.guessthecelebrity.service.CardServiceImpl_;

public final class ConfigurationCards_
    extends ConfigurationCards
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configuration_cards);
    }

    private void init_(Bundle savedInstanceState) {
        // The same getInstance_ call fills modelGame in the other game screens here.
        modelGame = ModelGame_.getInstance_(this);
        cardService = CardServiceImpl_.getInstance_(this);
        actionBarTitle = getString(R.string.title_configuration_cards);
        labelChooseToMany = getString(R.string.label_choose_to_many);
        labelChooseMinCards = getString(R.string.label_choose_min_cards);
    }

    private void afterSetContentView_() {
        listView = ((ListView) findViewById(R.id.listView));
        buttonValid = ((Button) findViewById(R.id.buttonValid));
        buttonChooseCard = ((Button) findViewById(R.id.buttonChooseCard));
        tvNbPlayer = ((TextView) findViewById(R.id.tvNbPlayer));
        tvNbCardsByPerson = ((TextView) findViewById(R.id.tvNbCardsByPerson));
        // Listeners go on views looked up again by id; these are the same objects already held in
        // buttonValid and buttonChooseCard.
        findViewById(R.id.buttonValid).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                clickValidChooseCards();
            }

        });
        findViewById(R.id.buttonChooseCard).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                clickChooseCards();
            }

        });
        // init runs only after all five view fields are set.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    public static ConfigurationCards_.IntentBuilder_ intent(Context context) {
        return new ConfigurationCards_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ {

        private final Intent intent_;

        public IntentBuilder_(Context context) {
            intent_ = new Intent(context, ConfigurationCards_.class);
        }

        /**
         * There is no start method here: the caller launches this intent itself.
         */
        public Intent get() {
            return intent_;
        }

    }

}
