/*
 * Stand-in for the POS host (not part of this project): writes that concern any synced entity.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.TimedModel;

import java.util.Date;

public class GenericDAO {
	private static final GenericDAO instance = new GenericDAO();

	public static GenericDAO getInstance() {
		return instance;
	}

	/** Gives the rows of the entity that "ref" names, that have no update time, the time now. */
	public void updateLastUpdateTimeIfNull(String ref) {
		for (Class<?> entityClass : BaseDAO.ENTITIES) {
			if (entityClass.getSimpleName().equals(ref) && TimedModel.class.isAssignableFrom(entityClass)) {
				BaseDAO.write(session -> session.createQuery("update " + entityClass.getName() + " set lastUpdateTime = :now where lastUpdateTime is null") //$NON-NLS-1$ //$NON-NLS-2$
						.setParameter("now", new Date()).executeUpdate()); //$NON-NLS-1$
			}
		}
	}
}
