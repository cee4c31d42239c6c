/*
 * Builds a form body from a map, posts it with a short-lived HttpURLConnection, and turns every
 * failure into null.
 */
package com.ralnoto.sdk.tools;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form POSTs to the alarm-push server.
 */
public class HttpUtils {
	/**
	 * POST the parameters form-encoded to http://host:port + path; the body of a 200 answer, else null.
	 */
	public static String submitPostData(String strHost, int nPort, String strPath, Map<String, String> params) {
		// A null host returns before any body is built or connection opened.
		if (strHost == null) {
			return null;
		}
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Only values are URL-encoded; keys are appended raw. For example, {a="x y", b="1"}
			// becomes a=x+y&b=1, in the map's iteration order.
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			byte[] data = body.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL("http://" + strHost + ":" + nPort + strPath).openConnection();
			// A connect timeout of 5 s and a read timeout of 10 s surface as exceptions, which the
			// catch turns into null.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			if (conn.getResponseCode() != 200) {
				return null;
			}
			return Functions.readAll(conn.getInputStream());
		} catch (Exception e) {
			return null;
		} finally {
			// Runs on every path, including the early null return for a non-200 answer, so the
			// connection is always released.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
