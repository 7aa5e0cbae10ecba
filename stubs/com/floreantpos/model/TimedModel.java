/*
 * Stand-in for the POS host (not part of this project): the base of the host's synced entities.
 * It carries the update and sync times; the two flags tell the DAO base whether a save sets them to now.
 * Uploads carry the host's whole entities: JSON reads the fields that the stand-ins hold and drops the rest.
 */
package com.floreantpos.model;

import java.util.Date;

import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@MappedSuperclass
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class TimedModel {
	@Temporal(TemporalType.TIMESTAMP)
	private Date lastUpdateTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date lastSyncTime;
	private transient boolean updateLastUpdateTime = true;
	private transient boolean updateSyncTime;

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public Date getLastSyncTime() {
		return lastSyncTime;
	}

	public void setLastSyncTime(Date lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	public void setUpdateLastUpdateTime(boolean updateLastUpdateTime) {
		this.updateLastUpdateTime = updateLastUpdateTime;
	}

	public void setUpdateSyncTime(boolean updateSyncTime) {
		this.updateSyncTime = updateSyncTime;
	}

	/** Sets the times that the flags ask for; the DAO base calls it before each write. */
	public void touch(Date now) {
		if (updateLastUpdateTime) {
			lastUpdateTime = now;
		}
		if (updateSyncTime) {
			lastSyncTime = now;
		}
	}
}
