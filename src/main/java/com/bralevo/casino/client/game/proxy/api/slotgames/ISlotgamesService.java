package com.bralevo.casino.client.game.proxy.api.slotgames;

import com.bralevo.casino.gateway.game.messages.slotgames.PickBonusErrorResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.PickBonusRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.PickBonusResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.PopupRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.PopupResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinErrorResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.StartBonusGameErrorResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.StartBonusGameRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.StartBonusGameResponse;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;

import java.util.List;

/**
 * Slot game requests; each method fills the named request through the setters its parameters name.
 */
@ResolverTypes(messages = {
        SpinRequest.class,
        SpinResponse.class,
        SpinErrorResponse.class,
        StartBonusGameRequest.class,
        StartBonusGameResponse.class,
        StartBonusGameErrorResponse.class,
        PickBonusRequest.class,
        PickBonusResponse.class,
        PickBonusErrorResponse.class,
        PopupRequest.class,
        PopupResponse.class
})
public interface ISlotgamesService extends IService {

    // The bet and numCoins are primitives and cannot be null, unlike the window id, spin type and
    // line list. The reply is either SpinResponse or SpinErrorResponse.
    @RequestPOJO(SpinRequest.class)
    void spin(@BindToMethod("setWindowId") String windowId,
            @BindToMethod("setSpinType") String spinType,
            @BindToMethod("setBet") long bet,
            @BindToMethod("setNumCoins") int numCoins,
            @BindToMethod("setLines") List<Integer> lines);

    // Only the window id is sent; the reply is StartBonusGameResponse or
    // StartBonusGameErrorResponse.
    @RequestPOJO(StartBonusGameRequest.class)
    void startBonusGame(@BindToMethod("setWindowId") String windowId);
}
