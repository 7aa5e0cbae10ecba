/*
 * Stand-in for the POS host (not part of this project): the host's DAO of MenuPage; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.MenuPage;

import java.util.List;

public class MenuPageDAO extends BaseDAO<MenuPage> {
	private static final MenuPageDAO instance = new MenuPageDAO();

	public MenuPageDAO() {
		super(MenuPage.class);
	}

	public static MenuPageDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateMenuPageList(List<MenuPage> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
