/*
 * Error response that carries a CommonConfigError payload under the fixed ID read from
 * MessagesEnumCasino when the class loads.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonConfigError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonConfigErrorResponse extends DataResponseMessage<CommonConfigError> {

    private static final long serialVersionUID = -414007117286385353L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonConfigErrorResponse.getId();
    
    public CommonConfigErrorResponse() {
        super(ID);
    }
    
    /**
     * Passes the ID and the error to DataResponseMessage together; the no-arg form sets only the
     * ID.
     */
    public CommonConfigErrorResponse(CommonConfigError error) {
        super(ID, error);
    }

}
