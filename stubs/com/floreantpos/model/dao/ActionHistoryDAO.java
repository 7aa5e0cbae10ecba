/*
 * Stand-in for the POS host (not part of this project): the host's DAO of ActionHistory; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.ActionHistory;

import java.util.List;

public class ActionHistoryDAO extends BaseDAO<ActionHistory> {
	private static final ActionHistoryDAO instance = new ActionHistoryDAO();

	public ActionHistoryDAO() {
		super(ActionHistory.class);
	}

	public static ActionHistoryDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateActionHistory(List<ActionHistory> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
