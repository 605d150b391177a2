/*
 * Wraps a SetPaymentsUserInfoError payload in a data response message whose type id comes from
 * MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPaymentsUserInfoError;

public class UMSGW_SetPaymentsUserInfoErrorResponse extends DataResponseMessage<SetPaymentsUserInfoError> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared by both constructors, so empty and filled responses report the same type id.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPaymentsUserInfoErrorResponse.getId();

    public UMSGW_SetPaymentsUserInfoErrorResponse() {
        super(ID);
    }

    public UMSGW_SetPaymentsUserInfoErrorResponse(SetPaymentsUserInfoError data) {
        super(ID, data);
    }

}
