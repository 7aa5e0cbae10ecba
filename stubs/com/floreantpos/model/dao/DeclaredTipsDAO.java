/*
 * Stand-in for the POS host (not part of this project): the host's DAO of DeclaredTips; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.DeclaredTips;

import java.util.List;

public class DeclaredTipsDAO extends BaseDAO<DeclaredTips> {
	private static final DeclaredTipsDAO instance = new DeclaredTipsDAO();

	public DeclaredTipsDAO() {
		super(DeclaredTips.class);
	}

	public static DeclaredTipsDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateDeclaredTipsList(List<DeclaredTips> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
