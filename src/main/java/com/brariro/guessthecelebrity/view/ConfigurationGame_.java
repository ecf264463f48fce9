/*
 * Game setup screen. onCreate fills the category and link services, the shared game model and the
 * strings, then runs init, all before the base onCreate. onCreate sets no layout itself; whenever
 * a layout id is set, initView runs right after it. The builder only starts the screen, with no
 * extras.
 */
package com.brariro.guessthecelebrity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brariro.guessthecelebrity.R;
import com.brariro.guessthecelebrity.service.CardCategoryServiceImpl_;
import com.brariro.guessthecelebrity.service.CategoryServiceImpl_;

public final class ConfigurationGame_
    extends ConfigurationGame
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        // Unlike the other screens here, no layout id is set after super.onCreate, so initView
        // depends on a setContentView(int) call made elsewhere.
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
        categoryService = CategoryServiceImpl_.getInstance_(this);
        cardCategoryService = CardCategoryServiceImpl_.getInstance_(this);
        modelGame = ModelGame_.getInstance_(this);
        actionBarTitle = getString(R.string.title_configuration_game);
        labelMoreTeamThanPlayers = getString(R.string.label_more_team_than_players);
        labelNotEnoughCards = getString(R.string.label_not_enough_cards);
        labelConfiguration = getString(R.string.label_configuration);
        labelCards = getString(R.string.label_cards);
        labelWarningSound = getString(R.string.label_warning_sound);
        labelWarningCardsChoice = getString(R.string.label_warning_cards_choice);
        // Once per screen, before onCreate adds the tabs that read what it fills.
        init();
    }

    private void afterSetContentView_() {
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only the int overload is overridden, so a layout set as a View does not trigger
        // initView.
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    public static ConfigurationGame_.IntentBuilder_ intent(Context context) {
        return new ConfigurationGame_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, ConfigurationGame_.class);
        }

        public void start() {
            context_.startActivity(intent_);
        }

    }

}
