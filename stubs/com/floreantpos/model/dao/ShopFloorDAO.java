/*
 * Stand-in for the POS host (not part of this project): the host's DAO of ShopFloor; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.ShopFloor;

import java.util.List;

public class ShopFloorDAO extends BaseDAO<ShopFloor> {
	private static final ShopFloorDAO instance = new ShopFloorDAO();

	public ShopFloorDAO() {
		super(ShopFloor.class);
	}

	public static ShopFloorDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateShopFloors(List<ShopFloor> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
