/*
 * Stand-in for the POS host (not part of this project): the host's DAO of SalesArea; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.SalesArea;

import java.util.List;

public class SalesAreaDAO extends BaseDAO<SalesArea> {
	private static final SalesAreaDAO instance = new SalesAreaDAO();

	public SalesAreaDAO() {
		super(SalesArea.class);
	}

	public static SalesAreaDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateSalesArea(List<SalesArea> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
