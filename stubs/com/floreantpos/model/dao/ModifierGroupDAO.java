/*
 * Stand-in for the POS host (not part of this project): the host's DAO of ModifierGroup; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.ModifierGroup;

import java.util.List;

public class ModifierGroupDAO extends BaseDAO<ModifierGroup> {
	private static final ModifierGroupDAO instance = new ModifierGroupDAO();

	public ModifierGroupDAO() {
		super(ModifierGroup.class);
	}

	public static ModifierGroupDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateModifierGroups(List<ModifierGroup> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
