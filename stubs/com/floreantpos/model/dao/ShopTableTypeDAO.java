/*
 * Stand-in for the POS host (not part of this project): the host's DAO of ShopTableType; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.ShopTableType;

import java.util.List;

public class ShopTableTypeDAO extends BaseDAO<ShopTableType> {
	private static final ShopTableTypeDAO instance = new ShopTableTypeDAO();

	public ShopTableTypeDAO() {
		super(ShopTableType.class);
	}

	public static ShopTableTypeDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateShopTableType(List<ShopTableType> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
