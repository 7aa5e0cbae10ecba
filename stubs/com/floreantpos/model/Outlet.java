/*
 * Stand-in for the POS host (not part of this project): the host's Outlet entity,
 * with the fields that this project's code reads or writes.
 */
package com.floreantpos.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToMany;

import org.codehaus.jackson.annotate.JsonIgnore;

@Entity
public class Outlet extends BaseModel {
	@ElementCollection(fetch = FetchType.EAGER)
	private Map<String, String> properties = new HashMap<>();
	@ManyToMany(mappedBy = "outlets")
	private Set<Department> departments = new HashSet<>();

	public Map<String, String> getProperties() {
		return properties;
	}

	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	public Set<Department> getDepartments() {
		return departments;
	}

	public void setDepartments(Set<Department> departments) {
		this.departments = departments;
	}

	/** The outlet's settings, never null. */
	@JsonIgnore
	public Map<String, String> getPropertyStore() {
		if (properties == null) {
			properties = new HashMap<>();
		}
		return properties;
	}

	public String getProperty(String key) {
		return getPropertyStore().get(key);
	}

	public void removeProperty(String key) {
		getPropertyStore().remove(key);
	}
}
