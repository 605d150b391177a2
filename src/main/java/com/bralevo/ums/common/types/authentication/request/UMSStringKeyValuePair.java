package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.core.common.types.api.IData;

/**
 * A string key and its string value, as sent in the mappings of a set session parameters request.
 */
public class UMSStringKeyValuePair implements IData {

	private String key;
	private String value;

	/**
	 * Leaves key and value null; with no setters, only the two-argument constructor fills them.
	 */
	public UMSStringKeyValuePair() {
	}

	public UMSStringKeyValuePair(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Example: key "a" and value null give UMSStringKeyValuePair [key=a, value=null].
		return "UMSStringKeyValuePair [key=" + key + ", value=" + value + "]";
	}
}
