/*
 * Receives the embedded server's notice that it has started, or that it has stopped along with a
 * message text.
 */
package com.pelbeno.oropos.rest.server.util;

public interface TomcatServerListener {

	void tomcatServerStarted();

	void tomcatServerStopped(String errorMessage);
}
