package com.brariro.guessthecelebrity.view;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Base of the app's screens that have an ActionBarSherlock action bar.
 */
public class ActionBarSherlockStyle extends SherlockActivity {
}
