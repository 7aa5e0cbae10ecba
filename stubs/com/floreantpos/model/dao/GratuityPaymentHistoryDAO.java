/*
 * Stand-in for the POS host (not part of this project): the host's DAO of GratuityPaymentHistory; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.GratuityPaymentHistory;

import java.util.List;

public class GratuityPaymentHistoryDAO extends BaseDAO<GratuityPaymentHistory> {
	private static final GratuityPaymentHistoryDAO instance = new GratuityPaymentHistoryDAO();

	public GratuityPaymentHistoryDAO() {
		super(GratuityPaymentHistory.class);
	}

	public static GratuityPaymentHistoryDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateGratuityPaymentHistoryList(List<GratuityPaymentHistory> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
