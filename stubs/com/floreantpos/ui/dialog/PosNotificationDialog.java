/*
 * Stand-in for the POS host (not part of this project): the host's notice at the POS screen. It prints
 * the message; a question is answered yes at once, as an operator at the POS would, so that the licence
 * check decides.
 */
package com.floreantpos.ui.dialog;

public class PosNotificationDialog {

	public interface PosNotificationListener {

		void notificationResponse(boolean shouldAllow);
	}

	public PosNotificationDialog(String message, int timeout, PosNotificationListener listener) {
		showPosNotificationMessage(message);
		listener.notificationResponse(true);
	}

	public static void showPosNotificationMessage(String message) {
		System.out.println("POS notification: " + message); //$NON-NLS-1$
	}
}
