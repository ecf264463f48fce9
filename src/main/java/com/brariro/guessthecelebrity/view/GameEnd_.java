/*
 * End-of-game screen. onCreate fills the shared game model and the title before the base onCreate,
 * then sets the game_end layout. Setting the layout binds the table, its row and the winner text,
 * attaches clickReplay to the replay button and then calls init. The builder starts the screen
 * with no extras.
 */
package com.brariro.guessthecelebrity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.brariro.guessthecelebrity.R;

public final class GameEnd_
    extends GameEnd
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_end);
    }

    private void init_(Bundle savedInstanceState) {
        modelGame = ModelGame_.getInstance_(this);
        actionBarTitle = getString(R.string.title_game_end);
    }

    private void afterSetContentView_() {
        tableLayout = ((TableLayout) findViewById(R.id.tableLayout));
        tableRow = ((TableRow) findViewById(R.id.tableRow));
        tvWinnerTeam = ((TextView) findViewById(R.id.tvWinnerTeam));
        // The replay button is not kept in a field; it is only looked up to attach the listener.
        findViewById(R.id.buttonReplay).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                clickReplay();
            }

        });
        // init comes after the binding, so tableLayout, tableRow and tvWinnerTeam are already set.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    public static GameEnd_.IntentBuilder_ intent(Context context) {
        return new GameEnd_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, GameEnd_.class);
        }

        public void start() {
            context_.startActivity(intent_);
        }

    }

}
