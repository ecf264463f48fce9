/*
 * Creates the SQLite schema with ORMLite and, only when the database is first created, seeds it
 * from XML raw resources chosen by the default locale. onCreate makes the card, category and link
 * tables, then insertCategory fills the category table and mapCategory, then insertData stores
 * cards and one link row per listed category id, resolved through that map. readData and
 * readTextFile turn a raw resource into XmlData via Simple XML; read and parse errors are printed
 * and end that load.
 */
package com.brariro.guessthecelebrity.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.actionbarsherlock.R;
import com.brariro.guessthecelebrity.model.Card;
import com.brariro.guessthecelebrity.model.CardCategory;
import com.brariro.guessthecelebrity.model.Category;
import com.brariro.guessthecelebrity.model.XmlCard;
import com.brariro.guessthecelebrity.model.XmlCategory;
import com.brariro.guessthecelebrity.model.XmlCategoryId;
import com.brariro.guessthecelebrity.model.XmlData;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "guessTheCelebrity.db";

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database rather
	 * than onCreate, so the seed data only reaches a newly created database.
	 */
	private static final int DATABASE_VERSION = 2;

	private Context context;
	private Dao<Card, Integer> cardDAO;
	private Dao<Category, Integer> categoryDAO;
	private Dao<CardCategory, Integer> cardCategoryDAO;
	/**
	 * Categories inserted during this helper's onCreate, keyed by their XML id; insertData
	 * resolves card category ids here, so categories must be loaded first in the same run.
	 */
	private Map<Integer, Category> mapCategory = new HashMap<Integer, Category>();

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		// A failing getDao is printed and leaves that field null.
		try {
			this.cardDAO = getDao(Card.class);
			this.categoryDAO = getDao(Category.class);
			this.cardCategoryDAO = getDao(CardCategory.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the stream in 1024-byte chunks and decodes it with the platform default charset; an
	 * IOException is swallowed and whatever was read so far is returned.
	 */
	private String readTextFile(InputStream inputStream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		int len;
		try {
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			outputStream.close();
			inputStream.close();
		} catch (IOException e) {

		}
		return outputStream.toString();
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onCreate");
			TableUtils.createTable(connectionSource, Card.class);
			TableUtils.createTable(connectionSource, Category.class);
			TableUtils.createTable(connectionSource, CardCategory.class);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
			throw new RuntimeException(e);
		}

		// Locale.equals compares language and country, so fr_CA matches no branch: it keeps the
		// default categories and loads only the shared cards. US and UK keep the default
		// categories but add their own card file.
		int initDbCategoryFile = R.raw.initdb_categories_default;
		int initDbFile = -1;
		if (Locale.getDefault().equals(Locale.FRANCE)) {
			initDbCategoryFile = R.raw.initdb_categories_fr;
			initDbFile = R.raw.initdb_cards_fr;
		} else if (Locale.getDefault().equals(new Locale("es", "ES"))) {
			initDbCategoryFile = R.raw.initdb_categories_es;
			initDbFile = R.raw.initdb_cards_es;
		} else if (Locale.getDefault().equals(new Locale("de", "DE"))) {
			initDbCategoryFile = R.raw.initdb_categories_de;
			initDbFile = R.raw.initdb_cards_de;
		} else if (Locale.getDefault().equals(Locale.ITALY)) {
			initDbCategoryFile = R.raw.initdb_categories_it;
			initDbFile = R.raw.initdb_cards_it;
		} else if (Locale.getDefault().equals(Locale.US)) {
			initDbFile = R.raw.initdb_cards_us;
		} else if (Locale.getDefault().equals(Locale.UK)) {
			initDbFile = R.raw.initdb_cards_uk;
		}
		// The shared card file loads for every locale; -1 means no locale card file applies.
		insertCategory(initDbCategoryFile);
		insertData(R.raw.initdb_cards_all);
		if (initDbFile != -1) {
			insertData(initDbFile);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	/**
	 * Returns null when the resource cannot be opened or parsed; the exception is only printed.
	 */
	private XmlData readData(int initDbFile) {
		Serializer serializer = new Persister();
		XmlData xmlData = null;
		try {
			xmlData = serializer.read(XmlData.class, readTextFile(context.getResources().openRawResource(initDbFile)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xmlData;
	}

	private void insertCategory(int initDbCategoryFile) {
		XmlData xmlData = readData(initDbCategoryFile);
		if (xmlData != null && xmlData.getCategories() != null) {
			for (XmlCategory loopCategory : xmlData.getCategories()) {
				Category newCategory = new Category(loopCategory.getId(), loopCategory.getNomCategory());
				try {
					categoryDAO.create(newCategory);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// The category enters the map even when create failed, so cards can still link to
				// it.
				mapCategory.put(newCategory.getId(), newCategory);
			}
		}
	}

	private void insertData(int initDbFile) {
		XmlData xmlData = readData(initDbFile);
		if (xmlData != null && xmlData.getCards() != null) {
			// One try wraps the whole loop, so the first SQLException stops the rest of this
			// file's cards and links.
			try {
				for (XmlCard loopCard : xmlData.getCards()) {
					Card newCard = new Card();
					newCard.setNameCard(loopCard.getNameCard());
					cardDAO.create(newCard);
					for (XmlCategoryId loopCategoryId : loopCard.getCategoryId()) {
						CardCategory saveCardCategory = new CardCategory(newCard,
								mapCategory.get(loopCategoryId.getId()));
						cardCategoryDAO.create(saveCardCategory);
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void close() {
		super.close();
	}
}
