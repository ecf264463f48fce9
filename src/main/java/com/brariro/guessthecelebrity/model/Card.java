package com.brariro.guessthecelebrity.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A name to guess, linked to its categories through CardCategory.
 */
@DatabaseTable(tableName = "card")
public class Card {

	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	@DatabaseField(columnName = "name_card")
	private String nameCard;

	@ForeignCollectionField
	private ForeignCollection<CardCategory> cardCategory;

	public int getId() {
		return id;
	}

	public String getNameCard() {
		return nameCard;
	}

	public void setNameCard(String nameCard) {
		this.nameCard = nameCard;
	}

	/**
	 * Null for a card that was never loaded from the database.
	 */
	public ForeignCollection<CardCategory> getCardCategory() {
		return cardCategory;
	}
}
