/*
 * Stops the running server through its stopDataServer endpoint, then checks that the port is free,
 * that the listener heard an empty stop message and that the server no longer reports running.
 */
package com.pelbeno.oropos.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelbeno.oropos.rest.server.util.EmbeddedTomcatFactory;

import java.io.IOException;

import org.junit.Test;

public class ServerStopTest {

	@Test
	public void stopDataServerStopsTheServerAndFreesThePort() throws Exception {
		TestServer.Listener listener = new TestServer.Listener();
		TestServer.start(listener);
		EmbeddedTomcatImpl server = (EmbeddedTomcatImpl) EmbeddedTomcatFactory.getEmbeddedTomcat();
		// isAvailable is false while the server holds the port.
		assertFalse(server.isAvailable(TestServer.PORT));
		try {
			TestServer.get("/service/data/stopDataServer");
		} catch (IOException e) {
			// the server may close the connection of the request that stops it
		}
		// Polls every 100 ms for up to 300 rounds, about 30 seconds, until the stop callback sets
		// a message.
		for (int i = 0; i < 300 && listener.stoppedMessage == null; i++) {
			Thread.sleep(100);
		}
		assertTrue(server.isAvailable(TestServer.PORT));
		// A normal stop reports an empty message, unlike the error text that a failed start sends.
		assertEquals("", listener.stoppedMessage);
		assertFalse(server.isRunning());
	}
}
