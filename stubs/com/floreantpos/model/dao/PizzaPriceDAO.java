/*
 * Stand-in for the POS host (not part of this project): the host's DAO of PizzaPrice; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.PizzaPrice;

import java.util.List;

public class PizzaPriceDAO extends BaseDAO<PizzaPrice> {
	private static final PizzaPriceDAO instance = new PizzaPriceDAO();

	public PizzaPriceDAO() {
		super(PizzaPrice.class);
	}

	public static PizzaPriceDAO getInstance() {
		return instance;
	}

	public void saveOrUpdatePizzaPriceList(List<PizzaPrice> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
