package com.brariro.guessthecelebrity.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Root of a seed file in res/raw: a category file holds categories, a card file holds cards.
 */
@Root(name = "data")
public class XmlData {

	@ElementList(name = "categories", required = false)
	private List<XmlCategory> categories;

	@ElementList(name = "cards", required = false)
	private List<XmlCard> cards;

	public List<XmlCategory> getCategories() {
		return categories;
	}

	public List<XmlCard> getCards() {
		return cards;
	}
}
