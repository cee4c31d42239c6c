package com.v380.util;

import android.util.Log;

/**
 * Trace lines of the device set-up flows.
 */
public class LogTools {

	public static void writeText(String text) {
		Log.i("LogTools", text);
	}
}
