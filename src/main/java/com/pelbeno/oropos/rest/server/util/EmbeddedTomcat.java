/*
 * Declares how callers start the embedded web server on a given port, stop it, ask whether it runs
 * and register listeners for its start and stop events.
 */
package com.pelbeno.oropos.rest.server.util;

public interface EmbeddedTomcat {

	void startServer(boolean isShowDialog, int serverPort);

	void stopServer();

	boolean isRunning();

	void addTomcatServerListener(TomcatServerListener serverListener);
}
