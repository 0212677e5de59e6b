/*
 * Tests whether a string is neither null nor of length zero.
 */
package com.zenvaro.submithomework.util;

public class StringUtil {

	public static boolean notEmpty(String str) {
		return str != null && str.length() > 0;
	}
}
