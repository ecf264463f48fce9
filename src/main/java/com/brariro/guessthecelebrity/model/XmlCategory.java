/*
 * Maps one category element of a seed file from its id and name attributes.
 */
package com.brariro.guessthecelebrity.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "category")
public class XmlCategory {

	@Attribute
	private int id;

	@Attribute(name = "name")
	private String nomCategory;

	public int getId() {
		return id;
	}

	public String getNomCategory() {
		return nomCategory;
	}
}
