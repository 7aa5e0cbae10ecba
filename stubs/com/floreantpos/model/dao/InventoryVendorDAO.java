/*
 * Stand-in for the POS host (not part of this project): the host's DAO of InventoryVendor; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.InventoryVendor;

import java.util.List;

public class InventoryVendorDAO extends BaseDAO<InventoryVendor> {
	private static final InventoryVendorDAO instance = new InventoryVendorDAO();

	public InventoryVendorDAO() {
		super(InventoryVendor.class);
	}

	public static InventoryVendorDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateInventoryVendors(List<InventoryVendor> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
