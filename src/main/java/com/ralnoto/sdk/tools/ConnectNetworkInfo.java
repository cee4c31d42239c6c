/*
 * Takes a one-time snapshot of the active connection when constructed. getNetworkDetail formats
 * that snapshot as text.
 */
package com.ralnoto.sdk.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The phone's current connection (type and name), as handed to the player before it connects.
 */
public class ConnectNetworkInfo {
	/**
	 * These defaults stand when the context is null, no connectivity service exists, or no network
	 * is connected.
	 */
	private String strType = "NONE";
	private String strExtra = "";

	public ConnectNetworkInfo(Context context) {
		if (context == null) {
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			strType = info.getTypeName();
			strExtra = info.getExtraInfo() == null ? "" : info.getExtraInfo();
		}
	}

	/**
	 * Reads the argument's fields, not this object's. With no connection the result is
	 * "type=NONE;name=".
	 */
	public String getNetworkDetail(ConnectNetworkInfo info) {
		return "type=" + info.strType + ";name=" + info.strExtra;
	}
}
