/*
 * Stand-in for the POS host (not part of this project): the host's DAO of Recepie; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.Recepie;

import java.util.List;

public class RecepieDAO extends BaseDAO<Recepie> {
	private static final RecepieDAO instance = new RecepieDAO();

	public RecepieDAO() {
		super(Recepie.class);
	}

	public static RecepieDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateRecipes(List<Recepie> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
