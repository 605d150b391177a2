/*
 * Declares the nickname-update call, whose annotations name UpdateNicknameRequest as the request
 * type and setNickname as the method the nickname argument is bound to.
 */
package com.bralevo.unified.network.nickname.api;

import com.bralevo.casino.gateway.game.messages.common.UpdateNicknameRequest;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;

public interface INicknameService extends IService {

    @RequestPOJO(UpdateNicknameRequest.class)
    public void updateNickname(@BindToMethod("setNickname") String nickname);
}
