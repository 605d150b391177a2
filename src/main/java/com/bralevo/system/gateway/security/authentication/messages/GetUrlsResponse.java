/*
 * Carries a GetUrlsInfo payload back as a data response, tagged with the get-URLs response id,
 * answering GetUrlsRequest.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.GetUrlsInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetUrlsResponse extends DataResponseMessage<GetUrlsInfo> {

    private static final long serialVersionUID = -7195139086404061419L;
    public static final int ID = MessagesEnum.SystemGetUrlsResponse.getId();

    public GetUrlsResponse() {
        super(ID);
    }

    public GetUrlsResponse(GetUrlsInfo data) {
        super(ID, data);
    }

}
