/*
 * Stand-in for the POS host (not part of this project): the host's DAO of InventoryStockUnit; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.InventoryStockUnit;

import java.util.List;

public class InventoryStockUnitDAO extends BaseDAO<InventoryStockUnit> {
	private static final InventoryStockUnitDAO instance = new InventoryStockUnitDAO();

	public InventoryStockUnitDAO() {
		super(InventoryStockUnit.class);
	}

	public static InventoryStockUnitDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateInventoryStockUnits(List<InventoryStockUnit> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
