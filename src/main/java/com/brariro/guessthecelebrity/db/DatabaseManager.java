/*
 * Process-wide singleton holding the one DatabaseHelper; initHelper needs context set first, and
 * getHelper returns null until initHelper has run.
 */
package com.brariro.guessthecelebrity.db;

import android.content.Context;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

@EBean(scope = Scope.Singleton)
public class DatabaseManager {

	Context context;

	private DatabaseHelper helper;

	public void initHelper() {
		helper = new DatabaseHelper(context);
	}

	public DatabaseHelper getHelper() {
		return helper;
	}
}
