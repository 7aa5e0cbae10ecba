/*
 * Stand-in for the POS host (not part of this project): the host's StoreSessionControl entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.Version;

@Entity
public class StoreSessionControl extends BaseModel {
	@Version
	private Long version;
	@ManyToOne
	private StoreSession currentData;

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public StoreSession getCurrentData() {
		return currentData;
	}

	public void setCurrentData(StoreSession currentData) {
		this.currentData = currentData;
	}
}
