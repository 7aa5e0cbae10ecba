/*
 * Stand-in for the POS host (not part of this project): the host's DAO of ImageResource; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.ImageResource;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Projections;

public class ImageResourceDAO extends BaseDAO<ImageResource> {
	private static final ImageResourceDAO instance = new ImageResourceDAO();

	public ImageResourceDAO() {
		super(ImageResource.class);
	}

	public static ImageResourceDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateImageResourceList(List<ImageResource> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}

	public ImageResource findById(String id) {
		return id == null ? null : get(id);
	}

	@SuppressWarnings("unchecked")
	public List<String> getImageResourceIds(Date lastUpdateTime) {
		try (Session session = createNewSession()) {
			Criteria criteria = session.createCriteria(ImageResource.class).setProjection(Projections.id());
			for (Criterion criterion : updatedAfter(lastUpdateTime)) {
				criteria.add(criterion);
			}
			return criteria.list();
		}
	}
}
