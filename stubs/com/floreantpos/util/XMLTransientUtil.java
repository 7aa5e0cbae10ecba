/*
 * Stand-in for the POS host (not part of this project): makes entities fit for JSON. Each method cuts,
 * through the object's whole graph, the links and collections that are not loaded (they would load
 * lazily after the session is closed) and the links back to an object higher in the graph (they would loop).
 */
package com.floreantpos.util;

import com.floreantpos.model.MenuItem;
import com.floreantpos.model.dao.MenuItemDAO;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hibernate.Hibernate;

public class XMLTransientUtil {
	private static final String MODEL_PACKAGE = "com.floreantpos.model."; //$NON-NLS-1$

	public static void makeXMLTransient(Object entity) {
		cut(entity, new ArrayList<>());
	}

	public static void makeLazy(Object entity) {
		cut(entity, new ArrayList<>());
	}

	public static void makeXMLTransientCollection(Object entity) {
		cut(entity, new ArrayList<>());
	}

	public static void makeXMLTransientSpec(Object entity) {
		cut(entity, new ArrayList<>());
	}

	public static void makeTransientCommonMenuItem(MenuItem menuItem) {
		cut(menuItem, new ArrayList<>());
	}

	/** The item with its variants, each fit for JSON; empty for no item. */
	public static List<MenuItem> makeXMLTransientMenuItem(MenuItem menuItem) {
		List<MenuItem> items = new ArrayList<>();
		if (menuItem == null) {
			return items;
		}
		items.add(menuItem);
		items.addAll(MenuItemDAO.getInstance().findVariants(menuItem));
		for (MenuItem item : items) {
			cut(item, new ArrayList<>());
		}
		return items;
	}

	private static void cut(Object object, List<Object> path) {
		if (object == null || object instanceof Enum || !object.getClass().getName().startsWith(MODEL_PACKAGE) || isOnPath(path, object)) {
			return;
		}
		path.add(object);
		try {
			for (Class<?> type = object.getClass(); type != Object.class; type = type.getSuperclass()) {
				for (Field field : type.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
						continue;
					}
					field.setAccessible(true);
					Object value = field.get(object);
					if (value != null && (!Hibernate.isInitialized(value) || isOnPath(path, value))) {
						field.set(object, null);
					} else if (value instanceof Collection) {
						for (Object element : (Collection<?>) value) {
							cut(element, path);
						}
					} else {
						cut(value, path);
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		path.remove(path.size() - 1);
	}

	private static boolean isOnPath(List<Object> path, Object value) {
		for (Object object : path) {
			if (object == value) {
				return true;
			}
		}
		return false;
	}
}
