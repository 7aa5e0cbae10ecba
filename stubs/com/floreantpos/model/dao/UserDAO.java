/*
 * Stand-in for the POS host (not part of this project): the host's DAO of User; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.User;

import java.util.Date;
import java.util.List;

import org.hibernate.criterion.Restrictions;

public class UserDAO extends BaseDAO<User> {
	private static final UserDAO instance = new UserDAO();

	public UserDAO() {
		super(User.class);
	}

	public static UserDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateUsers(List<User> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}

	public List<User> findClockedInUsers() {
		return findBy(Restrictions.eq("clockedIn", true)); //$NON-NLS-1$
	}

	public void doForceClockOutUser(User user, User performer) {
		user.setClockedIn(false);
		user.setLastClockOutTime(new Date());
		update(user);
	}
}
