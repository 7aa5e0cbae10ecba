/*
 * Stand-in for the POS host (not part of this project): the host's InventoryLocation entity,
 * with the fields that this project's code reads or writes. A location is kept per outlet:
 * its key is the id with the outlet id, so outlets may hold locations of the same id.
 */
package com.floreantpos.model;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;

@Entity
@IdClass(InventoryLocation.Key.class)
public class InventoryLocation extends TimedModel {
	@Id
	private String id;
	@Id
	private String outletId = ""; //$NON-NLS-1$
	private boolean deleted;
	private boolean root;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean isRoot() {
		return root;
	}

	public void setRoot(boolean root) {
		this.root = root;
	}

	public static class Key implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String outletId;

		@Override
		public boolean equals(Object object) {
			return object instanceof Key && Objects.equals(id, ((Key) object).id) && Objects.equals(outletId, ((Key) object).outletId);
		}

		@Override
		public int hashCode() {
			return Objects.hash(id, outletId);
		}
	}
}
