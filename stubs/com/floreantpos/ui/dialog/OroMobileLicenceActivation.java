/*
 * Stand-in for the POS host (not part of this project): the check of a mobile terminal's licence
 * file, through the licence manager.
 */
package com.floreantpos.ui.dialog;

import com.floreantpos.model.Terminal;
import com.pelbeno.licensemanager.LicenseUtil;

import java.io.File;

public class OroMobileLicenceActivation {
	private static final String PRODUCT_NAME = "ORO POS Mobile"; //$NON-NLS-1$
	private boolean showLicenseActivationDialog;
	private boolean licensefound;

	public static File getLicenseFile(String terminalKey) {
		return new File("licenses", terminalKey + ".lic"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void setShowLicenseActivationDialog(boolean showLicenseActivationDialog) {
		this.showLicenseActivationDialog = showLicenseActivationDialog;
	}

	public void doCheckLicense(Terminal terminal) {
		try {
			LicenseUtil.loadAndValidate(getLicenseFile(terminal.getTerminalKey()), PRODUCT_NAME, null, terminal.getTerminalKey());
			licensefound = true;
		} catch (Exception e) {
			licensefound = false;
			if (showLicenseActivationDialog) {
				PosNotificationDialog.showPosNotificationMessage(e.getMessage());
			}
		}
	}

	public boolean isLicensefound() {
		return licensefound;
	}
}
