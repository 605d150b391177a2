/*
 * Handles the login step for this kind of game. When the login response arrives, it stops the
 * login timeout and sets the broken-game flag from firstLogin. It then either sends an init-game
 * request or finishes login straight away. initGame registers two handlers, one for the typed init
 * response and one for the empty response. Whichever arrives first stops the network timeout,
 * clears the other handler and calls loginFinished, passing the response or null.
 */
package com.bralevo.ngm.games.common4.slot.mathless.net;

import com.bralevo.casino.client.game.proxy.api.mathless.IMathlessGameService;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessInitGameInfo;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessEmptyResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameRequest;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.slot.mathless.project.MathlessGameContext;
import com.bralevo.ngm.games.common4.slot.net.SlotCasinoLoginHelper;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

public class MathlessLoginHelper extends SlotCasinoLoginHelper<DataResponseMessage<? extends MathlessInitGameInfo>> {

    protected IMathlessGameService mlGameService;

    public MathlessLoginHelper() {
        super(null);
        // The service is looked up once here and reused for every initGame call.
        mlGameService = Network.getServiceImplementation(IMathlessGameService.class);
    }

    @Override
    protected IEventHandler<GameLoginResponse> getLoginHandler() {
        return new IEventHandler<GameLoginResponse>() {
            @Override
            public void onEvent(GameLoginResponse data) {
                timeout.stop();
                Logger.info("[MathlessLoginHelper] Logged in");

                // On a first login the game is assumed broken until the init reply says otherwise;
                // the empty-response handler resets it to false. Later logins mark it not broken
                // and skip the init request.
                GameContext.user().getGameData().setBroken(firstLogin);
                if (firstLogin) initGame();
                else loginFinished(null);
            }
        };
    }

    public void initGame() {
        Network.registerDisposableEventHandler(new Handler<DataResponseMessage<? extends MathlessInitGameInfo>>() {
            @Override
            public void handle(DataResponseMessage<? extends MathlessInitGameInfo> response) {
                Network.getTimeout().stop();
                // Removes the competing empty-response handler so it cannot also call
                // loginFinished if an empty reply arrives later.
                Network.clearMessageHandlers(MathlessEmptyResponse.class);
                loginFinished(response);
            }
        }, MathlessGameContext.getTypeResolver().getInitGameResponseClass());

        Network.registerDisposableEventHandler(new Handler<ResponseMessage>() {
            @Override
            public void handle(ResponseMessage response) {
                Network.getTimeout().stop();
                // Removes the typed init handler for the same reason, so login finishes only once.
                Network.clearMessageHandlers(MathlessGameContext.getTypeResolver().getInitGameResponseClass());

                // An empty init response means there is no broken game to restore
                GameContext.user().getGameData().setBroken(false);

                loginFinished(null);
            }
        }, MathlessEmptyResponse.class);

        // Both handlers and the timeout are in place before the request goes out, so even an
        // immediate reply is caught.
        Network.getTimeout().start(MathlessInitGameRequest.class);
        mlGameService.initGame();
    }
}
