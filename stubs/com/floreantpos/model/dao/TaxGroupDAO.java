/*
 * Stand-in for the POS host (not part of this project): the host's DAO of TaxGroup; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.TaxGroup;

import java.util.List;

public class TaxGroupDAO extends BaseDAO<TaxGroup> {
	private static final TaxGroupDAO instance = new TaxGroupDAO();

	public TaxGroupDAO() {
		super(TaxGroup.class);
	}

	public static TaxGroupDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateTaxGroups(List<TaxGroup> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
