/*
 * Stand-in for the POS host (not part of this project): the host's DAO of Department; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.Department;

import java.util.List;

public class DepartmentDAO extends BaseDAO<Department> {
	private static final DepartmentDAO instance = new DepartmentDAO();

	public DepartmentDAO() {
		super(Department.class);
	}

	public static DepartmentDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateDepartments(List<Department> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
