/*
 * Stand-in for the POS host (not part of this project): the host's DAO of StoreSession; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.StoreSession;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class StoreSessionDAO extends BaseDAO<StoreSession> {
	private static final StoreSessionDAO instance = new StoreSessionDAO();

	public StoreSessionDAO() {
		super(StoreSession.class);
	}

	public static StoreSessionDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateStoreSessions(List<StoreSession> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}

	/** The newest store session that is not closed. */
	@SuppressWarnings("unchecked")
	public StoreSession getLastOpenSession() {
		try (Session session = createNewSession()) {
			return (StoreSession) session.createCriteria(StoreSession.class).add(Restrictions.isNull("closeTime")) //$NON-NLS-1$
					.addOrder(Order.desc("openTime")).setMaxResults(1).uniqueResult(); //$NON-NLS-1$
		}
	}
}
