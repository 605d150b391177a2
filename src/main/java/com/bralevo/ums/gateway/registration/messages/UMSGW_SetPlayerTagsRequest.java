/*
 * Carries a request to set player tags: a list of tag data to apply and a list of expected entry
 * values. Both lists are filled through setters after the no-argument constructor has set the
 * message id. The getters return the stored references unchanged, so a list never set stays null,
 * and later changes to a caller's list show through.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.ISetPlayerTagsRequest;
import com.bralevo.ums.common.types.registration.requests.PlayerTagData;
import com.bralevo.ums.common.types.registration.requests.PlayerTagEntryData;

import java.util.List;

public class UMSGW_SetPlayerTagsRequest extends AbstractCorrelationIdGalaxyRequest implements
		ISetPlayerTagsRequest {
	private static final long serialVersionUID = 1L;
	/**
	 * Message id, read from the shared enum once at class load and passed to the superclass by the
	 * constructor.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerTagsRequest.getId();

	private List<PlayerTagEntryData> expectedValues;
	private List<PlayerTagData> tags;

	public UMSGW_SetPlayerTagsRequest() {
		super(ID);
	}

	@Override
	public List<PlayerTagData> getTags() {
		return tags;
	}

	public void setTags(List<PlayerTagData> tags) {
		this.tags = tags;
	}

	@Override
	public List<PlayerTagEntryData> getExpectedValues() {
		return expectedValues;
	}

	public void setExpectedValues(List<PlayerTagEntryData> expectedValues) {
		this.expectedValues = expectedValues;
	}

	@Override
	public String toString() {
		return "UMSGW_SetPlayerTagsRequest [tags=" + tags + ", expectedValues=" + expectedValues
				+ "]";
	}
}
