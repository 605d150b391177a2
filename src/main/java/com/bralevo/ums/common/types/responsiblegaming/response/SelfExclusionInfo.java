/*
 * AbstractSelfExclusion holds all the data; toString only wraps the inherited text with this class
 * name.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

public class SelfExclusionInfo extends AbstractSelfExclusion {


	@Override
	public String toString() {
		return "SelfExclusionInfo [toString()=" + super.toString() + "]";
	}

}
