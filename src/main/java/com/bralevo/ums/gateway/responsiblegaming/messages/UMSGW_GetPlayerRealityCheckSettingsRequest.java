/*
 * Reality-check settings request with no fields of its own. It declares no toString, so the
 * base-class implementation is used. Correlation handling is inherited from the base class.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerRealityCheckSettingsRequest;

public class UMSGW_GetPlayerRealityCheckSettingsRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerRealityCheckSettingsRequest {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerRealityCheckSettingsRequest.getId();

	public UMSGW_GetPlayerRealityCheckSettingsRequest() {
		super(ID);
	}

}
