/*
 * Stand-in for the POS host (not part of this project): the host's DAO of Outlet; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.Outlet;

import java.util.List;

public class OutletDAO extends BaseDAO<Outlet> {
	private static final OutletDAO instance = new OutletDAO();

	public OutletDAO() {
		super(Outlet.class);
	}

	public static OutletDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateOutletList(List<Outlet> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
