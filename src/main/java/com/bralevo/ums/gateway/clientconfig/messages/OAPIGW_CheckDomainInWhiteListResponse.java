/*
 * Reply to the domain white-list check, holding a CheckDomainInWhiteListInfo payload with the
 * response id from MessagesEnum. The empty constructor passes only the id to the parent class, and
 * the data constructor passes both the id and the info.
 */
package com.bralevo.ums.gateway.clientconfig.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.clientconfig.CheckDomainInWhiteListInfo;

/**
 * Response message implementation indicates that white domain list result
 * {@link OAPIGW_CheckDomainInWhiteListRequest}
 * 
 *
 */
public class OAPIGW_CheckDomainInWhiteListResponse extends DataResponseMessage<CheckDomainInWhiteListInfo> {

    private static final long serialVersionUID = -8442425208806635460L;
    public static final Integer ID = MessagesEnum.OAPIGW_UMSCheckDomainInWhiteListResponse.getId();

    public OAPIGW_CheckDomainInWhiteListResponse() {
        super(ID);
    }

    public OAPIGW_CheckDomainInWhiteListResponse(CheckDomainInWhiteListInfo data) {
        super(ID, data);
    }
}
