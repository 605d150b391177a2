/*
 * Request message asking for an action to be prepared, carrying an action string, a list of
 * key/value parameters and a casino. The no-argument constructor stamps the message type id, and
 * the fields are then filled through setters. The getters satisfy IPrepareActionRequest, so code
 * that handles that interface reads these fields.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.api.security.authentication.requests.StringKeyValuePair;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IPrepareActionRequest;

import java.util.List;

/**
 * The Class UMSGW_PrepareActionRequest.
 */
public class UMSGW_PrepareActionRequest extends AbstractCorrelationIdGalaxyRequest implements IPrepareActionRequest {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_PrepareActionRequest.getId();
	private String action;
	/**
	 * Stored and returned by reference, with no copy and no null check, so callers see any later
	 * change to the list.
	 */
	private List<StringKeyValuePair> parameters;
	private String casino;

	public UMSGW_PrepareActionRequest() {
		super(ID);
	}

	@Override
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	@Override
	public List<StringKeyValuePair> getParameters() {
		return parameters;
	}

	public void setParameters(List<StringKeyValuePair> parameters) {
		this.parameters = parameters;
	}

	@Override
	public String getCasino() {
		return casino;
	}

	public void setCasino(String casino) {
		this.casino = casino;
	}

	@Override
	public String toString() {
		return "UMSGW_PrepareActionRequest [action=" + action + ", parameters=" + parameters + ", casino=" + casino
				+ "]";
	}

}
