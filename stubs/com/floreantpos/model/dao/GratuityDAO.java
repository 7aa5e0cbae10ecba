/*
 * Stand-in for the POS host (not part of this project): the host's DAO of Gratuity; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.Gratuity;

import java.util.List;

public class GratuityDAO extends BaseDAO<Gratuity> {
	private static final GratuityDAO instance = new GratuityDAO();

	public GratuityDAO() {
		super(Gratuity.class);
	}

	public static GratuityDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateGratuityList(List<Gratuity> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
