/*
 * Checks that an uncaught exception on a background thread is written to the excaption file. At
 * the next launch of Start, its text is posted to the logs and the file is removed, while a launch
 * with no crash posts nothing.
 */
package com.example.parentsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import utils.FileUtils;

public class CrashLogTest extends Harness {

	/** Lets everything but ending the JVM. */
	private static class NoExit extends SecurityManager {
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}

	private static void launch() {
		Robolectric.buildActivity(Start.class).setup();
		// Advances the main looper five seconds so work posted during startup has time to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	@Test
	public void crashIsWrittenAndPostedAtTheNextLaunch() throws Exception {
		File log = new File(app().getFilesDir(), "excaption");
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("boom in the background");
		});
		System.setSecurityManager(new NoExit());
		try {
			crashing.start();
			crashing.join();
		} finally {
			// Removed in finally, so later tests run without the exit block.
			System.setSecurityManager(null);
		}
		assertTrue(FileUtils.readFile(log.getPath(), "utf-8").toString()
				.contains("IllegalStateException: boom in the background"));

		launch();
		waitFor(() -> !log.exists());
		assertEquals(1, server.data().getJSONArray("logs").size());
		assertTrue(server.data().getJSONArray("logs").getJSONObject(0).getString("log_content")
				.contains("boom in the background"));
	}

	@Test
	public void launchWithoutACrashPostsNothing() throws Exception {
		launch();
		Thread.sleep(500);
		idle();
		assertFalse(new File(app().getFilesDir(), "excaption").exists());
		assertEquals(0, server.data().getJSONArray("logs").size());
	}
}
