package com.brariro.guessthecelebrity.service;

import com.brariro.guessthecelebrity.model.Card;
import com.brariro.guessthecelebrity.model.CardCategory;
import com.brariro.guessthecelebrity.model.Category;

import java.sql.SQLException;
import java.util.List;

/**
 * Access to the join rows that link cards to categories.
 */
public interface CardCategoryService {

	/**
	 * Removes every link row for the card; the card itself stays.
	 */
	void deleteByCard(Card card);

	/**
	 * Removes every link row for the category; the category itself stays.
	 */
	void deleteByCategory(Category category);

	CardCategory getCardCategoryById(int id) throws SQLException;

	void createOrUpdate(CardCategory cardCategory) throws SQLException;

	void delete(CardCategory cardCategory) throws SQLException;

	/**
	 * Get list of card_id that are in one of the categoriesId.
	 * 
	 * @param categoriesId
	 *            Categories filter
	 * @return List of cardCategory.
	 * @throws SQLException
	 */
	List<CardCategory> getCardsByCategories(List<Integer> categoriesId) throws SQLException;
}
