/*
 * Stand-in for the POS host (not part of this project): the host's DAO of InventoryVendorItems; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.InventoryVendorItems;

import java.util.List;

public class InventoryVendorItemsDAO extends BaseDAO<InventoryVendorItems> {
	private static final InventoryVendorItemsDAO instance = new InventoryVendorItemsDAO();

	public InventoryVendorItemsDAO() {
		super(InventoryVendorItems.class);
	}

	public static InventoryVendorItemsDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateInventoryVendorItems(List<InventoryVendorItems> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
