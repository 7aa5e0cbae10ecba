/*
 * Stand-in for the POS host (not part of this project): the host's DAO of InventoryUnitGroup; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.InventoryUnitGroup;

import java.util.List;

public class InventoryUnitGroupDAO extends BaseDAO<InventoryUnitGroup> {
	private static final InventoryUnitGroupDAO instance = new InventoryUnitGroupDAO();

	public InventoryUnitGroupDAO() {
		super(InventoryUnitGroup.class);
	}

	public static InventoryUnitGroupDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateInventoryUnitGroups(List<InventoryUnitGroup> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
