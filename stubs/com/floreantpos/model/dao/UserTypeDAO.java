/*
 * Stand-in for the POS host (not part of this project): the host's DAO of UserType; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.UserType;

import java.util.List;

public class UserTypeDAO extends BaseDAO<UserType> {
	private static final UserTypeDAO instance = new UserTypeDAO();

	public UserTypeDAO() {
		super(UserType.class);
	}

	public static UserTypeDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateUserTypes(List<UserType> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
