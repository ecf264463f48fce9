/*
 * Contract for reading, saving and deleting cards; the search and name-list methods return card
 * names rather than Card objects, and every method declares SQLException.
 */
package com.brariro.guessthecelebrity.service;

import com.brariro.guessthecelebrity.model.Card;

import java.sql.SQLException;
import java.util.List;

public interface CardService {

	List<Card> getAll() throws SQLException;

	void delete(Card card) throws SQLException;

	List<String> searchByName(String name) throws SQLException;

	void createOrUpdate(Card card) throws SQLException;

	List<String> getAllCardsName() throws SQLException;

	void deleteByName(String cardName) throws SQLException;

	Card getCardByName(String cardName) throws SQLException;

	Card getById(int cardId) throws SQLException;
}
