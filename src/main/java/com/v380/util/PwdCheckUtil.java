package com.v380.util;

/**
 * Password rules.
 */
public class PwdCheckUtil {

	/** True when the password holds both letters and digits and nothing else. */
	public static boolean isLetterDigit(String str) {
		return str != null && str.matches("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]+$");
	}
}
