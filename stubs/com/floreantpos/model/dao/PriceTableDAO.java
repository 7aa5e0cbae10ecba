/*
 * Stand-in for the POS host (not part of this project): the host's DAO of PriceTable; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.PriceTable;

import java.util.List;

public class PriceTableDAO extends BaseDAO<PriceTable> {
	private static final PriceTableDAO instance = new PriceTableDAO();

	public PriceTableDAO() {
		super(PriceTable.class);
	}

	public static PriceTableDAO getInstance() {
		return instance;
	}

	public void saveOrUpdatePriceTableList(List<PriceTable> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
