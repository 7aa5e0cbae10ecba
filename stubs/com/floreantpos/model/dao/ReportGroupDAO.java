/*
 * Stand-in for the POS host (not part of this project): the host's DAO of ReportGroup; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.ReportGroup;

import java.util.List;

public class ReportGroupDAO extends BaseDAO<ReportGroup> {
	private static final ReportGroupDAO instance = new ReportGroupDAO();

	public ReportGroupDAO() {
		super(ReportGroup.class);
	}

	public static ReportGroupDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateReportGroup(List<ReportGroup> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
