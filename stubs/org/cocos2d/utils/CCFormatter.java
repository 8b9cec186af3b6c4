// Stand-in for cocos2d-android's CCFormatter: only the members this project calls.
package org.cocos2d.utils;

public class CCFormatter {
	public static String format(String format, Object... args) {
		return String.format(format, args);
	}
}
