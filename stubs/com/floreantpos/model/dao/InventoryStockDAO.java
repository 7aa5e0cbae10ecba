/*
 * Stand-in for the POS host (not part of this project): the host's DAO of InventoryStock; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.InventoryStock;

import java.util.List;

public class InventoryStockDAO extends BaseDAO<InventoryStock> {
	private static final InventoryStockDAO instance = new InventoryStockDAO();

	public InventoryStockDAO() {
		super(InventoryStock.class);
	}

	public static InventoryStockDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateInventoryStock(List<InventoryStock> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
