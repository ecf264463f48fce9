package com.brariro.guessthecelebrity.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The id of a category that a seed card belongs to.
 */
@Root(name = "categoryId")
public class XmlCategoryId {

	@Attribute
	private int id;

	public int getId() {
		return id;
	}
}
