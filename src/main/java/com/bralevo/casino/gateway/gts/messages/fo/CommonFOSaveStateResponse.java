/*
 * Response to a save-state request, carrying a CommonPojoFOSaveStateResponse payload under the
 * save-state response message id.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.fo.CommonPojoFOSaveStateResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonFOSaveStateResponse extends DataResponseMessage<CommonPojoFOSaveStateResponse> {
	
	private static final long serialVersionUID = -8936589947610162964L;
	public static final int ID = MessagesEnumCasino.CasinoGtsSaveStateCommonFOResponse.getId();
	public CommonFOSaveStateResponse() {
		super(ID);
	}
    /**
     * Passes the id together with the payload; the no-argument form passes only the id.
     */
    public CommonFOSaveStateResponse(CommonPojoFOSaveStateResponse info) {
        super(ID, info);
    }

}
