/*
 * Supplies the time-zone labels from string resources and finds a label by substring. getZoonList
 * returns 25 labels in a fixed order, from lblTimeZoneW12 through lblTimeZoneZero to lblTimeE12,
 * so each position in the array stands for one entry. getZoonByName searches such an array and
 * returns both the position and the label.
 */
package com.v380.comm;

import android.content.Context;

import com.ralnoto.v380s.R;

public class TimeZoneComm {

	/**
	 * Returns the first entry containing name as {index as a decimal string, entry}, or null when
	 * nothing matches; an empty name always matches index 0, for example {"0", first label}.
	 */
	public static String[] getZoonByName(String[] timeZone, String name) {
		for (int i = 0; i < timeZone.length; i++) {
			if (timeZone[i].contains(name)) {
				return new String[] { "" + i, timeZone[i] };
			}
		}

		return null;
	}

	public static String[] getZoonList(Context context) {
		return new String[] {
				context.getString(R.string.lblTimeZoneW12),
				context.getString(R.string.lblTimeZoneW11),
				context.getString(R.string.lblTimeZoneW10),
				context.getString(R.string.lblTimeZoneW9),
				context.getString(R.string.lblTimeZoneW8),
				context.getString(R.string.lblTimeZoneW7),
				context.getString(R.string.lblTimeZoneW6),
				context.getString(R.string.lblTimeZoneW5),
				context.getString(R.string.lblTimeZoneW4),
				context.getString(R.string.lblTimeZoneW3),
				context.getString(R.string.lblTimeZoneW2),
				context.getString(R.string.lblTimeZoneW1),
				context.getString(R.string.lblTimeZoneZero),
				context.getString(R.string.lblTimeE1),
				context.getString(R.string.lblTimeE2),
				context.getString(R.string.lblTimeE3),
				context.getString(R.string.lblTimeE4),
				context.getString(R.string.lblTimeE5),
				context.getString(R.string.lblTimeE6),
				context.getString(R.string.lblTimeE7),
				context.getString(R.string.lblTimeE8),
				context.getString(R.string.lblTimeE9),
				context.getString(R.string.lblTimeE10),
				context.getString(R.string.lblTimeE11),
				context.getString(R.string.lblTimeE12) };
	}
}
