package com.veltabex.appscan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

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

	/** Idles the main looper until cond holds (work on pools and HTTP callbacks post to it); fails after 30 s. */
	public static void waitFor(BooleanSupplier cond) {
		for (int i = 0; i < 3000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("timed out waiting");
	}
}
