package com.brariro.guessthecelebrity.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A card category. An id given at creation is stored as it is; an id of 0 is generated.
 */
@DatabaseTable(tableName = "category")
public class Category {

	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = "id")
	private int id;

	@DatabaseField(columnName = "name_category")
	private String nomCategorie;

	@ForeignCollectionField
	private ForeignCollection<CardCategory> cardCategory;

	public Category() {
	}

	public Category(int id, String nomCategorie) {
		this.id = id;
		this.nomCategorie = nomCategorie;
	}

	public int getId() {
		return id;
	}

	public String getNomCategorie() {
		return nomCategorie;
	}

	public void setNomCategorie(String nomCategorie) {
		this.nomCategorie = nomCategorie;
	}

	public ForeignCollection<CardCategory> getCardCategory() {
		return cardCategory;
	}

	/**
	 * Two loads of one category are equal: spinners compare a link's category with their items.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof Category && ((Category) other).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	/**
	 * The name, shown as a spinner row.
	 */
	@Override
	public String toString() {
		return nomCategorie;
	}
}
