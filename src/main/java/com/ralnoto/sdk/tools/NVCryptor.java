package com.ralnoto.sdk.tools;

import android.util.Base64;

/**
 * Encodes the push-server request parameters (UTF-8, then Base64 without line breaks).
 */
public class NVCryptor {
	public static String Encode(String str) {
		try {
			return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		}
	}
}
