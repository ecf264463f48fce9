/*
 * ORMLite category access sorted and matched on the name_category column. Name lists are built
 * from getNomCategorie, deleteByName clears link rows through the card-category service before
 * removing categories, and getByName gives an empty Category unless exactly one row matches.
 */
package com.brariro.guessthecelebrity.service;

import com.brariro.guessthecelebrity.db.DatabaseManager;
import com.brariro.guessthecelebrity.model.Category;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton whose categoryDao is set in initDao once the generated subclass has injected
 * manager.
 */
@EBean(scope = Scope.Singleton)
public class CategoryServiceImpl implements CategoryService {

	@Bean
	DatabaseManager manager;

	@Bean(CardCategoryServiceImpl.class)
	CardCategoryService cardCategoryService;

	private Dao<Category, Integer> categoryDao;

	/**
	 * A failure is printed and leaves categoryDao null.
	 */
	public void initDao() {
		try {
			this.categoryDao = manager.getHelper().getDao(Category.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<Category> getAll() throws SQLException {
		QueryBuilder<Category, Integer> queryBuilder = categoryDao.queryBuilder();
		queryBuilder.orderBy("name_category", true).query();
		PreparedQuery<Category> preparedQuery = queryBuilder.prepare();
		return categoryDao.query(preparedQuery);
	}

	@Override
	public List<String> getAllCategoriesName() throws SQLException {
		List<String> categoriesName = new ArrayList<String>();
		for (Category loopCategory : getAll()) {
			categoriesName.add(loopCategory.getNomCategorie());
		}
		return categoriesName;
	}

	@Override
	public void initDoNothing() throws SQLException {
		categoryDao.countOf();
	}

	@Override
	public List<String> searchByName(String search) throws SQLException {
		QueryBuilder<Category, Integer> queryBuilder = categoryDao.queryBuilder();
		queryBuilder.where().like("name_category", "%" + search + "%");
		queryBuilder.orderBy("name_category", true).query();
		PreparedQuery<Category> preparedQuery = queryBuilder.prepare();
		List<String> categoriesName = new ArrayList<String>();
		for (Category loopCategory : categoryDao.query(preparedQuery)) {
			categoriesName.add(loopCategory.getNomCategorie());
		}
		return categoriesName;
	}

	@Override
	public Category getByName(String categoryName) throws SQLException {
		QueryBuilder<Category, Integer> queryBuilder = categoryDao.queryBuilder();
		queryBuilder.where().eq("name_category", categoryName);
		queryBuilder.orderBy("name_category", true).query();
		PreparedQuery<Category> preparedQuery = queryBuilder.prepare();
		List<Category> categories = categoryDao.query(preparedQuery);
		return categories.size() == 1 ? categories.get(0) : new Category();
	}

	@Override
	public void deleteByName(String categoryName) throws SQLException {
		// Link rows go first, as for a card, so no card keeps a link to a deleted category; every
		// category with this name goes below.
		for (Category loopCategory : categoryDao.queryForEq("name_category", categoryName))
			cardCategoryService.deleteByCategory(loopCategory);
		DeleteBuilder<Category, Integer> deleteBuilder = categoryDao.deleteBuilder();
		deleteBuilder.where().eq("name_category", categoryName);
		categoryDao.delete(deleteBuilder.prepare());
	}

	@Override
	public void createOrUpdate(Category category) throws SQLException {
		categoryDao.createOrUpdate(category);
	}
}
