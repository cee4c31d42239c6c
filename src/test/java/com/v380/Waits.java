package com.v380;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Lets the app's worker threads and its main looper run, the looper's clock keeping pace with real time. */
public final class Waits {
	private Waits() {
	}

	/** For the given time. */
	public static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Until the condition holds (at most 40 s). */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 800; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			run(50);
		}
		throw new AssertionError("timed out");
	}
}
