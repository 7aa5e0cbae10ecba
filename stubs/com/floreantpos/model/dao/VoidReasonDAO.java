/*
 * Stand-in for the POS host (not part of this project): the host's DAO of VoidReason; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.VoidReason;

import java.util.List;

public class VoidReasonDAO extends BaseDAO<VoidReason> {
	private static final VoidReasonDAO instance = new VoidReasonDAO();

	public VoidReasonDAO() {
		super(VoidReason.class);
	}

	public static VoidReasonDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateVoidReason(List<VoidReason> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
