package com.brariro.guessthecelebrity.view;

import com.brariro.guessthecelebrity.R;

public class SampleList {

	/**
	 * The theme that every screen passes to setTheme.
	 */
	public static final int THEME = R.style.Theme_Sherlock_Light;
}
