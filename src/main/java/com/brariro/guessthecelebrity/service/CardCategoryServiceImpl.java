/*
 * ORMLite access to the link rows between cards and categories, matched on the card_id,
 * category_id and id columns. The bulk deletes by card or by category print SQL errors and return
 * normally, while the id lookup, save, delete and category filter pass SQLException to the caller.
 */
package com.brariro.guessthecelebrity.service;

import com.brariro.guessthecelebrity.db.DatabaseManager;
import com.brariro.guessthecelebrity.model.Card;
import com.brariro.guessthecelebrity.model.CardCategory;
import com.brariro.guessthecelebrity.model.Category;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * Singleton whose DAO is set in initDao. The generated subclass calls initDao only after
 * manager is assigned, so other methods need that step done first.
 */
@EBean(scope = Scope.Singleton)
public class CardCategoryServiceImpl implements CardCategoryService {

	@Bean
	DatabaseManager manager;

	private Dao<CardCategory, Integer> cardCategoryDAO;

	/**
	 * An SQLException here is printed and leaves cardCategoryDAO null.
	 */
	public void initDao() {
		try {
			this.cardCategoryDAO = manager.getHelper().getDao(CardCategory.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteByCard(Card card) {
		DeleteBuilder<CardCategory, Integer> deleteBuilder = cardCategoryDAO.deleteBuilder();
		try {
			deleteBuilder.where().eq("card_id", card.getId());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			cardCategoryDAO.delete(deleteBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteByCategory(Category category) {
		DeleteBuilder<CardCategory, Integer> deleteBuilder = cardCategoryDAO.deleteBuilder();
		try {
			deleteBuilder.where().eq("category_id", category.getId());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			cardCategoryDAO.delete(deleteBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public CardCategory getCardCategoryById(int id) throws SQLException {
		CardCategory cardCategory = null;
		QueryBuilder<CardCategory, Integer> queryBuilder = cardCategoryDAO.queryBuilder();
		queryBuilder.where().eq("id", id);
		PreparedQuery<CardCategory> preparedQuery = queryBuilder.prepare();
		List<CardCategory> listCardCategories = cardCategoryDAO.query(preparedQuery);
		if (listCardCategories.size() > 0) {
			cardCategory = listCardCategories.get(0);
		}
		return cardCategory;
	}

	@Override
	public void createOrUpdate(CardCategory cardCategory) throws SQLException {
		cardCategoryDAO.createOrUpdate(cardCategory);
	}

	@Override
	public void delete(CardCategory cardCategory) throws SQLException {
		cardCategoryDAO.delete(cardCategory);
	}

	@Override
	public List<CardCategory> getCardsByCategories(List<Integer> categoriesId) throws SQLException {
		QueryBuilder<CardCategory, Integer> queryBuilder = cardCategoryDAO.queryBuilder();
		queryBuilder.distinct().selectColumns("card_id").where().in("category_id", categoriesId);
		return cardCategoryDAO.query(queryBuilder.prepare());
	}
}
