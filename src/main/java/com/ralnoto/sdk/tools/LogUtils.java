/*
 * Thin wrappers over android.util.Log that log only while DEBUG is true, as it is set here.
 */
package com.ralnoto.sdk.tools;

import android.util.Log;

public class LogUtils {
	private static boolean DEBUG=true;
	
	public static void d(String TAG,String msg){
		if(DEBUG){
			Log.d(TAG, msg);
		}
	}
	
	public static void w(String TAG,String msg){
		if(DEBUG){
			Log.w(TAG, msg);
		}
	}
	
	public static void e(String TAG,String msg){
		if(DEBUG){
			Log.e(TAG, msg);
		}
	}
	
	public static void i(String TAG,String msg){
		if(DEBUG){
			Log.i(TAG, msg);
		}
	}
	
}
