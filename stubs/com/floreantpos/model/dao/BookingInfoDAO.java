/*
 * Stand-in for the POS host (not part of this project): the host's DAO of BookingInfo; BaseDAO does the work.
 */
package com.floreantpos.model.dao;

import com.floreantpos.model.BookingInfo;

import java.util.List;

public class BookingInfoDAO extends BaseDAO<BookingInfo> {
	private static final BookingInfoDAO instance = new BookingInfoDAO();

	public BookingInfoDAO() {
		super(BookingInfo.class);
	}

	public static BookingInfoDAO getInstance() {
		return instance;
	}

	public void saveOrUpdateBookingInfos(List<BookingInfo> list, boolean updateLastUpdateTime, boolean updateSyncTime) {
		saveOrUpdateList(list, updateLastUpdateTime, updateSyncTime);
	}
}
