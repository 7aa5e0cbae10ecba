/*
 * Stand-in for the POS host (not part of this project): the host's DAO of Currency; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.Currency;

import java.util.List;

public class CurrencyDAO extends BaseDAO<Currency> {
	private static final CurrencyDAO instance = new CurrencyDAO();

	public CurrencyDAO() {
		super(Currency.class);
	}

	public static CurrencyDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateCurrency(List<Currency> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
