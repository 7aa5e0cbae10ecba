/*
 * Stand-in for the POS host (not part of this project): the host's DAO of TerminalType; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.TerminalType;

import java.util.List;

public class TerminalTypeDAO extends BaseDAO<TerminalType> {
	private static final TerminalTypeDAO instance = new TerminalTypeDAO();

	public TerminalTypeDAO() {
		super(TerminalType.class);
	}

	public static TerminalTypeDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateTerminalTypes(List<TerminalType> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
