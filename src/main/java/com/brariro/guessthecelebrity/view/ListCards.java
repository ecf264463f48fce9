/*
 * Lists card names from CardService and lets the user open, add, search and delete cards. onCreate
 * loads the names with init and hands them to an ItemAdapter; the adapter's delete action shows
 * dialog 0, which onCreateDialog builds as a confirmation whose yes button runs
 * deleteSelectedCards. Deleting, returning from CardDetail_ and typing in the search field each
 * replace listCardsName and pass it to the adapter, so adapter positions index the names currently
 * shown.
 */
package com.brariro.guessthecelebrity.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.brariro.guessthecelebrity.R;
import com.brariro.guessthecelebrity.service.CardService;
import com.brariro.guessthecelebrity.service.CardServiceImpl;
import com.googlecode.androidannotations.annotations.Bean;

import java.sql.SQLException;
import java.util.List;

public class ListCards extends ListItems{
	@Bean(CardServiceImpl.class) public  CardService cardService;
	private ItemAdapter adapter;
	List<String> listCardsName;
	static final int DELETE_CARDS=0;
	protected List<Integer> chooseItems;
	
	public String labelDeleteCard;
	public String labelYes;
	public String labelNo;
	public String actionBarTitle;


	/**
	 * Each name is read by its ticked position before any reload; a SQLException on one name is
	 * printed and the loop goes on to the rest.
	 */
	private  void deleteSelectedCards() {
		for (Integer loopInt : adapter.getChooseItems()) {
			try {
				cardService.deleteByName(listCardsName.get(loopInt));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Finishing the mode runs the adapter's onDestroyActionMode, which unticks the boxes and
		// clears the selection before the reload; getmMode is set because the delete action stored
		// its mode.
		adapter.getmMode().finish();
		refreshList();		
	}
	/**
	 * If getAllCardsName throws, init leaves listCardsName as it was; the adapter's section index
	 * is not rebuilt either way.
	 */
	private void refreshList() {
		init();
		adapter.setListItems(listCardsName);
		adapter.notifyDataSetChanged();
	}
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	    // Id 0 is the DELETE_ITEM value the adapter passes to showDialog. The dialog cannot be
	    // cancelled, so the user must pick a button; "no" keeps the selection and the action mode.
	    switch(id) {
	    case DELETE_CARDS:
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage(labelDeleteCard)
	               .setCancelable(false)
	               .setPositiveButton(labelYes, new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                        deleteSelectedCards();	                   
	                    }
	               })
	               .setNegativeButton(labelNo, new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                        dialog.cancel();
	                   }
	               });
	        dialog = builder.create();
	        break;
	    default:
	        dialog = null;
	    }
	    return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Names must be loaded before the adapter is built, since its constructor reads each one
		// to build the section index.
		init();
		adapter = new ItemAdapter(listCardsName,this);		 
		initListAdapter(adapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if("add".equals(item.getTitle())){
			// Both detail launches use request code 1, and onActivityResult reloads without
			// checking the code or the result.
			startActivityForResult(CardDetail_.intent(this).get(),1);
		} else if("search".equals(item.getTitle())) {
			EditText searchCard = (EditText)item.getActionView().findViewById(R.id.search_card);
			searchCard.requestFocus();
			searchCard.removeTextChangedListener(searchWatcher);
			searchWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,int count) {}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

				@Override
				public void afterTextChanged(Editable nameCard) {
					// Every text change runs a fresh search and replaces the list that is shown.
					try {
						listCardsName=cardService.searchByName(nameCard.toString());
						adapter.setListItems(listCardsName);
						adapter.notifyDataSetChanged();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			};
			searchCard.addTextChangedListener(searchWatcher);
		}
		return true;
	}

	public void initView() {
		getSupportActionBar().setTitle(actionBarTitle);
	}

	public void init() {
		try {
			listCardsName =  cardService.getAllCardsName();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// After a search, position indexes the filtered names, not the full list.
		startActivityForResult(CardDetail_.intent(this).cardName(listCardsName.get(position)).get(),1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		refreshList();
	}

}
