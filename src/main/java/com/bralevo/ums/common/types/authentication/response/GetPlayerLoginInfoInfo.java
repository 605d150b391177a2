/*
 * Response carrying a player's login data as a string-to-string map, along with a data version
 * number and a change date string. It can be filled through setters or through the three-argument
 * constructor, which sends each value through its setter. It re-declares the correlation id
 * accessors over the inherited field. It also includes that id in toString.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.Map;

public class GetPlayerLoginInfoInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 1L;

	private Long dataVersion;
	
	/**
	 * Held by reference, not copied; null if never set.
	 */
	private Map<String, String> playerDataMap;
	
	private String changeDate;

	public GetPlayerLoginInfoInfo(){
	}
	
	/**
	 * Assigns through the setters instead of the fields, so a subclass override of a setter also
	 * runs during construction.
	 */
	public GetPlayerLoginInfoInfo(Long dataVersion, Map<String, String> playerDataMap, String changeDate){
		setDataVersion(dataVersion);
		setPlayerDataMap(playerDataMap);
		setChangeDate(changeDate);
	}
	
	/**
	 * @return the dataVersion
	 */
	public Long getDataVersion() {
		return dataVersion;
	}
	
	/**
	 * @param dataVersion the dataVersion to set
	 */
	public void setDataVersion(Long dataVersion) {
		this.dataVersion = dataVersion;
	}
	
	/**
	 * @return the playerDataMap
	 */
	public Map<String, String> getPlayerDataMap() {
		return playerDataMap;
	}
	
	/**
	 * @param playerDataMap the playerDataMap to set
	 */
	public void setPlayerDataMap(Map<String, String> playerDataMap) {
		this.playerDataMap = playerDataMap;
	}
	
	/**
	 * @return the changeDate
	 */
	public String getChangeDate() {
		return changeDate;
	}
	
	/**
	 * @param changeDate the changeDate to set
	 */
	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}
	
	/**
	 * Reads the correlationId field inherited from AbstractCorrelationIdInfo directly.
	 */
	@Override
	public String getCorrelationId() {
		return correlationId;
	}
	
	@Override
	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}
	
	@Override
	public String toString() {
		// The map is printed in full through its own toString, followed by the correlation id.
		return "GetPlayerLoginInfoInfo [dataVersion=" + dataVersion + ", playerDataMap=" + playerDataMap + ", changeDate=" + changeDate + ", correlationId=" + correlationId + "]";
	}
	
}
