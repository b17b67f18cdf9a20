/*
 * Static helpers that forward to android.util.Log at the error, info or debug level, using a fixed
 * tag unless the caller passes one. Each method logs nothing when DEBUG is false or when the
 * message, or a tag that was passed, is null or empty.
 */
package com.app.socialserver.activity;

import android.text.TextUtils;
import android.util.Log;

public final class TLog {
	private static final String LOG_TAG = "superFileLog";
	/**
	 * Private and never reassigned in this class, so every call that passes the emptiness checks
	 * is logged.
	 */
	private static boolean DEBUG = true;
	
	private TLog()
	{
		//No CTOR.
	}
	
	/**
	* 输出LOG
	* @param msg
	*/
	public static void e(String msg) {
		if (DEBUG && !TextUtils.isEmpty(msg)) {
			// The "" + prefix only turns msg into a String; msg is already known to be non-empty
			// here.
			Log.e(LOG_TAG,"" + msg);
		}
	}
	/**
	* 输出LOG
	* @param msg
	*/
	public static void i(String msg) {
		if (DEBUG && !TextUtils.isEmpty(msg)) {
			Log.i(LOG_TAG, msg);
		}
	}
	/**
	 * 输出LOG
	 * @param msg
	 */
	public static void i(String tag,String msg) {
		if (DEBUG && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
			Log.i(tag, msg);
		}
	}
	
	/**
	* 输出LOG
	* @param msg
	*/
	public static void d(String tag,String msg) {
		if (DEBUG && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
			Log.d(tag, msg);
		}
	}
	
	/**
	* 输出LOG
	* @param msg
	*/
	public static void d(String msg) {
		if (DEBUG && !TextUtils.isEmpty(msg)) {
			Log.d(LOG_TAG, msg);
		}
	}
	
	/**
	 * 输出错误log
	 * @param err
	 */
	public static void e(String tag,String err){
		if (DEBUG && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(err)) {
			Log.e(tag, err);
		}
	}
}
