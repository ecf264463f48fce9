/*
 * Card storage through ORMLite, sorted and matched on the name_card column. Both delete and
 * deleteByName clear the card's link rows through the card-category service before removing the
 * card itself. Queries pass SQLException to the caller; only initDao prints it.
 */
package com.brariro.guessthecelebrity.service;

import com.brariro.guessthecelebrity.db.DatabaseManager;
import com.brariro.guessthecelebrity.model.Card;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton whose cardDao is set in initDao, after the generated subclass
 * injects manager.
 */
@EBean(scope = Scope.Singleton)
public class CardServiceImpl implements CardService {

	@Bean
	DatabaseManager manager;

	@Bean(CardCategoryServiceImpl.class)
	CardCategoryService cardCategoryService;

	/**
	 * Null until initDao succeeds.
	 */
	private Dao<Card, Integer> cardDao;

	public void initDao() {
		try {
			cardDao = manager.getHelper().getDao(Card.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<Card> getAll() throws SQLException {
		return cardDao.queryBuilder().orderBy("name_card", true).query();
	}

	@Override
	public void delete(Card card) throws SQLException {
		cardCategoryService.deleteByCard(card);
		cardDao.delete(card);
	}

	/**
	 * Not on CardService, so callers need this class type to reach it.
	 */
	public void update(Card card) throws SQLException {
		cardDao.update(card);
	}

	@Override
	public List<String> searchByName(String search) throws SQLException {
		QueryBuilder<Card, Integer> queryBuilder = cardDao.queryBuilder();
		queryBuilder.where().like("name_card", "%" + search + "%");
		queryBuilder.orderBy("name_card", true).query();
		PreparedQuery<Card> preparedQuery = queryBuilder.prepare();
		List<String> cardsName = new ArrayList<String>();
		for (Card loopCard : cardDao.query(preparedQuery)) {
			cardsName.add(loopCard.getNameCard());
		}
		return cardsName;
	}

	@Override
	public void createOrUpdate(Card card) throws SQLException {
		cardDao.createOrUpdate(card);
	}

	@Override
	public List<String> getAllCardsName() throws SQLException {
		List<String> cardsName = new ArrayList<String>();
		for (Card loopCard : getAll()) {
			cardsName.add(loopCard.getNameCard());
		}
		return cardsName;
	}

	@Override
	public void deleteByName(String cardName) throws SQLException {
		// The links of every card with this name go first, as the cards themselves all go below.
		for (Card loopCard : cardDao.queryForEq("name_card", cardName))
			cardCategoryService.deleteByCard(loopCard);
		DeleteBuilder<Card, Integer> deleteBuilder = cardDao.deleteBuilder();
		deleteBuilder.where().eq("name_card", cardName);
		cardDao.delete(deleteBuilder.prepare());
	}

	@Override
	public Card getCardByName(String cardName) throws SQLException {
		QueryBuilder<Card, Integer> queryBuilder = cardDao.queryBuilder();
		queryBuilder.where().eq("name_card", cardName);
		queryBuilder.orderBy("name_card", true).query();
		PreparedQuery<Card> preparedQuery = queryBuilder.prepare();
		List<Card> cards = cardDao.query(preparedQuery);
		return cards.size() == 1 ? cards.get(0) : new Card();
	}

	@Override
	public Card getById(int cardId) throws SQLException {
		QueryBuilder<Card, Integer> queryBuilder = cardDao.queryBuilder();
		queryBuilder.where().eq("id", cardId);
		return queryBuilder.queryForFirst();
	}
}
