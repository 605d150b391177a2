/*
 * Success reply to the IP info request, with a GetIpInfo payload. Both constructors pass the same
 * message id from MessagesEnum, and the no-argument constructor leaves the payload unset.
 */
package com.bralevo.middle.ums.message;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetIpInfoResponse extends DataResponseMessage<GetIpInfo> {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.UMSGW_GetIpInfoResponse.getId();

    /**
     * Constructor
     */
    public GetIpInfoResponse() {
        super(ID);
    }

    /**
     * Constructor  with data
     * @param data GetIpInfo
     */
    public GetIpInfoResponse(GetIpInfo data) {
        // Passes the payload to the parent along with the id, so this reply is complete as soon as
        // it is built.
        super(ID, data);
    }

}
