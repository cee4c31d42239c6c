package com.v380.start;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the app inside Robolectric, its host, as a phone does (see README).
 * Usage: Start [steps file | -]; steps come one a line from the file or from standard input.
 */
public class Start {

	public static void main(String[] args) throws IOException {
		System.setProperty("v380.steps", args.length > 0 && !args[0].isEmpty() ? args[0] : "-");
		// The code's fixed addresses point at this machine
		System.setProperty("v380.lan.target", "127.0.0.1");
		System.setProperty("v380.push.host", "127.0.0.1");
		System.setProperty("v380.adconfig.url", "http://127.0.0.1:9/adinfo-android.json");
		if (System.getProperty("v380.push.port") == null) {
			try (ServerSocket free = new ServerSocket(0)) {
				System.setProperty("v380.push.port", "" + free.getLocalPort());
			}
		}
		Result result = new JUnitCore().run(Phone.class);
		for (Failure failure : result.getFailures()) {
			System.out.println("crash: " + failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
