/*
 * Error reply to the domain white-list check request, carrying a CheckDomainInWhiteListError
 * payload under the id taken from MessagesEnum. It follows the same two-constructor pattern as the
 * other replies here, passing either the id alone or the id plus payload to DataResponseMessage.
 */
package com.bralevo.ums.gateway.clientconfig.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.clientconfig.CheckDomainInWhiteListError;

/**
 * Error response message implementation in case of check domain in white list unsuccessful operation.
 * 
 * @see OAPIGW_CheckDomainInWhiteListRequest
 * 
 */
public class OAPIGW_CheckDomainInWhiteListErrorResponse extends DataResponseMessage<CheckDomainInWhiteListError> {

    private static final long serialVersionUID = 7564747510283170511L;

    public static final int ID = MessagesEnum.OAPIGW_UMSCheckDomainInWhiteListErrorResponse.getId();
    
    public OAPIGW_CheckDomainInWhiteListErrorResponse() {
        super(ID);
    }
    
    public OAPIGW_CheckDomainInWhiteListErrorResponse(CheckDomainInWhiteListError data) {
        super(ID, data);
    }
    
}
