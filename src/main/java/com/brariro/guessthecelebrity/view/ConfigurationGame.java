/*
 * Lets players set up a game on two action-bar tabs. One tab holds seekbars and checkboxes for
 * players, teams, rounds, cards per person, timer, sound and card choice. The other lists
 * categories with checkboxes. Each seekbar shows its mapped value live in onProgressChanged and
 * writes it to the shared modelGame only in onStopTrackingTouch, while checkboxes write to
 * modelGame at once. Selected category ids live in chooseCategoryId, which init fills with every
 * category and the category rows toggle, and each change recounts the matching cards. The next
 * menu item checks the card supply and the team count, then hands the cards to modelGame and opens
 * the team screen.
 */
package com.brariro.guessthecelebrity.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.ActionBar.TabListener;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brariro.guessthecelebrity.R;
import com.brariro.guessthecelebrity.model.Card;
import com.brariro.guessthecelebrity.model.CardCategory;
import com.brariro.guessthecelebrity.model.Category;
import com.brariro.guessthecelebrity.service.CardCategoryService;
import com.brariro.guessthecelebrity.service.CardCategoryServiceImpl;
import com.brariro.guessthecelebrity.service.CategoryService;
import com.brariro.guessthecelebrity.service.CategoryServiceImpl;
import com.brariro.guessthecelebrity.util.TouchDelegateUtil;
import com.googlecode.androidannotations.annotations.Bean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ConfigurationGame extends ActionBarSherlockStyle implements TabListener, OnSeekBarChangeListener {
	
	
	@Bean(CategoryServiceImpl.class)
	CategoryService categoryService;
	
	@Bean(CardCategoryServiceImpl.class)
	CardCategoryService cardCategoryService;
	
	/**
	 * Holds the settings shared with later screens: its getters seed the controls when the
	 * settings tab opens, and the listeners write back into it.
	 */
	@Bean
	ModelGame modelGame;

	private List<Category> categories;
	private List<CheckBox> checkboxs = new ArrayList<CheckBox>();
	private ListView listViewCategories;
	/**
	 * Ids of the categories whose cards may be played; each category checkbox change adds or
	 * removes exactly one id.
	 */
	private List<Integer> chooseCategoryId = new ArrayList<Integer>();
	private TextView nbTotalCards;
	/**
	 * Replaced every time the settings tab is selected; onProgressChanged and onStopTrackingTouch
	 * tell bars apart by comparing identity against these fields.
	 */
	public SeekBar seekbarPlayers;
	public SeekBar seekbarTeams;
	public SeekBar seekbarNbCards;
	public SeekBar seekbarTimer;
	public SeekBar seekbarNbRounds;
	/**
	 * Kept so the anonymous listeners below have a Context for their toasts.
	 */
	private Activity currentActivity;
	
	
	public String actionBarTitle;
	public String labelMoreTeamThanPlayers;
	public String labelNotEnoughCards;
	public String labelConfiguration;
	public String labelCards;
	public String labelWarningSound;
	public String labelWarningCardsChoice;
	
	
	
    /**
     * Turning sound off stores false in modelGame and warns with labelWarningSound; turning it on
     * stores true without a toast.
     */
    private OnCheckedChangeListener mCheckedSoundChangeListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            modelGame.setSoundOn(isChecked);
            if (!isChecked) {
            	Toast.makeText(currentActivity, labelWarningSound, 6000).show();
            }
        }
    
    };
    
    private OnCheckedChangeListener mCheckedCardsChoiceChangeListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            modelGame.setCardsChoiceOn(isChecked);
            if (!isChecked) {
            	Toast.makeText(currentActivity, labelWarningCardsChoice, 6000).show();
            }
        }
    
    };
	
	
	/**
	 * Toggles the id of the row's category, then recounts the cards over all selected categories,
	 * so unchecking the row for id 2 when the list holds [1, 2] leaves [1] and shows the count for
	 * category 1 alone.
	 */
	private OnCheckedChangeListener mCheckedCategoryChangeListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        	int position = listViewCategories.getPositionForView(buttonView);
        	// INVALID_POSITION means the checkbox is not in a visible row, so no id changes, but
        	// the count below is still refreshed.
        	if (position != AdapterView.INVALID_POSITION) {
        		Integer categoryId = categories.get(position).getId();
        		if (chooseCategoryId.contains(categoryId)) {
        			// categoryId is an Integer, so this calls remove(Object) and drops that id
        			// rather than the element at an index.
        			chooseCategoryId.remove(categoryId);
        		} else {
        			chooseCategoryId.add(categoryId);
        		}
        	}
        	try {
				// Shows how many card-category links the selected categories return; a SQL failure
				// leaves the previous count on screen.
				nbTotalCards.setText("" + cardCategoryService.getCardsByCategories(chooseCategoryId).size());
			} catch (SQLException e) {
				e.printStackTrace();
			}
        }
    
    };
	
	
	

	public void initView() {
		getSupportActionBar().setTitle(actionBarTitle);
	}
	
	/**
	 * Adding the tabs wires both to onTabSelected, which picks the layout by comparing the tab
	 * text with labelConfiguration, so labelConfiguration and labelCards must differ.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
		
		setTheme(SampleList.THEME);

		
        getSupportActionBar().setNavigationMode(
                ActionBar.NAVIGATION_MODE_TABS
                );


        Tab tab = getSupportActionBar().newTab();
        tab.setText(labelConfiguration);
        tab.setTabListener(this);
        getSupportActionBar().addTab(tab);
        

        tab = getSupportActionBar().newTab();
        tab.setText(labelCards);
        tab.setTabListener(this);
        getSupportActionBar().addTab(tab);

	}
	

	
	
	/**
	 * Resets modelGame and starts with every category selected, so the card count covers all
	 * categories until the user unchecks some; categories must be loaded here before the
	 * categories tab builds its adapter.
	 */
	public void  init() {
		modelGame.resetModelGame();
		try {
			categories = categoryService.getAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		for (Category loopCategory: categories) {
			chooseCategoryId.add(loopCategory.getId());
		}
	}
	


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The title "next" is the string onOptionsItemSelected matches to run the checks.
		menu.add("next").setTitle("next").setIcon(
				R.drawable.ic_right).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		
		return true;
	}
	
	

	
	/**
	 * Maps raw progress to the shown value: progress 0 shows 1 for players, teams and rounds, 3
	 * for cards per person, and 30 for the timer, which rises in steps of 5 (progress 4 shows 50).
	 * Any bar not matched earlier is treated as the timer.
	 */
	@Override
	public void onProgressChanged(SeekBar currentSeekbar, int progress,
			boolean fromUser) {
    	TextView currentTextView;
    	int value;
		if (seekbarPlayers == currentSeekbar) {
			currentTextView = (TextView) findViewById(R.id.show_nb_players);
			value = progress + 1;
		} else if (seekbarTeams == currentSeekbar) {
			currentTextView = (TextView) findViewById(R.id.show_nb_teams);
			value = progress + 1;
		} else if (seekbarNbRounds == currentSeekbar) {
			currentTextView = (TextView) findViewById(R.id.show_nb_rounds);
			value = progress + 1;
		} else if (seekbarNbCards == currentSeekbar) {
			currentTextView = (TextView) findViewById(R.id.show_nb_cards);
			value = progress + 3;
		
		} else {
			currentTextView = (TextView) findViewById(R.id.show_timer);
			value = progress * 5 + 30;
		}
		currentTextView.setText(" " + value);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

		
	}

	/**
	 * Applies the same mappings as onProgressChanged but writes into modelGame once per drag, when
	 * the finger lifts; programmatic setProgress does not reach here, so restoring the bars never
	 * rewrites the model.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar currentSeekbar) {
		if (seekbarPlayers == currentSeekbar) {
			modelGame.setNbPlayers(currentSeekbar.getProgress() + 1);
		} else if (seekbarTeams == currentSeekbar) {
			modelGame.setNbTeams(currentSeekbar.getProgress() + 1);
		} else if (seekbarNbRounds == currentSeekbar) {
			modelGame.setNbRounds(currentSeekbar.getProgress() + 1);
		} else if (seekbarNbCards == currentSeekbar) {
			modelGame.setNbCardsByPerson(currentSeekbar.getProgress() + 3);
		} else {
			modelGame.setTimer(currentSeekbar.getProgress() * 5 + 30);
		}
	}
	
	
	

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		if (tab.getText().equals(labelConfiguration)) {
			// Every selection inflates a fresh layout, so the seekbar fields are replaced and
			// refilled from modelGame. setProgress calls onProgressChanged only when the progress
			// changes, and a fresh seekbar is at 0, so the value labels are filled below. A
			// checkbox whose restored state differs from the layout's initial state also fires its
			// listener.
			setContentView(R.layout.configuration_game);
			seekbarPlayers = (SeekBar) findViewById(R.id.seekbar_players);
			seekbarTeams = (SeekBar) findViewById(R.id.seekbar_teams);
			seekbarTimer = (SeekBar) findViewById(R.id.seekbar_timer);
			seekbarNbRounds = (SeekBar) findViewById(R.id.seekbar_nb_rounds);
			seekbarNbCards = (SeekBar) findViewById(R.id.seekbar_nb_cards);
			CheckBox checkboxSound = (CheckBox) findViewById(R.id.checkbox_sound);
			CheckBox checkboxCardsChoice = (CheckBox) findViewById(R.id.checkbox_cards_choice);
			seekbarPlayers.setOnSeekBarChangeListener(this);
			seekbarTeams.setOnSeekBarChangeListener(this);
			seekbarTimer.setOnSeekBarChangeListener(this);
			seekbarNbRounds.setOnSeekBarChangeListener(this);
			seekbarNbCards.setOnSeekBarChangeListener(this);
			checkboxSound.setOnCheckedChangeListener(mCheckedSoundChangeListener);
			checkboxCardsChoice.setOnCheckedChangeListener(mCheckedCardsChoiceChangeListener);
			// Inverts the display mappings; the timer uses integer division, so a stored timer of
			// 47 gives progress 3, which displays and later stores 45.
			seekbarPlayers.setProgress(modelGame.getNbPlayers() - 1);
			seekbarTeams.setProgress(modelGame.getNbTeams() - 1);
			seekbarNbRounds.setProgress(modelGame.getNbRounds() - 1);
			seekbarNbCards.setProgress(modelGame.getNbCardsByPerson() - 3);
			seekbarTimer.setProgress((modelGame.getTimer() - 30) / 5);
			for (SeekBar loopSeekbar: new SeekBar[] {seekbarPlayers, seekbarTeams, seekbarNbRounds, seekbarNbCards, seekbarTimer}) {
				onProgressChanged(loopSeekbar, loopSeekbar.getProgress(), false);
			}
			checkboxSound.setChecked(modelGame.isSoundOn());
			checkboxCardsChoice.setChecked(modelGame.isCardsChoiceOn());
		} else {
			// The categories tab also gets a fresh layout each time; its total and row checkboxes
			// are rebuilt from chooseCategoryId, so the selection survives switching tabs.
			setContentView(R.layout.configuration_list_categories);
			listViewCategories = (ListView) findViewById(R.id.list_categories);
			nbTotalCards = (TextView) findViewById(R.id.nb_total_cards);
			try {
				nbTotalCards.setText(" " + cardCategoryService.getCardsByCategories(chooseCategoryId).size() + " ");
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// The adapter reads categories and chooseCategoryId directly rather than copies, so
			// rows always reflect the current selection.
			listViewCategories.setAdapter(new ItemAdapter(this));
			
		}
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {
		
	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {
		
	}
	

	/**
	 * Each player needs the cards-per-person setting, plus 2 when card choice is on; with 4
	 * players, 5 cards and choice on, 28 links are needed, so 27 shows labelNotEnoughCards. The
	 * card check runs before the team check, so only one toast appears.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if ("next".equals(item.getTitle())) {
			List<CardCategory> cardCategoryChoose = null;
			try {
				cardCategoryChoose = cardCategoryService.getCardsByCategories(chooseCategoryId);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			int nbCardTotalByPerson = modelGame.getNbCardsByPerson();
			if (modelGame.isCardsChoiceOn()) {
				nbCardTotalByPerson += 2;
			}
			if (cardCategoryChoose.size() < modelGame.getNbPlayers() * nbCardTotalByPerson) {
				Toast.makeText(this, labelNotEnoughCards, 3000).show();
			} else if (modelGame.getNbTeams() > modelGame.getNbPlayers()) {
				Toast.makeText(this, labelMoreTeamThanPlayers, 3000).show();
			} else {
				List<Card> cardToPlayed = new ArrayList<Card>();
				// Links with no card are skipped, so the list passed on can be shorter than the
				// size checked above.
				for (CardCategory loopCardCategory: cardCategoryChoose) {
					if (loopCardCategory.getCard() != null) {
						cardToPlayed.add(loopCardCategory.getCard());
					}
				}
				modelGame.setRandomCards(cardToPlayed);
				ConfigurationTeam_.intent(this).start();
			}
		}
		// Returns true for every item, including ones other than "next".
		return true;
	}

	
	
	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
	 */
	private static class AccessoriesViewHolder {
		public TextView content;
		public TextView nbCards;
		public CheckBox check;
	}
	
	/**
	 * Builds one row per category in the categories list order; the row position doubles as the
	 * item id and as the index the category listener uses.
	 */
	private class ItemAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public ItemAdapter(Context context) {
			inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public String getItem(int position) {
			return categories.get(position).getNomCategorie();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			AccessoriesViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to reinflate it. We only inflate a new View when the view
			// supplied by ListView
			// is null.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.list_items_category, null);

				// Creates a ViewHolder and store references to the children
				// views
				// we want to bind data to.
				holder = new AccessoriesViewHolder();
				holder.check = (CheckBox) convertView.findViewById(R.id.checkbox);
				View parentElement = (View) holder.check.getParent();
				// The touch-delegate action is posted to the checkbox's parent, so it runs from
				// the UI message queue after getView returns rather than during inflation.
				parentElement.post(TouchDelegateUtil.getTouchDelegateAction(parentElement, holder.check, 50, 50, 50, 500));
				checkboxs.add(holder.check);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				holder.nbCards = (TextView) convertView
						.findViewById(R.id.nb_cards);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (AccessoriesViewHolder) convertView.getTag();
			}

			// The listener is detached while the recycled checkbox is set for its new category;
			// otherwise setChecked would fire the toggle and flip an id in chooseCategoryId.
			holder.check.setOnCheckedChangeListener(null);
			holder.check.setChecked(chooseCategoryId.contains(categories.get(position).getId()));
			holder.check.setOnCheckedChangeListener(mCheckedCategoryChangeListener);
			holder.content.setText(categories.get(position).getNomCategorie());
			// The count is the size of the category's card-category links, followed by the literal
			// " cartes ".
			holder.nbCards.setText(categories.get(position).getCardCategory().size() + " cartes ");

			return convertView;
		}
		

	}


	
}
