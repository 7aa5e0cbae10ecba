/*
 * Stand-in for the POS host (not part of this project): the host's DAO of MenuItemInventoryStatus; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.MenuItemInventoryStatus;

import java.util.List;

public class MenuItemInventoryStatusDAO extends BaseDAO<MenuItemInventoryStatus> {
	private static final MenuItemInventoryStatusDAO instance = new MenuItemInventoryStatusDAO();

	public MenuItemInventoryStatusDAO() {
		super(MenuItemInventoryStatus.class);
	}

	public static MenuItemInventoryStatusDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateMenuItemInventoryStatus(List<MenuItemInventoryStatus> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
