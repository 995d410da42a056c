package com.veltabex.appscan;

import java.io.IOException;

import server.BackendServer;

/**
 * The backend stand-in (stubs/server) for tests: started once per class loader, and every call points
 * the JVM's HTTP proxy (http.proxyHost / http.proxyPort) at it, so the app's URLs reach it unchanged.
 */
public final class Backend {
	private static BackendServer server;

	public static synchronized BackendServer server() {
		if (server == null) {
			try {
				server = BackendServer.start(0);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.port());
		return server;
	}
}
