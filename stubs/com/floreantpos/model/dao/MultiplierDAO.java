/*
 * Stand-in for the POS host (not part of this project): the host's DAO of Multiplier; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.Multiplier;

import java.util.List;

public class MultiplierDAO extends BaseDAO<Multiplier> {
	private static final MultiplierDAO instance = new MultiplierDAO();

	public MultiplierDAO() {
		super(Multiplier.class);
	}

	public static MultiplierDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateMultiplierList(List<Multiplier> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
