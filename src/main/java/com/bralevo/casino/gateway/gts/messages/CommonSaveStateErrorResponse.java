/*
 * Error response that carries a CommonSaveStateError payload under the save-state error ID. The
 * two constructors differ only in whether the payload is supplied.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonSaveStateError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonSaveStateErrorResponse extends DataResponseMessage<CommonSaveStateError> {
    private static final long serialVersionUID = 3177531111165070839L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonSaveStateErrorResponse.getId();
    
    public CommonSaveStateErrorResponse() {
        super(Integer.valueOf(ID));
    }

    public CommonSaveStateErrorResponse(CommonSaveStateError info) {
        super(Integer.valueOf(ID), info);
    }
}
