/*
 * Stand-in for the POS host (not part of this project): the host's DAO of AttendenceHistory; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.AttendenceHistory;

import java.util.List;

public class AttendenceHistoryDAO extends BaseDAO<AttendenceHistory> {
	private static final AttendenceHistoryDAO instance = new AttendenceHistoryDAO();

	public AttendenceHistoryDAO() {
		super(AttendenceHistory.class);
	}

	public static AttendenceHistoryDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateAttendenceHistoryList(List<AttendenceHistory> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
