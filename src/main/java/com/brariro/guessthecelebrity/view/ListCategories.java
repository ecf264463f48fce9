/*
 * Lists category names from CategoryService and lets the user open, add, search and delete
 * categories. onCreate loads the names and builds an ItemAdapter over them; ticking rows opens the
 * adapter's delete action mode, whose delete action shows dialog 0, built here as a confirmation
 * that runs deleteSelectedCategories. After a delete, or on return from CategoryDetail_,
 * refreshList reloads every name through init and passes the new list to the adapter. Search
 * results instead replace the shown list on each text change.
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
import com.brariro.guessthecelebrity.service.CategoryService;
import com.brariro.guessthecelebrity.service.CategoryServiceImpl;
import com.googlecode.androidannotations.annotations.Bean;

import java.sql.SQLException;
import java.util.List;

public class ListCategories extends ListItems{
	@Bean(CategoryServiceImpl.class)  public CategoryService categoryService;
	private ItemAdapter adapter;
	List<String> listCategoriesName;
	static final int DELETE_CATEGORIES=0;
	protected List<Integer> chooseItems;
	
	public String labelDeleteCategory;
	public String labelYes;
	public String labelNo;
	public String actionBarTitle;


	private  void deleteSelectedCategories() {
		// Positions index listCategoriesName as shown when the items were checked, so names are
		// read before the reload.
		for (Integer loopInt : adapter.getChooseItems()) {
			try {
				// A SQLException for one name is printed and the remaining names are still
				// deleted.
				categoryService.deleteByName(listCategoriesName.get(loopInt));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Finishing the mode runs the adapter's onDestroyActionMode, which unticks every inflated
		// box and empties the selection; the delete action stored this mode, so getmMode is not
		// null here.
		adapter.getmMode().finish();
		refreshList();		
	}
	/**
	 * If getAllCategoriesName throws, init keeps the previous list; the adapter's letter sections
	 * are never rebuilt here.
	 */
	private void refreshList() {
		init();
		adapter.setListItems(listCategoriesName);
		adapter.notifyDataSetChanged();
	}
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;
	    switch(id) {
	    // Id 0 matches the DELETE_ITEM the adapter shows. The dialog cannot be dismissed without a
	    // button; "no" only closes it, leaving the ticks and the action mode as they were.
	    case DELETE_CATEGORIES:
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage(labelDeleteCategory)
	               .setCancelable(false)
	               .setPositiveButton(labelYes, new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                        deleteSelectedCategories();	                   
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
		// Loads the names with the same call init makes, and must do so before the adapter, whose
		// constructor reads every name.
		try {
			listCategoriesName =  categoryService.getAllCategoriesName();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		adapter = new ItemAdapter(listCategoriesName,this);		 
		initListAdapter(adapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if("add".equals(item.getTitle())){
			// Request code 1 is shared with the item-click launch; onActivityResult reloads
			// regardless of code or result.
			startActivityForResult(CategoryDetail_.intent(this).get(),1);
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
				public void afterTextChanged(Editable nameCategory) {
					try {
						// The search result replaces listCategoriesName, so item clicks and
						// deletes refer to the filtered rows.
						listCategoriesName=categoryService.searchByName(nameCategory.toString());
						adapter.setListItems(listCategoriesName);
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
			listCategoriesName =  categoryService.getAllCategoriesName();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The position indexes listCategoriesName as currently shown, which may be a search
		// result.
		startActivityForResult(CategoryDetail_.intent(this).categoryName(listCategoriesName.get(position)).get(),1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from a detail screen reloads the full list, dropping an earlier search
		// filter.
		refreshList();
	}

}
