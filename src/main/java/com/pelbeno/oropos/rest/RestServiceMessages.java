/*
 * Resolves message keys against the messages resource bundle of this package, which is loaded once
 * when the class initializes; a key the bundle lacks comes back marked instead of throwing.
 */
package com.pelbeno.oropos.rest;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class RestServiceMessages {
	private static final String BUNDLE_NAME = "com.pelbeno.oropos.rest.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private RestServiceMessages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key such as title yields "!title!", so the gap shows in the text.
			return '!' + key + '!';
		}
	}
}
