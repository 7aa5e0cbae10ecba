/*
 * Stand-in for the maker's REST library (not part of this project): makes Gson leave out the fields
 * and values of the given classes.
 */
package com.pelbeno.rest.service;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.util.Arrays;
import java.util.List;

public class JsonBeanFieldExcluder implements ExclusionStrategy {
	private final List<Class<?>> excludedClasses;

	public JsonBeanFieldExcluder(Class<?>[] excludedClasses) {
		this.excludedClasses = Arrays.asList(excludedClasses);
	}

	@Override
	public boolean shouldSkipField(FieldAttributes field) {
		return excludedClasses.contains(field.getDeclaredClass());
	}

	@Override
	public boolean shouldSkipClass(Class<?> type) {
		return excludedClasses.contains(type);
	}
}
