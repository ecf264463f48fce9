/*
 * On creation, calls the category service's initDoNothing on the calling thread, then starts
 * TimesUpActivity_ and finishes itself. initModel sets initReady before returning, so the loop in
 * init finds it true on its first check.
 */
package com.brariro.guessthecelebrity.view;

import android.os.Bundle;

import com.actionbarsherlock.view.Window;
import com.brariro.guessthecelebrity.service.CategoryService;
import com.brariro.guessthecelebrity.service.CategoryServiceImpl;
import com.googlecode.androidannotations.annotations.Bean;

import java.sql.SQLException;

public class LoadingActivity extends ActionBarSherlockStyle {
	@Bean(CategoryServiceImpl.class) CategoryService categoryService;
	private boolean initReady=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate sets up the window.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		init();
	}
	
	public void init() {
		initModel();
		while(!initReady){}
		TimesUpActivity_.intent(this).start();
		finish();
	}
	
	public void initModel() {
		try {
			categoryService.initDoNothing();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		initReady=true;
	}

}
