/*
 * Stand-in for the POS host (not part of this project): the host's DAO of VoidItem; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.VoidItem;

import java.util.List;

public class VoidItemDAO extends BaseDAO<VoidItem> {
	private static final VoidItemDAO instance = new VoidItemDAO();

	public VoidItemDAO() {
		super(VoidItem.class);
	}

	public static VoidItemDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateVoidItem(List<VoidItem> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
