/*
 * Stand-in for the POS host (not part of this project): the host's DAO of ShopTable; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.ShopTable;

import java.util.List;

public class ShopTableDAO extends BaseDAO<ShopTable> {
	private static final ShopTableDAO instance = new ShopTableDAO();

	public ShopTableDAO() {
		super(ShopTable.class);
	}

	public static ShopTableDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateShoptables(List<ShopTable> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
