/*
 * Guice provider that returns the ORMLite DAO for one entity class, fetched from the given
 * DatabaseHelper on each get; an SQLException is printed and get then returns null, cast unchecked
 * to D.
 */
package com.brariro.guessthecelebrity.db;

import com.google.inject.Provider;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class DaoProvider<D extends Dao<E, ?>, E> implements Provider<D> {

	private DatabaseHelper databaseHelper;

	protected Class<E> clazz;

	public DaoProvider(DatabaseHelper databaseHelper, Class<E> clazz) {
		this.databaseHelper = databaseHelper;
		this.clazz = clazz;
	}

	@Override
	public D get() {
		Dao<E, ?> dao = null;
		try {
			dao = databaseHelper.getDao(clazz);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return (D) dao;
	}
}
