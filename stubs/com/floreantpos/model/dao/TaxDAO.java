/*
 * Stand-in for the POS host (not part of this project): the host's DAO of Tax; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.Tax;

import java.util.List;

public class TaxDAO extends BaseDAO<Tax> {
	private static final TaxDAO instance = new TaxDAO();

	public TaxDAO() {
		super(Tax.class);
	}

	public static TaxDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateTaxs(List<Tax> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
