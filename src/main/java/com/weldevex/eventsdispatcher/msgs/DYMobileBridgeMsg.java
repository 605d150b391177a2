/*
 * Carries a bridge payload as a JSON string, stored unparsed and returned exactly as given to the
 * constructor.
 */
package com.weldevex.eventsdispatcher.msgs;

/**
 * Hold data for mobile content bridge
 *
 */
public class DYMobileBridgeMsg implements DYEventBaseMsgItf {
	
	private String mJsonDataStr;
	
	public DYMobileBridgeMsg(String dataAsJson) {
		this.mJsonDataStr = dataAsJson;
	}
	
	public String getJsonDataStr() {
		return mJsonDataStr;
	}

}
