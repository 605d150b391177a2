package com.bralevo.utils;

import java.util.Locale;

public class EnumUtils {

	/**
	 * The first name that matches wins. A null str returns defVal.
	 */
	public static <T extends Enum> T parse(T[] vals, String str,  T defVal, boolean ignoreCase) {
		if(str != null) {
			for(T v : vals) {
				String name = v.name();
				if(ignoreCase ? name.equalsIgnoreCase(str) : name.equals(str)) {
					defVal = v;
					break;
				}
			}
		}
		return defVal;
	}
	
	/**
	 * Uppercases with the root locale and then matches exactly, so only all-uppercase constant
	 * names can match.
	 */
	public static <T extends Enum> T parseUCE(T[] vals, String str,  T defVal) {
		if(str != null) {
			str = str.toUpperCase(Locale.ROOT);
			return parse(vals, str, defVal, false);
		}
		return defVal;
	}
}
