/*
 * Success reply to the login-by-token request, with a UmsLoginByTokenData payload. Its id comes
 * from the UMSGW_UMSLoginResponse entry of MessagesEnum, and toString renders it as JSON through
 * Gson.
 */
package com.bralevo.middle.ums.message;

import com.google.gson.Gson;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.middle.ums.message.data.UmsLoginByTokenData;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Login by token success response.
 */
public final class UmsLoginByTokenResponse extends DataResponseMessage<UmsLoginByTokenData> {
    public UmsLoginByTokenResponse() {
        super(MessagesEnum.UMSGW_UMSLoginResponse.getId());
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
