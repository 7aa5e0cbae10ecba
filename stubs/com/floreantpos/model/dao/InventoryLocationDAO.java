/*
 * Stand-in for the POS host (not part of this project): the host's DAO of InventoryLocation; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.InventoryLocation;

import java.util.List;

public class InventoryLocationDAO extends BaseDAO<InventoryLocation> {
	private static final InventoryLocationDAO instance = new InventoryLocationDAO();

	public InventoryLocationDAO() {
		super(InventoryLocation.class);
	}

	public static InventoryLocationDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateInventoryLocation(List<InventoryLocation> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
