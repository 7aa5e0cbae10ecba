/*
 * Stand-in for the POS host (not part of this project): the host's DAO of Shift; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.Shift;

import java.util.List;

public class ShiftDAO extends BaseDAO<Shift> {
	private static final ShiftDAO instance = new ShiftDAO();

	public ShiftDAO() {
		super(Shift.class);
	}

	public static ShiftDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateShifts(List<Shift> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
