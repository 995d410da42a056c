package com.veltabex.appscan;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Ends the java.util.Timer threads a test's screens left running (banner rotation, countdowns), as the end of the
 * app's process would: otherwise their posts reach the shared main looper while Robolectric sets up the next test.
 * Registered with surefire as a JUnit listener.
 */
public class StopTimers extends RunListener {
	@Override
	public void testFinished(Description description) throws Exception {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!t.getClass().getName().equals("java.util.TimerThread")) continue;
			Field queueField = t.getClass().getDeclaredField("queue");
			Field mayBeScheduled = t.getClass().getDeclaredField("newTasksMayBeScheduled");
			queueField.setAccessible(true);
			mayBeScheduled.setAccessible(true);
			Object queue = queueField.get(t);
			Method clear = queue.getClass().getDeclaredMethod("clear");
			clear.setAccessible(true);
			synchronized (queue) {
				mayBeScheduled.setBoolean(t, false);
				clear.invoke(queue);
				queue.notify();
			}
		}
	}
}
