/*
 * Stand-in for the POS host (not part of this project): the host's DAO of StockCount; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.StockCount;

import java.util.List;

public class StockCountDAO extends BaseDAO<StockCount> {
	private static final StockCountDAO instance = new StockCountDAO();

	public StockCountDAO() {
		super(StockCount.class);
	}

	public static StockCountDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateStockCounts(List<StockCount> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
