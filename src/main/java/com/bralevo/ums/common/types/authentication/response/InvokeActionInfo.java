/*
 * Result of invoking an action, returned as a list of string key-value pairs plus the inherited
 * correlation id.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.system.common.types.api.security.authentication.requests.StringKeyValuePair;

import java.util.List;

public class InvokeActionInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * A list rather than a map, so duplicate keys and their order are kept as given.
	 */
	private List<StringKeyValuePair> result;

	public List<StringKeyValuePair> getResult() {
		return result;
	}

	public void setResult(List<StringKeyValuePair> result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "InvokeActionInfo [result=" + result + "]";
	}
	
}
