/*
 * Stand-in for the POS host (not part of this project): the host's DAO of Course; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.Course;

import java.util.List;

public class CourseDAO extends BaseDAO<Course> {
	private static final CourseDAO instance = new CourseDAO();

	public CourseDAO() {
		super(Course.class);
	}

	public static CourseDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateCourseList(List<Course> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
