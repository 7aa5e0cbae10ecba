/*
 * Stand-in for the POS host (not part of this project): the host's DAO of CronJob; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.CronJob;

import java.util.List;

public class CronJobDAO extends BaseDAO<CronJob> {
	private static final CronJobDAO instance = new CronJobDAO();

	public CronJobDAO() {
		super(CronJob.class);
	}

	public static CronJobDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateCronJob(List<CronJob> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
