/*
 * Stand-in for the POS host (not part of this project): the host's DAO of MenuGroup; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.MenuGroup;

import java.util.List;

public class MenuGroupDAO extends BaseDAO<MenuGroup> {
	private static final MenuGroupDAO instance = new MenuGroupDAO();

	public MenuGroupDAO() {
		super(MenuGroup.class);
	}

	public static MenuGroupDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateMenuGroups(List<MenuGroup> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
