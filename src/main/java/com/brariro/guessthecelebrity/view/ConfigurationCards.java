/*
 * Runs the turn-based card draft before a game. Each player in turn is offered nbCardsByPerson + 2
 * cards drawn at random, without replacement, from modelGame's random cards, and must tick exactly
 * nbCardsByPerson of them. A valid pick is handed to modelGame and the next player gets a fresh
 * offer. After the last player, modelGame copies the picks into the play cards and RoundBegin_
 * starts. Only the player number and the ids of the offered cards survive a recreation. Back opens
 * the go-home dialog, and a RESULT_CLOSE_ALL coming back from RoundBegin_ is passed on down.
 */
package com.brariro.guessthecelebrity.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.R;
import com.brariro.guessthecelebrity.model.Card;
import com.brariro.guessthecelebrity.service.CardService;
import com.brariro.guessthecelebrity.service.CardServiceImpl;
import com.brariro.guessthecelebrity.util.Constant;
import com.brariro.guessthecelebrity.util.GoHomeDialog;
import com.brariro.guessthecelebrity.util.TouchDelegateUtil;
import com.googlecode.androidannotations.annotations.Bean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ConfigurationCards
    extends ActionBarSherlockStyle
{

    @Bean
    ModelGame modelGame;
    @Bean(CardServiceImpl.class)
    CardService cardService;
    public ListView listView;
    public Button buttonValid;
    public Button buttonChooseCard;
    public TextView tvNbPlayer, tvNbCardsByPerson;
    public String actionBarTitle;
    public String labelChooseToMany;
    public String labelChooseMinCards;

    /**
     * Holds the current offer; list positions index straight into it.
     */
    private List<Card> cardToChoose = new ArrayList<Card>();
    private List<CheckBox> checkboxs = new ArrayList<CheckBox>();
    /**
     * Holds the current player's ticked cards; initList empties it at the start of each turn.
     */
    private List<Card> chooseCards = new ArrayList<Card>();
    private Activity currentActivity;
    /**
     * Counts players from 1, and can briefly reach nbPlayers + 1 once the last pick is accepted.
     */
    private int currentPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTheme(SampleList.THEME);
        currentPlayer = 1;
        if (savedInstanceState != null)
        {
            // The "nbPlayers" key holds currentPlayer, as written by onSaveInstanceState.
            currentPlayer = savedInstanceState.getInt("nbPlayers");
            List<Integer> listCardToChooseIndex = savedInstanceState.getIntegerArrayList("listCardToChooseIndex");
            // Offered cards are fetched again by id. A failed lookup only prints its trace, so
            // that card is missing from the offer. chooseCards is not restored, so the current
            // player's ticks start empty.
            for (Integer loopIndex : listCardToChooseIndex)
            {
                try
                {
                    cardToChoose.add(cardService.getById(loopIndex));
                }
                catch (SQLException e)
                {
                    e.printStackTrace();
                }
            }
        }
        else
            initChooseList();
    }

    public void init()
    {
        getSupportActionBar().setTitle(actionBarTitle);
        // Kept so the checkbox listener, where this is the listener, can show toasts.
        currentActivity = this;

        tvNbPlayer.setText(" " + currentPlayer + " ");

        tvNbCardsByPerson.setText(" " + modelGame.getNbCardsByPerson() + " ");

        initList();
    }

    /**
     * Draws nbCardsByPerson + 2 cards. Each one is removed from modelGame's random cards, so no
     * card is offered twice across players; with 3 cards per person, every turn takes 5 cards from
     * the pool. The pool must hold at least that many cards.
     */
    private void initChooseList()
    {
        Random randomGenerator = new Random();
        for (int i = 0; i < modelGame.getNbCardsByPerson() + 2; i++)
        {
            Card tmpCard = modelGame.getRandomCards().get(randomGenerator.nextInt(modelGame.getRandomCards().size()));
            cardToChoose.add(tmpCard);
            modelGame.getRandomCards().remove(tmpCard);
        }
    }

    /**
     * Each turn starts with the list and the validate button hidden behind the choose button, and
     * with the picks emptied.
     */
    private void initList()
    {
        ItemAdapter adapter = new ItemAdapter();
        listView.setVisibility(View.INVISIBLE);
        buttonValid.setVisibility(View.INVISIBLE);
        buttonChooseCard.setVisibility(View.VISIBLE);
        tvNbPlayer.setText(" " + currentPlayer + " ");
        chooseCards.clear();
        listView.setAdapter(adapter);
    }

    public void clickChooseCards()
    {
        listView.setVisibility(View.VISIBLE);
        buttonValid.setVisibility(View.VISIBLE);
        buttonChooseCard.setVisibility(View.INVISIBLE);
    }

    public void clickValidChooseCards()
    {
        // The pick must be exactly nbCardsByPerson cards; too few is refused here, and too many is
        // blocked by the checkbox listener.
        if (chooseCards.size() != modelGame.getNbCardsByPerson())
            Toast.makeText(this, String.format(labelChooseMinCards, modelGame.getNbCardsByPerson()), 3000).show();
        else
        {
            currentPlayer++;
            modelGame.addChooseCards(chooseCards);
            // currentPlayer was just incremented. With 3 players, the third valid pick makes it 4,
            // and the game proceeds.
            if (currentPlayer < modelGame.getNbPlayers() + 1)
            {
                cardToChoose.clear();
                initChooseList();
                initList();
            }
            else
            {
                modelGame.copyChooseCardIntoPlayCard();
                // Request code 1; only a RESULT_CLOSE_ALL coming back is acted on.
                startActivityForResult(RoundBegin_.intent(this).get(), 1);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back does not leave the screen directly; the dialog decides.
        GoHomeDialog.getGoHomeDialog(this).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing RESULT_CLOSE_ALL on and finishing closes each screen back down the stack.
        if (resultCode == Constant.RESULT_CLOSE_ALL)
        {
            setResult(Constant.RESULT_CLOSE_ALL);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("nbPlayers", currentPlayer);
        ArrayList<Integer> tmpCardToChooseIndex = new ArrayList<Integer>();
        for (Card loopCardToChoose : cardToChoose)
        {
            // Only the ids are saved; onCreate looks them up again through cardService.getById.
            tmpCardToChooseIndex.add(loopCardToChoose.getId());
        }
        outState.putIntegerArrayList("listCardToChooseIndex", tmpCardToChooseIndex);
    }

    private CompoundButton.OnCheckedChangeListener mCheckedCardChangeListener =
        new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The position comes from the row that holds the checkbox. INVALID_POSITION means
                // that row is no longer in the list, and then nothing changes.
                int position = listView.getPositionForView(buttonView);
                if (position != ListView.INVALID_POSITION)
                {
                    // The toggle follows membership in chooseCards rather than the isChecked flag.
                    if (chooseCards.contains(cardToChoose.get(position)))
                        chooseCards.remove(cardToChoose.get(position));
                    else
                        chooseCards.add(cardToChoose.get(position));

                    // Going over the limit undoes the tick. For example, with a limit of 3, a
                    // fourth tick makes 4 picks, so the card is removed again and its box
                    // unticked.
                    if (chooseCards.size() > modelGame.getNbCardsByPerson())
                    {
                        chooseCards.remove(cardToChoose.get(position));
                        buttonView.setChecked(false);
                        Toast.makeText(currentActivity,
                                String.format(labelChooseToMany, modelGame.getNbCardsByPerson()), 3000).show();
                    }

                }

            }
        };

    // ***********************************************************
    // Inner classes and interfaces
    // ***********************************************************

    private static class AccessoriesViewHolder
    {
        public CheckBox check;
        public TextView content;
    }

    private class ItemAdapter
        extends BaseAdapter
    {
        ItemAdapter()
        {
            super();
        }

        public int getCount()
        {
            return cardToChoose.size();
        }

        public String getItem(int position)
        {
            return cardToChoose.get(position).getNameCard();
        }

        public long getItemId(int position)
        {
            // The row position doubles as the id; the offer has no other stable key here.
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final AccessoriesViewHolder holder;
            if (convertView == null)
            {
                // Only a freshly inflated row gets a holder, the touch-area action and an entry in
                // checkboxs; recycled rows reuse what they already have.
                convertView = getLayoutInflater().inflate(R.layout.list_items, null);
                holder = new AccessoriesViewHolder();
                holder.check = (CheckBox) convertView.findViewById(R.id.checkbox);
                View parentElement = (View) holder.check.getParent();
                parentElement.post(TouchDelegateUtil.getTouchDelegateAction(parentElement, holder.check, 50, 50, 50, 500));
                checkboxs.add(holder.check);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(holder);
            }
            else
            {
                // get holder back...much faster than inflate
                holder = (AccessoriesViewHolder) convertView.getTag();
            }

            // Add the values to the Holder.
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(chooseCards.contains(cardToChoose.get(position)));
            holder.check.setOnCheckedChangeListener(mCheckedCardChangeListener);
            holder.content.setText(cardToChoose.get(position).getNameCard());

            return convertView;
        }

    }

}
