/*
 * Stand-in for the POS host (not part of this project): the host's DAO of MenuItemModifierSpec; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.MenuItemModifierSpec;

import java.util.List;

public class MenuItemModifierSpecDAO extends BaseDAO<MenuItemModifierSpec> {
	private static final MenuItemModifierSpecDAO instance = new MenuItemModifierSpecDAO();

	public MenuItemModifierSpecDAO() {
		super(MenuItemModifierSpec.class);
	}

	public static MenuItemModifierSpecDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateMenuItemModifierSpecList(List<MenuItemModifierSpec> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
