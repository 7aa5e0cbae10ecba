/*
 * Stand-in for the POS host (not part of this project): the host's DAO of PizzaCrust; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.PizzaCrust;

import java.util.List;

public class PizzaCrustDAO extends BaseDAO<PizzaCrust> {
	private static final PizzaCrustDAO instance = new PizzaCrustDAO();

	public PizzaCrustDAO() {
		super(PizzaCrust.class);
	}

	public static PizzaCrustDAO getInstance() {
		return instance;
	}

	public void saveOrUpdatePizzaCrustList(List<PizzaCrust> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
