/*
 * Error response for a save-state request, carrying a CommonFOSaveStateError payload under its own
 * message id.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOSaveStateError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonFOSaveStateErrorResponse extends DataResponseMessage<CommonFOSaveStateError> {
	
	private static final long serialVersionUID = 2929139260160233830L;
	public static final int ID = MessagesEnumCasino.CasinoGtsSaveStateCommonFOErrorResponse.getId();
	public CommonFOSaveStateErrorResponse() {
		super(ID);
	}
    /**
     * Passes the id together with the error payload; the no-argument form passes only the id.
     */
    public CommonFOSaveStateErrorResponse(CommonFOSaveStateError info) {
        super(ID, info);
    }

}
