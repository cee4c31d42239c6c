package com.ralnoto.sdk.tools;

/**
 * SDK-wide switches.
 */
public class GlobalDefines {
	/** Whether the phone's network is IPv6 only. */
	public static boolean ISIPV6 = false;
}
