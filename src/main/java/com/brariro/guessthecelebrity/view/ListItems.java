package com.brariro.guessthecelebrity.view;

import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.brariro.guessthecelebrity.R;

/**
 * Shared base for the card and category lists: theme, backgrounds, the add and search menu, and
 * the adapter setup.
 */
@SuppressWarnings("deprecation")
public abstract class ListItems extends SherlockListActivity{
	protected ActionMode mMode = null;
	/**
	 * The watcher on the search field; the field stays from one selection of "search" to the next,
	 * so the last watcher is taken off before a new one is put on.
	 */
	protected TextWatcher searchWatcher;
	static final int DELETE_CARDS=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// THEME
		setTheme(SampleList.THEME);
		// background
		if(Build.VERSION.SDK_INT<14){
			//Background
			BitmapDrawable bg = (BitmapDrawable)getResources().getDrawable(R.drawable.bg_striped);
			bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			getSupportActionBar().setBackgroundDrawable(bg);
	
			BitmapDrawable bgSplit = (BitmapDrawable)getResources().getDrawable(R.drawable.bg_striped_split_img);
			bgSplit.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			getSupportActionBar().setSplitBackgroundDrawable(bgSplit);
		}
		
		Drawable drawable = getResources().getDrawable(R.drawable.background_layout);
		getListView().setBackgroundDrawable(drawable);
		// Transparent cache color hint so the background stays visible while scrolling
		getListView().setCacheColorHint(Color.TRANSPARENT);

	}
	protected void initListAdapter(ItemAdapter adapter) {

	// Fast scroll reads the adapter's SectionIndexer for its letter overlay.
	getListView().setFastScrollEnabled(true);
	setListAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("add").setIcon(R.drawable.btn_add)
		.setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
		// Search field
		menu.add("search").setIcon(R.drawable.btn_search)
		.setActionView(R.layout.collapsible_edittext)
		.setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_ALWAYS | com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		return true;
	}
}
