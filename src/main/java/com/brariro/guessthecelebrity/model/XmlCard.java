/*
 * Maps one card element of a seed file: its name attribute, and the categoryId elements listed
 * directly inside it with no wrapping list element.
 */
package com.brariro.guessthecelebrity.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "card")
public class XmlCard {

	@Attribute(name = "name")
	private String nameCard;

	@ElementList(inline = true)
	private List<XmlCategoryId> categoryId;

	public String getNameCard() {
		return nameCard;
	}

	public List<XmlCategoryId> getCategoryId() {
		return categoryId;
	}
}
