/*
 * Stand-in for the POS host (not part of this project): the host's DAO of MenuItemSize; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.MenuItemSize;

import java.util.List;

public class MenuItemSizeDAO extends BaseDAO<MenuItemSize> {
	private static final MenuItemSizeDAO instance = new MenuItemSizeDAO();

	public MenuItemSizeDAO() {
		super(MenuItemSize.class);
	}

	public static MenuItemSizeDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateMenuItemSize(List<MenuItemSize> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
