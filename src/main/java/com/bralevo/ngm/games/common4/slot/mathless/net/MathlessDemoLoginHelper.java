/*
 * Logs into a mathless game as a chain of server requests, each started by the handler of the
 * previous response: get limits, open the game window, set limits, initialize the engine, then on
 * a first login initialize the game. Every request starts the network timeout for its request
 * class, and every response or error handler stops it. The caller's callback is held in
 * loginCallback and completed once, on success or on failure. The init-game response, or an empty
 * response, is what completes the callback. All handlers are registered once, in the constructor.
 */
package com.bralevo.ngm.games.common4.slot.mathless.net;

import com.bralevo.casino.client.game.proxy.api.mathless.IMathlessGameService;
import com.bralevo.casino.common.types.game.common.mathless.error.ErrResponse;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessInitGameInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.common.data.MathlessGameLimits;
import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessEmptyResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessAcknowledgeResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessErrResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessGameUnavailableErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessGetGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessGetGameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessInitGameEngineRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessInitGameEngineResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessMpcgLoginErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessOpenGameWindowRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessOpenGameWindowResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessRealModeOnlyErrorResponse;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessSetGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.common.mathless.common.MathlessSingleInstanceGameErrorResponse;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.net.ILoginHelper;
import com.bralevo.ngm.games.common4.slot.mathless.project.MathlessGameContext;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MathlessDemoLoginHelper implements ILoginHelper<DataResponseMessage<? extends MathlessInitGameInfo>> {

    /**
     * Completed at most once per login. runCallback and loginError clear it, so later responses
     * cannot complete the same login again.
     */
    protected Callback<DataResponseMessage<? extends MathlessInitGameInfo>> loginCallback;

    protected IMathlessGameService mlGameService;
    /**
     * Set to true by login and cleared after the first engine initialization. It decides whether
     * initGame is sent, whether the game is marked broken, and whether the coin sizes are
     * replaced.
     */
    protected boolean firstLogin = true;

    public MathlessDemoLoginHelper() {
        mlGameService = Network.getServiceImplementation(IMathlessGameService.class);

        // Setup error listeners
        Network.getManager().registerEventHandler(new IEventHandler<MathlessGameUnavailableErrorResponse>() {
            @Override
            public void onEvent(MathlessGameUnavailableErrorResponse event) {
                onError(event.getData());
            }
        }, MathlessGameUnavailableErrorResponse.class);

        Network.getManager().registerEventHandler(new IEventHandler<MathlessSingleInstanceGameErrorResponse>() {
            @Override
            public void onEvent(MathlessSingleInstanceGameErrorResponse event) {
                onError(event.getData());
            }
        }, MathlessSingleInstanceGameErrorResponse.class);

        Network.getManager().registerEventHandler(new IEventHandler<MathlessRealModeOnlyErrorResponse>() {
            @Override
            public void onEvent(MathlessRealModeOnlyErrorResponse event) {
                onError(event.getData());
            }
        }, MathlessRealModeOnlyErrorResponse.class);

        Network.getManager().registerEventHandler(new IEventHandler<MathlessMpcgLoginErrorResponse>() {
            @Override
            public void onEvent(MathlessMpcgLoginErrorResponse event) {
                onError(event.getData());
            }
        }, MathlessMpcgLoginErrorResponse.class);

        Network.getManager().registerEventHandler(new IEventHandler<MathlessErrResponse>() {
            @Override
            public void onEvent(MathlessErrResponse event) {
                onError(event.getData());
            }
        }, MathlessErrResponse.class);

        // Setup login responses
        Network.getManager().registerEventHandler(new IEventHandler<MathlessGetGameLimitsResponse>() {
            @Override
            public void onEvent(MathlessGetGameLimitsResponse event) {
                Network.getTimeout().stop();

                GameLimitsInfo limitsInfo = new GameLimitsInfo();
                List<Long> coins = new ArrayList<>();

                try {
                    // Only the first limits entry is used. A missing or empty list throws here and
                    // fails the login through the catch block below.
                    MathlessGameLimits serverLimits = event.getData().getLimits().getGameLimits().get(0);
                    // we don't have min/max bet set in server response. set it to 0, so it wont affect demo mode
                    limitsInfo.setMinBet(0L);
                    limitsInfo.setMinPosBet(0L);
                    limitsInfo.setMaxBet(0L);
                    limitsInfo.setMaxPosBet(0L);
                    for(String sCoin : serverLimits.getCoinSizes()){
                        // Each coin size string is scaled by 100 and rounded, so "0.25" becomes
                        // 25.
                        coins.add(MathUtils.round(Double.parseDouble(sCoin) * 100));
                    }
                    limitsInfo.setCoinSizes(coins);
                    limitsInfo.setGameGroup(serverLimits.getLimitsId());
                } catch (Throwable ex) {
                    Logger.error("[MathlessFELoginHelper] Could not initialize limtis: " + ex.getMessage());
                    loginError();
                    return;
                }

                // Limits are initialized only once, so on later logins the earlier values are
                // kept.
                if (!GameContext.limits().isInitialized()) {
                    GameContext.limits().initialize(limitsInfo);
                }

                if (isFirstLogin()) {
                    // If the server sent no coin sizes, the configured defaults are used. The list
                    // is then sorted in ascending order before it replaces the coin sizes in the
                    // limits.
                    if (coins.isEmpty()) {
                        coins = GameContext.config().getCoinSizes();
                    }
                    Collections.sort(coins);
                    GameContext.limits().setCoinSizes(coins);
                }

                // The next step is to open the game window. Its response then triggers setLimits.
                openGameWindow();
            }
        }, MathlessGetGameLimitsResponse.class);

        Network.getManager().registerEventHandler(new IEventHandler<MathlessAcknowledgeResponse>() {
            @Override
            public void onEvent(MathlessAcknowledgeResponse event) {
                Network.getTimeout().stop();

                // An acknowledge response moves the chain on to engine initialization.
                initGameEngine();
            }
        }, MathlessAcknowledgeResponse.class);

        Network.getManager().registerEventHandler(new IEventHandler<MathlessOpenGameWindowResponse>() {
            @Override
            public void onEvent(MathlessOpenGameWindowResponse event) {
                Network.getTimeout().stop();

                // setLimits sends the game group that is stored on the user's limits.
                setLimits();
            }
        }, MathlessOpenGameWindowResponse.class);

        Network.getManager().registerEventHandler(new IEventHandler<MathlessInitGameEngineResponse>() {
            @Override
            public void onEvent(MathlessInitGameEngineResponse event) {
                Network.getTimeout().stop();

                // The game is marked broken on a first login. An empty init response later clears
                // the flag, while an init response with data leaves it set for the restore.
                GameContext.user().getGameData().setBroken(firstLogin);

                // skip initGame on relogin
                if (firstLogin) {
                    initGame();
                    firstLogin = false;
                }
                else {
                    // On a later login the game state is already known, so the callback completes
                    // without data.
                    runCallback(null);
                }

            }
        }, MathlessInitGameEngineResponse.class);

        Network.registerEventHandler(new Handler<DataResponseMessage<? extends MathlessInitGameInfo>>() {
            @Override
            public void handle(final DataResponseMessage<? extends MathlessInitGameInfo> message) {
                Network.getTimeout().stop();
                // The init-game data is passed to the callback so that the game state can be
                // restored from it.
                runCallback(message);
            }
        }, MathlessGameContext.getTypeResolver().getInitGameResponseClass());

        Network.registerEventHandler(new Handler<ResponseMessage>() {
            @Override
            public void handle(ResponseMessage message) {
                Network.getTimeout().stop();
                // An empty response means there is no game to resume.
                GameContext.user().getGameData().setBroken(false);
                runCallback(null);
            }
        }, MathlessEmptyResponse.class);

    }

    protected void runCallback(DataResponseMessage<? extends MathlessInitGameInfo> brokenGameData) {
        if (loginCallback != null) {
            loginCallback.onSuccess(brokenGameData);
            loginCallback = null;
        }
    }

    protected void loginError() {
        if (loginCallback != null) {
            loginCallback.onFailure(null);
            loginCallback = null;
        }
    }

    /**
     * The error details are not used. Any error stops the timeout and fails the login.
     */
    protected void onError(ErrResponse err) {
        Network.getTimeout().stop();
        loginError();
    }

    protected void getLimits() {
        Network.getTimeout().start(MathlessGetGameLimitsRequest.class);
        mlGameService.getGameLimits(GameContext.user().getGameData().getGameCode());
    }

    protected void openGameWindow() {
        Network.getTimeout().start(MathlessOpenGameWindowRequest.class);
        mlGameService.openGameWindow(GameContext.user().getGameData().getGameCode(),
                GameContext.config().getGameTechnology(), true);
    }

    protected void setLimits() {
        Network.getTimeout().start(MathlessSetGameLimitsRequest.class);
        mlGameService.setGameLimits(GameContext.user().getGameData().getLimits().get().getGameGroup());
    }

    protected void initGameEngine() {
        Network.getTimeout().start(MathlessInitGameEngineRequest.class);
        // The same fixed argument list is sent on every engine initialization.
        mlGameService.initGameEngine(new LinkedList<>(Arrays.asList("1.0", "-1", "0")));
    }

    protected void initGame() {
        Network.getTimeout().start(MathlessInitGameRequest.class);
        mlGameService.initGame();
    }


    @Override
    public void login(Callback<DataResponseMessage<? extends MathlessInitGameInfo>> callback) {
        this.loginCallback = callback;
        // Resetting the flag makes this run go through initGame again and replace the coin sizes.
        firstLogin = true;
        getLimits();
    }

    @Override
    public void relogin(Callback<DataResponseMessage<? extends MathlessInitGameInfo>> callback) {
        this.loginCallback = callback;
        // A relogin sends no requests. It completes the new callback with null straight away.
        runCallback(null);
    }

    @Override
    public void logout() {

    }

    @Override
    public boolean isFirstLogin() {
        return firstLogin;
    }
}
