/*
 * Stand-in for the POS host (not part of this project): the host's DAO of SlideShowImage; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.SlideShowImage;

import java.util.List;

public class SlideShowImageDAO extends BaseDAO<SlideShowImage> {
	private static final SlideShowImageDAO instance = new SlideShowImageDAO();

	public SlideShowImageDAO() {
		super(SlideShowImage.class);
	}

	public static SlideShowImageDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateSlideShowImage(List<SlideShowImage> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
