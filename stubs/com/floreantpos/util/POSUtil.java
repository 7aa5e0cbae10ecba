/*
 * Stand-in for the POS host (not part of this project): the host's small helpers.
 */
package com.floreantpos.util;

public class POSUtil {

	/** The number in the text, or 0 where the text holds none. */
	public static int parseInteger(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
