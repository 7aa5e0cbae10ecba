/*
 * Stand-in for the POS host (not part of this project): the host's DAO of MenuItemModifierPage; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.MenuItemModifierPage;

import java.util.List;

public class MenuItemModifierPageDAO extends BaseDAO<MenuItemModifierPage> {
	private static final MenuItemModifierPageDAO instance = new MenuItemModifierPageDAO();

	public MenuItemModifierPageDAO() {
		super(MenuItemModifierPage.class);
	}

	public static MenuItemModifierPageDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateMenuItemModifierPageList(List<MenuItemModifierPage> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
