/*
 * Stand-in for the maker's licence manager (not part of this project): a refused licence check.
 */
package com.pelbeno.licensemanager;

public class LicenseNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public LicenseNotFoundException(String message) {
		super(message);
	}
}
