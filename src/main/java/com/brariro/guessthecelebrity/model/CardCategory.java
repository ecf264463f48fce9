/*
 * Join row between one card and one category, stored in card_category with a card_id and a
 * category_id column. A card with several categories has one such row per category.
 */
package com.brariro.guessthecelebrity.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Links a card to one of its categories. Both sides are loaded with the link.
 */
@DatabaseTable(tableName = "card_category")
public class CardCategory {

	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	@DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "card_id")
	private Card card;

	@DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "category_id")
	private Category category;

	/**
	 * ORMLite builds each loaded row through this no-argument constructor, then fills the fields.
	 */
	public CardCategory() {
	}

	public CardCategory(Card card, Category category) {
		this.card = card;
		this.category = category;
	}

	public int getId() {
		return id;
	}

	public Card getCard() {
		return card;
	}

	public void setCard(Card card) {
		this.card = card;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}
}
