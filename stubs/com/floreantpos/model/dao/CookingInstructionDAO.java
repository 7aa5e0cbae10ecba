/*
 * Stand-in for the POS host (not part of this project): the host's DAO of CookingInstruction; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.CookingInstruction;

import java.util.List;

public class CookingInstructionDAO extends BaseDAO<CookingInstruction> {
	private static final CookingInstructionDAO instance = new CookingInstructionDAO();

	public CookingInstructionDAO() {
		super(CookingInstruction.class);
	}

	public static CookingInstructionDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateCookingInstructionList(List<CookingInstruction> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
