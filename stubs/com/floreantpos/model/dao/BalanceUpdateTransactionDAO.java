/*
 * Stand-in for the POS host (not part of this project): the host's DAO of BalanceUpdateTransaction; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.BalanceUpdateTransaction;

import java.util.List;

public class BalanceUpdateTransactionDAO extends BaseDAO<BalanceUpdateTransaction> {
	private static final BalanceUpdateTransactionDAO instance = new BalanceUpdateTransactionDAO();

	public BalanceUpdateTransactionDAO() {
		super(BalanceUpdateTransaction.class);
	}

	public static BalanceUpdateTransactionDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateBalanceUpdateTransactions(List<BalanceUpdateTransaction> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
