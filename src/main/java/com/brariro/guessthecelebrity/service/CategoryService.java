/*
 * Contract for reading, saving and deleting categories; getAllCategoriesName and searchByName
 * return names rather than Category objects, and every method declares SQLException.
 */
package com.brariro.guessthecelebrity.service;

import com.brariro.guessthecelebrity.model.Category;

import java.sql.SQLException;
import java.util.List;

public interface CategoryService {

	List<Category> getAll() throws SQLException;

	List<String> getAllCategoriesName() throws SQLException;

	void initDoNothing() throws SQLException;

	List<String> searchByName(String search) throws SQLException;

	Category getByName(String categoryName) throws SQLException;

	void deleteByName(String categoryName) throws SQLException;

	void createOrUpdate(Category category) throws SQLException;
}
