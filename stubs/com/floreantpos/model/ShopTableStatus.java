/*
 * Stand-in for the POS host (not part of this project): the host's ShopTableStatus entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Version;

@Entity
public class ShopTableStatus extends TimedModel {
	@Id
	private Integer id;
	private String outletId;
	@Version
	private Long version;
	@ElementCollection(fetch = FetchType.EAGER)
	private List<String> ticketIds = new ArrayList<>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public List<String> getTicketIds() {
		return ticketIds;
	}

	public void setTicketIds(List<String> ticketIds) {
		this.ticketIds = ticketIds;
	}
}
