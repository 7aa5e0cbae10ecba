/*
 * Stand-in for the POS host (not part of this project): the host's DAO of DeliveryInstruction; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.DeliveryInstruction;

import java.util.List;

public class DeliveryInstructionDAO extends BaseDAO<DeliveryInstruction> {
	private static final DeliveryInstructionDAO instance = new DeliveryInstructionDAO();

	public DeliveryInstructionDAO() {
		super(DeliveryInstruction.class);
	}

	public static DeliveryInstructionDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateDeliveryInstructionList(List<DeliveryInstruction> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
