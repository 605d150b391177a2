/*
 * Drives the casino game login sequence. login or relogin stores the callback and requests game
 * limits. The limits handler stores the limits and coin sizes, then either queries and reserves a
 * broken game on first login or calls the subclass's performLogin directly. The login response
 * either waits for a broken-game data message of type T or completes at once, and the callback
 * fires once with that data or null. Every request starts the shared timeout and every matching
 * response handler stops it; firstLogin gates the first-session-only steps.
 */
package com.bralevo.ngm.games.common.core.net;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceErrorResponse;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceRequest;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceResponse;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginErrorResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesErrorResponse;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesResponse;
import com.bralevo.casino.gateway.game.messages.RespGamingLimitNotification;
import com.bralevo.casino.gateway.game.messages.WaitClientStateNotification;
import com.bralevo.casino.gateway.game.messages.common.ClientStateErrorResponse;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.context.UserContext;
import com.bralevo.ngm.games.common.core.events.EndCasinoSessionEvent;
import com.bralevo.ngm.games.common.core.events.RespGamingLimitEvent;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.system.gateway.security.authentication.messages.LogoutNotification;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Logger;

import java.util.Collections;
import java.util.List;

public abstract class CasinoLoginHelper<T extends ResponseMessage> implements ILoginHelper<T> {

    /**
     * Starts true and is reset by login. loginFinished clears it, which turns off coin-size setup,
     * the broken-game query and the campaign refresh on later relogins.
     */
    protected boolean firstLogin = true;

    /**
     * These collaborators are read from the static contexts when the helper is constructed, so
     * they reflect whatever those contexts hold at that moment.
     */
    protected EventBus eventBus = Events.getEventBus();
    protected INetworkManager networkManager = Network.getManager();
    protected ServerTimeout timeout = Network.getTimeout();
    protected PlatformMessenger platformMessenger = GameContext.cp();
    protected UserContext userContext = GameContext.user();
    protected GameConfiguration config = GameContext.config();

    /**
     * Set by login and relogin and nulled after onSuccess or onFailure, so each stored callback is
     * invoked at most once.
     */
    protected Callback<T> loginCallback;

    /**
     * Response type carrying broken-game data; a handler for it is registered only when a broken
     * game has to be resumed.
     */
    protected Class<T> brokenDataClass;
    protected IGameService gameService;

    /**
     * addHandlers runs inside this constructor, so subclass overrides of the handler factory
     * methods execute before the subclass's own field initializers.
     */
    public CasinoLoginHelper(Class<T> brokenDataResponseClass) {
        this.brokenDataClass = brokenDataResponseClass;
        this.gameService = Network.getServiceImplementation(IGameService.class);
        addHandlers();
    }

    protected void addHandlers() {
        // With this flag set, the broken state comes from the server notification instead of the
        // broken-games list query that prepareLogin would otherwise send.
        if (config.isWaitClientStateNotification()) {
            networkManager.registerEventHandler(getWaitClientStateHandler(), WaitClientStateNotification.class);
        }
        networkManager.registerEventHandler(getLimitsHandler(), GameLimitsResponse.class);
        networkManager.registerEventHandler(getLoginHandler(), GameLoginResponse.class);
        networkManager.registerEventHandler(getLoginErrorHandler(), GameLoginErrorResponse.class);
        networkManager.registerEventHandler(getLogoutHandler(), LogoutNotification.class);
        networkManager.registerEventHandler(getRespGamingLimitHandler(), RespGamingLimitNotification.class);

        networkManager.registerEventHandler(getClientStateErrorHandler(), ClientStateErrorResponse.class);
    }

    protected IEventHandler<WaitClientStateNotification> getWaitClientStateHandler() {
        return new IEventHandler<WaitClientStateNotification>() {
            @Override
            public void onEvent(WaitClientStateNotification responseMessage) {
                // Only the first login reacts; during a relogin the notification leaves the broken
                // flag untouched.
                if (isFirstLogin()) {
                    Logger.info("[CasinoLoginHelper] WaitClientStateNotification received");
                    userContext.getGameData().setBroken(true);
                }
            }
        };
    }

    protected IEventHandler<RespGamingLimitNotification> getRespGamingLimitHandler() {
        return new IEventHandler<RespGamingLimitNotification>() {
            @Override
            public void onEvent(RespGamingLimitNotification responseMessage) {
                eventBus.fireEvent(new RespGamingLimitEvent());
            }
        };
    }

    protected IEventHandler<ClientStateErrorResponse> getClientStateErrorHandler() {
        return new IEventHandler<ClientStateErrorResponse>() {
            @Override
            public void onEvent(ClientStateErrorResponse responseMessage) {
                GameContext.cp().sendGameErrorNotification(true);
            }
        };
    }

    protected IEventHandler<LogoutNotification> getLogoutHandler() {
        return new IEventHandler<LogoutNotification>() {
            @Override
            public void onEvent(LogoutNotification responseMessage) {
                Events.fire(new EndCasinoSessionEvent("Logout notification"));
            }
        };
    }

    protected IEventHandler<GameLoginResponse> getLoginHandler() {
        return new IEventHandler<GameLoginResponse>() {
            @Override
            public void onEvent(GameLoginResponse response) {
                timeout.stop();
                Logger.info("[CasinoLoginHelper] Game session started, waiting for broken game: " + userContext.getGameData().isBroken());
                // A broken game on a casino server during the first login defers completion: the
                // broken-data handler is registered and the timeout started, and loginFinished
                // then runs from getBrokenDataHandler when the data arrives. Every other case
                // completes immediately with null data.
                if (userContext.getGameData().isBroken() && config.getServerType() == GameConfiguration.ServerType.CASINO && firstLogin) {
                    if (config.getServerType() == GameConfiguration.ServerType.CASINO) {
                        networkManager.registerEventHandler(getBrokenDataHandler(), brokenDataClass);
                        timeout.start(brokenDataClass);
                    }
                } else {
                    Logger.info("[CasinoLoginHelper] Success relogin to the game");
                    loginFinished(null);
                }
            }
        };
    }

    protected IEventHandler<GameLoginErrorResponse> getLoginErrorHandler() {
        // Chosen once, when addHandlers runs in the constructor, from the single-login-session
        // setting.
        return config.isSingleLoginSessionSupported() ? getLoginErrorHandlerWithRelogin() : getDefaultLoginErrorHandler();
    }

    protected IEventHandler<GameLoginErrorResponse> getDefaultLoginErrorHandler() {
        return new IEventHandler<GameLoginErrorResponse>() {
            @Override
            public void onEvent(GameLoginErrorResponse responseMessage) {
                timeout.stop();
                loginError();
            }
        };
    }

    /**
     * Set on the first login error and never cleared in this class, so the close-session retry is
     * attempted at most once per helper instance.
     */
    private boolean firstLoginFailed;

    protected IEventHandler<GameLoginErrorResponse> getLoginErrorHandlerWithRelogin() {
        return new IEventHandler<GameLoginErrorResponse>() {
            @Override
            public void onEvent(GameLoginErrorResponse responseMessage) {
                Logger.warn("[CasinoLoginHelper] onEvent(GameLoginErrorResponse resp) handler");
                timeout.stop();
                // On the first failure, success and error handlers for the close request are both
                // registered, and each one clears the other's handlers so only one outcome is
                // acted on. The timeout is then started and the request sent.
                if (!firstLoginFailed) {
                    firstLoginFailed = true;
                    Logger.warn("Login failed, try to close opened user session");
                    networkManager.registerEventHandler(new IDisposableEventHandler<CloseSingleInstanceResponse>() {
                        @Override
                        public void onEvent(CloseSingleInstanceResponse responseMessage) {
                            timeout.stop();
                            networkManager.clearMessageHandlers(CloseSingleInstanceErrorResponse.class);
                            Logger.info("Another user session was successfully closed, try to login again");
                            // If the closed session left a broken game on a casino server, the
                            // game is marked broken and the broken-data handler registered before
                            // logging in again, so the resumed state is delivered.
                            if (responseMessage.getData().getBrokenGameCode() != null && config.getServerType() == GameConfiguration.ServerType.CASINO) {
                                userContext.getGameData().setBroken(true);
                                networkManager.registerEventHandler(getBrokenDataHandler(), brokenDataClass);
                            }
                            performLogin();
                        }
                    }, CloseSingleInstanceResponse.class);
                    networkManager.registerEventHandler(new IDisposableEventHandler<CloseSingleInstanceErrorResponse>() {
                        @Override
                        public void onEvent(CloseSingleInstanceErrorResponse responseMessage) {
                            timeout.stop();
                            networkManager.clearMessageHandlers(CloseSingleInstanceResponse.class);
                            Logger.error("Cannot close another user session - login failed");
                            loginError();
                        }
                    }, CloseSingleInstanceErrorResponse.class);
                    timeout.start(CloseSingleInstanceRequest.class);
                    gameService.closeSingleInstanceGame(userContext.getGameData().getGameCode());
                } else {
                    // A second login error after the retry reports failure to the callback.
                    loginError();
                }
            }
        };
    }

    protected IEventHandler<GameLimitsResponse> getLimitsHandler() {
        return new IEventHandler<GameLimitsResponse>() {
            @Override
            public void onEvent(GameLimitsResponse response) {
                timeout.stop();

                // The first limits response wins; later ones, for example on relogin, do not
                // replace the stored data unless clear was called.
                if (!GameContext.limits().isInitialized()) {
                    GameContext.limits().initialize(response.getData());
                }
                if (isFirstLogin()) {
                    List<Long> coins = response.getData().getCoinSizes();
                    // Falls back to the configured coin sizes when the server sends none. The
                    // chosen list is sorted in place in ascending order, so server sizes [50, 10,
                    // 20] are stored as [10, 20, 50].
                    if (coins == null || coins.isEmpty()) {
                        coins = config.getCoinSizes();
                    }
                    Collections.sort(coins);
                    GameContext.limits().setCoinSizes(coins);
                }

                prepareLogin();
            }
        };
    }

    protected IEventHandler<BrokenGamesListResponse> getBrokenGameListHandler() {
        return new IDisposableEventHandler<BrokenGamesListResponse>() {
            @Override
            public void onEvent(BrokenGamesListResponse response) {
                timeout.stop();
                boolean waitForBrokenGameData;
                // The game counts as broken only if the server returned a list that contains this
                // game's code; a null list means not broken.
                if (response.getData().getBrokenGames() != null && response.getData().getBrokenGames().contains(userContext.getGameData().getGameCode())) {
                    waitForBrokenGameData = true;
                } else {
                    waitForBrokenGameData = false;
                }

                userContext.getGameData().setBroken(waitForBrokenGameData);
                // Login
                if (waitForBrokenGameData) {
                    // The broken game is reserved before logging in. Each reply handler clears the
                    // other one.
                    networkManager.registerEventHandler(new IDisposableEventHandler<ReserveBrokenGamesResponse>() {
                        @Override
                        public void onEvent(ReserveBrokenGamesResponse response) {
                            timeout.stop();
                            networkManager.clearMessageHandlers(ReserveBrokenGamesErrorResponse.class);
                            performLogin();
                        }
                    }, ReserveBrokenGamesResponse.class);
                    networkManager.registerEventHandler(new IDisposableEventHandler<ReserveBrokenGamesErrorResponse>() {
                        @Override
                        public void onEvent(ReserveBrokenGamesErrorResponse responseMessage) {
                            timeout.stop();
                            networkManager.clearMessageHandlers(ReserveBrokenGamesResponse.class);

                            // If the reservation fails, login goes ahead as a fresh game, and the
                            // platform is then sent an error notification with false.
                            userContext.getGameData().setBroken(false);
                            performLogin();
                            platformMessenger.sendGameErrorNotification(false);
                        }
                    }, ReserveBrokenGamesErrorResponse.class);
                    timeout.start(ReserveBrokenGamesRequest.class);
                    gameService.reserveBrokenGame(userContext.getGameData().getGameCode());
                } else {
                    performLogin();
                }
            }
        };
    }

    protected void getLimits() {
        // Afterwards the manager is set offline unconditionally, whatever its state was before
        // this call.
        if (userContext.getGameMode() == GameMode.FOR_FUN) {
            // temporarily go online so the limits request reaches the server
            networkManager.setOffline(false);
            sendLimitsRequest();
            networkManager.setOffline(true);
        } else {
            sendLimitsRequest();
        }
    }

    /**
     * Completes the deferred login with the broken-game data as the callback result.
     */
    protected IEventHandler<T> getBrokenDataHandler() {
        return new IDisposableEventHandler<T>() {
            @Override
            public void onEvent(T responseMessage) {
                timeout.stop();
                loginFinished(responseMessage);
            }
        };
    }

    @Override
    public void login(Callback<T> loginCallback) {
        this.loginCallback = loginCallback;
        // A fresh login restores the first-login behaviour; relogin keeps the current flag, so
        // after a completed login it skips the broken-game and coin-size steps.
        firstLogin = true;
        getLimits();
    }

    @Override
    public void relogin(Callback<T> loginCallback) {
        this.loginCallback = loginCallback;
        getLimits();
    }

    @Override
    public boolean isFirstLogin() {
        return firstLogin;
    }

    @Override
    public void logout() {
        gameService.gameLogout(userContext.getGameData().getGameCode());
    }

    protected void loginFinished(final T brokenGameData) {
        // When unlocked features are supported, the first login's callback waits until the
        // campaign state refresh calls back. firstLogin is cleared right after the refresh is
        // requested, possibly before the callback runs.
        if (firstLogin && GameContext.config().isUnlockedFeaturesSupported()) {
            GameContext.campaignState().refresh(new Runnable() {
                @Override
                public void run() {
                    runCallback(brokenGameData);
                }
            });
        } else {
            runCallback(brokenGameData);
        }
        firstLogin = false;
    }

    protected void runCallback(T brokenGameData) {
        // The null check makes a second completion for the same login a no-op.
        if (loginCallback != null) {
            loginCallback.onSuccess(brokenGameData);
            loginCallback = null;
        }
    }

    protected void loginError() {
        if (loginCallback != null) {
            // Failure carries no error object.
            loginCallback.onFailure(null);
            loginCallback = null;
        }
    }

    protected void prepareLogin() {
        // The broken-games query is sent only on a first login without the wait-client-state
        // setting; otherwise login proceeds directly.
        if (isFirstLogin() && !config.isWaitClientStateNotification()) {
            timeout.start(BrokenGamesListRequest.class);
            networkManager.registerEventHandler(getBrokenGameListHandler(), BrokenGamesListResponse.class);
            gameService.getBrokenGames(null);
        } else {
            performLogin();
        }
    }

    /**
     * Sends the actual login request; its replies are processed by the GameLoginResponse and
     * GameLoginErrorResponse handlers registered in addHandlers.
     */
    protected abstract void performLogin();

    protected void sendLimitsRequest() {
        // The timeout is started before the request; the limits handler stops it when the response
        // arrives.
        timeout.start(GameLimitsRequest.class);
        gameService.gameLimits(userContext.getGameData().getGameCode());
    }

    /**
     * By default no saved coin is provided; subclasses may return one.
     */
    protected Long getSavedCoin() {
        return null;
    }
}
