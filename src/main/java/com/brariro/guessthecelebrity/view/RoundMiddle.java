/*
 * Shows the cards a team found during its turn, using the names passed in foundCards. The header
 * shows either a count or a "no cards" label, and a list adapter displays the names. "next" hands
 * play to the next team, then opens the game-end screen, the round-end screen or the next turn.
 */
package com.brariro.guessthecelebrity.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brariro.guessthecelebrity.R;
import com.brariro.guessthecelebrity.util.GoHomeDialog;
import com.googlecode.androidannotations.annotations.Bean;

import java.util.List;

public class RoundMiddle extends ActionBarSherlockStyle {

	@Bean
	ModelGame modelGame;

	public String labelCurrentRound;
	
	public String labelNoFoundCards;

	public TextView tvNbFoundCards;

	public ListView listFoundCards;
	
	public List<String> foundCards;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(SampleList.THEME);
	}
	
	public void init(){
		super.getSupportActionBar().setTitle(String.format(labelCurrentRound, modelGame.getCurrentRound()+1));
		
		// An empty list uses its own label instead of the plural resource.
		if (foundCards.size()==0){
			tvNbFoundCards.setText(labelNoFoundCards);
		} else {
			tvNbFoundCards.setText(getResources().getQuantityString(R.plurals.label_nb_found_cards, foundCards.size(), foundCards.size()));
		}
		
		listFoundCards.setAdapter(new ItemAdapter(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("next").setTitle("next").setIcon(R.drawable.ic_right).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if ("next".equals(item.getTitle())) {
		    // The team is advanced first, so the checks below read the model's state after the
		    // switch.
		    modelGame.nextTeamPlay();
			// The combined test comes first because isRoundFinish alone is also true in the last
			// round. A finished last round goes to game end, any other finished round goes to
			// round end, and otherwise the next team begins.
			if (modelGame.isRoundFinish() && modelGame.isLastRound()) {
				GameEnd_.intent(this).start();
			} else if (modelGame.isRoundFinish()) {
				RoundEnd_.intent(this).start();
			} else {
				RoundBegin_.intent(this).start();
			}
		}

		return true;
	}
	
	@Override
    public void onBackPressed() {
        GoHomeDialog.getGoHomeDialog(this).show();
    }
	
	/**
	 * Caches a row's TextView in the view's tag, so a recycled row skips findViewById.
	 */
	private static class AccessoriesViewHolder {
		public TextView content;
	}

	/**
	 * Reads the outer foundCards list directly and uses each row's position as its id.
	 */
	private class ItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ItemAdapter(Context context) {
 	         this.inflater = LayoutInflater.from(context); 
        }

        @Override
        public int getCount() { 
	        return foundCards.size(); 
        }

        @Override
        public String getItem(int position) { 
            return foundCards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
			AccessoriesViewHolder holder;

            // A new row is inflated with no parent and given a holder; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                view = inflater.inflate(R.layout.item_card, null);
				holder = new AccessoriesViewHolder();
				holder.content = (TextView) view.findViewById(R.id.content);
                view.setTag(holder);            
             } else {
                view = convertView;
                holder = (AccessoriesViewHolder) view.getTag();
             }
            holder.content.setText(foundCards.get(position));
            return view;
        }
    }
}
