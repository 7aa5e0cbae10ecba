/*
 * Stand-in for the POS host (not part of this project): the host's DAO of InventoryUnit; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.InventoryUnit;

import java.util.List;

public class InventoryUnitDAO extends BaseDAO<InventoryUnit> {
	private static final InventoryUnitDAO instance = new InventoryUnitDAO();

	public InventoryUnitDAO() {
		super(InventoryUnit.class);
	}

	public static InventoryUnitDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateInventoryUnits(List<InventoryUnit> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
