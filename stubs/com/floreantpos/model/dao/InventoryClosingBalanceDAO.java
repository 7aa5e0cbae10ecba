/*
 * Stand-in for the POS host (not part of this project): the host's DAO of InventoryClosingBalance; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.InventoryClosingBalance;

import java.util.List;

public class InventoryClosingBalanceDAO extends BaseDAO<InventoryClosingBalance> {
	private static final InventoryClosingBalanceDAO instance = new InventoryClosingBalanceDAO();

	public InventoryClosingBalanceDAO() {
		super(InventoryClosingBalance.class);
	}

	public static InventoryClosingBalanceDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateInventoryClosingBalances(List<InventoryClosingBalance> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
