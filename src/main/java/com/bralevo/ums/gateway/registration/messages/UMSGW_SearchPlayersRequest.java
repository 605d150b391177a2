/*
 * Holds the inputs of a player search as a correlation-id request that is read through
 * ISearchPlayersRequest. The inputs are a query timeout, the player data to return and the search
 * criteria. All three fields start null and are set independently after construction, and nothing
 * here checks them or how they combine.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.ISearchPlayersRequest;
import com.bralevo.ums.common.types.registration.requests.RequestedPlayerData;
import com.bralevo.ums.common.types.registration.requests.SearchCriteria;

public class UMSGW_SearchPlayersRequest extends AbstractCorrelationIdGalaxyRequest implements ISearchPlayersRequest {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSSearchPlayersRequest.getId();

	/**
	 * A boxed Integer, so null means no timeout was given. This class does not fix the unit.
	 */
	private Integer queryTimeout;
	
	/**
	 * Held by reference, so changes the caller makes to the object after setting it are visible to
	 * readers.
	 */
	private RequestedPlayerData requestedPlayerData;
	
	private SearchCriteria searchCriteria;
	
	public UMSGW_SearchPlayersRequest() {
		super(ID);
	}

	@Override
	public Integer getQueryTimeout() {
		return queryTimeout;
	}

	@Override
	public RequestedPlayerData getRequestedPlayerData() {
		return requestedPlayerData;
	}

	@Override
	public SearchCriteria getSearchCriteria() {
		return searchCriteria;
	}

	public void setQueryTimeout(Integer queryTimeout) {
		this.queryTimeout = queryTimeout;
	}

	public void setRequestedPlayerData(RequestedPlayerData requestedPlayerData) {
		this.requestedPlayerData = requestedPlayerData;
	}

	public void setSearchCriteria(SearchCriteria searchCriteria) {
		this.searchCriteria = searchCriteria;
	}
	
	/**
	 * The composite fields print through their own toString, and the superclass fields are left
	 * out.
	 */
	@Override
	public String toString() {
		return "SearchPlayersRequest [queryTimeout=" + queryTimeout + ", requestedPlayerData=" + requestedPlayerData + ", searchCriteria=" + searchCriteria + "]";
	}
}
