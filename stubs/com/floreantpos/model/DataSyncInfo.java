/*
 * Stand-in for the POS host (not part of this project): what a device and the server tell each
 * other about one synced list (its entity name in "ref", the last update time, the row count),
 * and the answer of an upload.
 */
package com.floreantpos.model;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

public class DataSyncInfo {
	private String ref;
	private String outletId;
	private Date lastUpdateTime;
	private Integer rowCount;
	private int responseCode;
	private String message;

	public static DataSyncInfo success(String message) {
		return success(message, null);
	}

	public static DataSyncInfo success(String message, Date lastUpdateTime) {
		DataSyncInfo info = new DataSyncInfo();
		info.setResponseCode(200);
		info.setMessage(message);
		info.setLastUpdateTime(lastUpdateTime);
		return info;
	}

	public static DataSyncInfo error(String message) {
		DataSyncInfo info = new DataSyncInfo();
		info.setResponseCode(500);
		info.setMessage(message);
		return info;
	}

	/** The entity class that "ref" names, or null where it names none. */
	@JsonIgnore
	public Class getBeanClass() {
		try {
			return Class.forName(getClass().getPackage().getName() + "." + ref); //$NON-NLS-1$
		} catch (Exception e) {
			return null;
		}
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public Integer getRowCount() {
		return rowCount;
	}

	public void setRowCount(Integer rowCount) {
		this.rowCount = rowCount;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
