/*
 * Creates the single EmbeddedTomcatImpl on the first request and returns that same instance
 * afterwards; the synchronized getter keeps two threads from both creating one.
 */
package com.pelbeno.oropos.rest.server.util;

import com.pelbeno.oropos.rest.EmbeddedTomcatImpl;

public class EmbeddedTomcatFactory {
	private static EmbeddedTomcat embeddedTomcat;

	public static synchronized EmbeddedTomcat getEmbeddedTomcat() {
		if (embeddedTomcat == null) {
			embeddedTomcat = new EmbeddedTomcatImpl();
		}
		return embeddedTomcat;
	}
}
