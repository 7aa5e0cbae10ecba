/*
 * Reads the server's isEmpty, time zone, current time and last update endpoints before and after
 * one save, and compares them with the test's own clock and zone.
 */
package com.pelbeno.oropos.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;

public class ServerFactsTest {

	@Test
	public void serverTellsItsTimeZoneTimesAndWhetherItHasData() throws Exception {
		TestServer.start();
		String store = "/service/data/store/1/";
		// Expects true before this test uploads anything, which needs a database with no earlier
		// uploads.
		assertEquals("true", TestServer.get(store + "isEmpty").body);
		// The server reports the default zone ID of the JVM it shares with the test.
		assertEquals(TimeZone.getDefault().getID(), TestServer.get(store + "ServerTimeZone").body);
		// Server times come as month abbreviation, day, year and time with milliseconds and a
		// numeric offset, which this pattern parses.
		SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss.SSSZ");
		long now = System.currentTimeMillis();
		// The server clock must be within five seconds of the test's.
		assertTrue(Math.abs(format.parse(TestServer.get(store + "currentTime").body).getTime() - now) < 5000);

		long syncTime = TestServer.save("ordertype", "[{\"id\":\"dine-in\"}]").getLong("lastUpdateTime");
		assertEquals("false", TestServer.get(store + "isEmpty").body);
		// After the save, lastUpdateTime is at or after the sync time that save returned.
		assertTrue(format.parse(TestServer.get(store + "lastUpdateTime").body).getTime() >= syncTime);
	}
}
