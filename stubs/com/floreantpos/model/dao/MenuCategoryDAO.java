/*
 * Stand-in for the POS host (not part of this project): the host's DAO of MenuCategory; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.MenuCategory;

import java.util.List;

public class MenuCategoryDAO extends BaseDAO<MenuCategory> {
	private static final MenuCategoryDAO instance = new MenuCategoryDAO();

	public MenuCategoryDAO() {
		super(MenuCategory.class);
	}

	public static MenuCategoryDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateMenuCategories(List<MenuCategory> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
