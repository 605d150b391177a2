/*
 * Carries a list of player tag entries as a correlation-id request with a fixed message ID. The
 * list is exposed to readers through IRemovePlayerTagsRequest.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IRemovePlayerTagsRequest;
import com.bralevo.ums.common.types.registration.requests.PlayerTagEntryData;

import java.util.List;

public class UMSGW_RemovePlayerTagsRequest extends AbstractCorrelationIdGalaxyRequest implements IRemovePlayerTagsRequest {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSRemovePlayerTagsRequest.getId();

	/**
	 * Null until setTags is called. The setter keeps the caller's list reference rather than a
	 * copy.
	 */
	private List<PlayerTagEntryData> tags;
	
	public UMSGW_RemovePlayerTagsRequest() {
		super(ID);
	}

	@Override
	public List<PlayerTagEntryData> getTags() {
		return tags;
	}

	public void setTags(List<PlayerTagEntryData> tags) {
		this.tags = tags;
	}

	/**
	 * Prints only the tag list, each entry through PlayerTagEntryData's toString; superclass
	 * fields are not included.
	 */
	@Override
	public String toString() {
		return "RemovePlayerTagsRequest [tags=" + tags + "]";
	}
	
}
