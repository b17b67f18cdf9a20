package com.app.socialserver.utils;

public class StringUtils {
	/**
	 * Null and "" count as empty.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
