/*
 * Starts the data server inside the test JVM once and offers HTTP helpers around it. start
 * registers listeners, runs DataServiceHost.main with the chosen port and polls the shared
 * EmbeddedTomcat until it runs; later calls return at once. send performs every request, and get,
 * postJson, postForm, save and getList build paths and bodies on top of it. values pulls one key
 * out of each object of a JSON array.
 */
package com.pelbeno.oropos.rest;

import com.floreantpos.main.DataServiceHost;
import com.pelbeno.oropos.rest.server.util.EmbeddedTomcatFactory;
import com.pelbeno.oropos.rest.server.util.TomcatServerListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Starts the server of this test JVM as the host does, on a free port, and sends it requests. */
public final class TestServer {
	/**
	 * Chosen once when the class loads, so every test in the JVM talks to the same port.
	 */
	public static final int PORT = freePort();
	/**
	 * Read and set only inside the synchronized start; once true it stays true for the rest of the
	 * JVM.
	 */
	private static boolean started;

	public static class Response {
		public final int code;
		public final String body;

		Response(int code, String body) {
			this.code = code;
			this.body = body;
		}
	}

	/** Counts what the server tells its listeners. */
	public static class Listener implements TomcatServerListener {
		/**
		 * volatile so that the test thread polling these fields sees values written by the thread
		 * that calls back.
		 */
		public volatile int started;
		public volatile String stoppedMessage;

		@Override
		public void tomcatServerStarted() {
			started++;
		}

		@Override
		public void tomcatServerStopped(String errorMessage) {
			stoppedMessage = errorMessage;
		}
	}

	public static synchronized void start(TomcatServerListener... listeners) throws Exception {
		// Listeners are added before DataServiceHost.main so they can hear the first start;
		// listeners passed after the server has started are ignored.
		if (started) {
			return;
		}
		for (TomcatServerListener listener : listeners) {
			EmbeddedTomcatFactory.getEmbeddedTomcat().addTomcatServerListener(listener);
		}
		DataServiceHost.main(new String[] { String.valueOf(PORT) });
		// Waits up to 300 times 100 ms, about 30 seconds, for the server to run, and marks it
		// started even if it never does.
		for (int i = 0; i < 300 && !EmbeddedTomcatFactory.getEmbeddedTomcat().isRunning(); i++) {
			Thread.sleep(100);
		}
		started = true;
	}

	private static int freePort() {
		// Port 0 lets the system pick a free port; the socket closes on leaving the block so the
		// server can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Response get(String path) throws IOException {
		return send("GET", path, null, null);
	}

	public static Response postJson(String path, String json) throws IOException {
		return send("POST", path, "application/json", json);
	}

	/** Uploads a JSON array to data/store/1/{list}/save; the DataSyncInfo answer. */
	public static JSONObject save(String list, String jsonArray) throws IOException {
		// The body must be a JSON object, or the JSONObject constructor throws.
		return new JSONObject(postJson("/service/data/store/1/" + list + "/save", jsonArray).body);
	}

	public static JSONArray getList(String path) throws IOException {
		// The body must be a JSON array, so a 204 answer's empty body makes JSONArray throw.
		return new JSONArray(get("/service/data/store/1/" + path).body);
	}

	/** The values of the key in the JSON objects, as text. */
	public static List<String> values(JSONArray objects, String key) {
		List<String> values = new ArrayList<>();
		for (int i = 0; i < objects.length(); i++) {
			// opt gives null for a missing key, and String.valueOf turns that into "null", the
			// same text a JSON null gives, so tests cannot tell the two apart.
			values.add(String.valueOf(objects.getJSONObject(i).opt(key)));
		}
		return values;
	}

	/** Posts a form of name, value, name, value, ... */
	public static Response postForm(String path, String... nameValues) throws IOException {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < nameValues.length; i += 2) {
			// Names go in as given and only values are URL-encoded; an odd count of arguments runs
			// past the end of the array.
			form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		}
		return send("POST", path, "application/x-www-form-urlencoded", form.toString());
	}

	private static Response send(String method, String path, String contentType, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + PORT + path).openConnection();
		connection.setRequestMethod(method);
		// Every request asks for JSON; a body, with its content type, is written only when one is
		// given.
		connection.setRequestProperty("Accept", "application/json");
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		int code = connection.getResponseCode();
		// Codes of 400 and above are read from the error stream, which may be null and then gives
		// an empty body.
		InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			try (InputStream stream = in) {
				byte[] buffer = new byte[8192];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = stream.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
			}
		}
		return new Response(code, new String(bytes.toByteArray(), StandardCharsets.UTF_8));
	}
}
