/*
 * getInstance hands out one shared handler, init installs it as the process default and keeps the
 * one it replaced, and uncaughtException logs the crash and passes it on.
 */
package com.v380.util;

import android.content.Context;
import android.util.Log;

/**
 * App crash handler: logs an uncaught exception, then hands it on to the handler that was there
 * before.
 */
public class EstarAppliectionErrorHandler implements Thread.UncaughtExceptionHandler {

	private static EstarAppliectionErrorHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static synchronized EstarAppliectionErrorHandler getInstance() {
		if (instance == null) {
			instance = new EstarAppliectionErrorHandler();
		}
		return instance;
	}

	public void init(Context context) {
		// Stops a second init from storing this handler as its own predecessor, which would make
		// uncaughtException call itself.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("EstarAppliectionErrorHandler", "crash in " + thread.getName(), ex);
		// With no earlier handler the crash is only logged.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
