/*
 * Subclass of AbstractSelfExclusion whose toString prefixes the inherited text with its class
 * name.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

public class GetSelfExclusionInfo extends AbstractSelfExclusion {

	@Override
	public String toString() {
		return "GetSelfExclusionInfo [toString()=" + super.toString() + "]";
	}
}
