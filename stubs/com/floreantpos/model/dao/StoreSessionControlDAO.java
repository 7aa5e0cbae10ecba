/*
 * Stand-in for the POS host (not part of this project): the host's DAO of StoreSessionControl; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.StoreSessionControl;

public class StoreSessionControlDAO extends BaseDAO<StoreSessionControl> {
	private static final StoreSessionControlDAO instance = new StoreSessionControlDAO();

	public StoreSessionControlDAO() {
		super(StoreSessionControl.class);
	}

	public static StoreSessionControlDAO getInstance() {
		return instance;
	}
}
