/*
 * Stand-in for the POS host (not part of this project): the host's DAO of CashBreakdown; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.CashBreakdown;

import java.util.List;

public class CashBreakdownDAO extends BaseDAO<CashBreakdown> {
	private static final CashBreakdownDAO instance = new CashBreakdownDAO();

	public CashBreakdownDAO() {
		super(CashBreakdown.class);
	}

	public static CashBreakdownDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateCashBreakdown(List<CashBreakdown> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
