/*
 * Stand-in for the maker's licence manager (not part of this project). It always refuses:
 * LicenseNotFoundException where the licence file is missing, InvalidLicenseException otherwise.
 */
package com.pelbeno.licensemanager;

import java.io.File;

public class LicenseUtil {

	public static void loadAndValidate(File licenseFile, String productName, String productVersion, String terminalKey)
			throws LicenseNotFoundException, InvalidLicenseException {
		if (licenseFile == null || !licenseFile.isFile()) {
			throw new LicenseNotFoundException("No licence file for " + productName); //$NON-NLS-1$
		}
		throw new InvalidLicenseException("The licence of " + productName + " is not valid for this terminal"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
