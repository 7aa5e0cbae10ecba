/*
 * Stand-in for the POS host (not part of this project): the host's DAO of PackagingUnit; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.PackagingUnit;

import java.util.List;

public class PackagingUnitDAO extends BaseDAO<PackagingUnit> {
	private static final PackagingUnitDAO instance = new PackagingUnitDAO();

	public PackagingUnitDAO() {
		super(PackagingUnit.class);
	}

	public static PackagingUnitDAO getInstance() {
		return instance;
	}

	public void saveOrUpdatePackagingUnits(List<PackagingUnit> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
