/*
 * Stand-in for the POS host (not part of this project): the host's DAO of Terminal, which also holds
 * the generic list queries of the sync: rows updated after a time, of an outlet, under a criterion, paged.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.Terminal;
import com.floreantpos.model.TimedModel;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class TerminalDAO extends BaseDAO<Terminal> {
	private static final String PROP_LAST_UPDATE_TIME = "lastUpdateTime"; //$NON-NLS-1$
	private static final String PROP_OUTLET_ID = "outletId"; //$NON-NLS-1$
	private static final TerminalDAO instance = new TerminalDAO();

	public TerminalDAO() {
		super(Terminal.class);
	}

	public static TerminalDAO getInstance() {
		return instance;
	}

	public Terminal getByTerminalKey(String terminalKey) {
		List<Terminal> terminals = findBy(Restrictions.eq("terminalKey", terminalKey)); //$NON-NLS-1$
		return terminals.isEmpty() ? null : terminals.get(0);
	}

	public Integer createNewTerminalId(String deviceId) {
		try (Session session = createNewSession()) {
			Integer maxId = (Integer) session.createCriteria(Terminal.class).setProjection(Projections.max("id")).uniqueResult(); //$NON-NLS-1$
			return maxId == null ? 1 : maxId + 1;
		}
	}

	public String createNewTerminalName() {
		return "Terminal " + (rowCount(Terminal.class, null) + 1); //$NON-NLS-1$
	}

	public void saveOrUpdateTerminal(List<Terminal> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}

	public List findDataList(Class entityClass, Date lastUpdateTime, String outletId, Criterion criterion, int offset, int limit) {
		try (Session session = createNewSession()) {
			Criteria criteria = createCriteria(session, entityClass, lastUpdateTime, outletId, criterion);
			criteria.addOrder(Order.asc("id")); //$NON-NLS-1$
			if (limit > 0) {
				criteria.setFirstResult(Math.max(offset, 0));
				criteria.setMaxResults(limit);
			}
			return criteria.list();
		}
	}

	public int rowCount(Class entityClass, Date lastUpdateTime) {
		return rowCount(entityClass, lastUpdateTime, null);
	}

	public int rowCount(Class entityClass, Date lastUpdateTime, String outletId) {
		return rowCount(entityClass, lastUpdateTime, outletId, null);
	}

	public int rowCount(Class entityClass, Date lastUpdateTime, String outletId, Criterion criterion) {
		try (Session session = createNewSession()) {
			Criteria criteria = createCriteria(session, entityClass, lastUpdateTime, outletId, criterion);
			return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		}
	}

	/** The latest update time of all synced data (of the outlet, where the data has one), or null. */
	public Date getLastUpdateTime(String outletId) {
		Date lastUpdateTime = null;
		try (Session session = createNewSession()) {
			for (Class<?> entityClass : ENTITIES) {
				if (TimedModel.class.isAssignableFrom(entityClass)) {
					Criteria criteria = createCriteria(session, entityClass, null, outletId, null);
					Date date = (Date) criteria.setProjection(Projections.max(PROP_LAST_UPDATE_TIME)).uniqueResult();
					if (date != null && (lastUpdateTime == null || date.after(lastUpdateTime))) {
						lastUpdateTime = date;
					}
				}
			}
		}
		return lastUpdateTime;
	}

	private Criteria createCriteria(Session session, Class<?> entityClass, Date lastUpdateTime, String outletId, Criterion criterion) {
		Criteria criteria = session.createCriteria(entityClass);
		for (Criterion updated : updatedAfter(lastUpdateTime)) {
			criteria.add(updated);
		}
		if (StringUtils.isNotBlank(outletId) && Arrays.asList(getPersister(entityClass).getPropertyNames()).contains(PROP_OUTLET_ID)) {
			criteria.add(Restrictions.eq(PROP_OUTLET_ID, outletId));
		}
		if (criterion != null) {
			criteria.add(criterion);
		}
		return criteria;
	}
}
