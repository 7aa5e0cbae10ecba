/*
 * Stand-in for the POS host (not part of this project): the host's DAO of Discount; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.Discount;

import java.util.List;

public class DiscountDAO extends BaseDAO<Discount> {
	private static final DiscountDAO instance = new DiscountDAO();

	public DiscountDAO() {
		super(Discount.class);
	}

	public static DiscountDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateDiscountList(List<Discount> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
