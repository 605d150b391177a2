/*
 * Runs a casino game login as a chain of server round trips on the shared network manager. login
 * or relogin first requests game limits. The limits handler calls prepareLogin, which on a first
 * login may query and reserve a broken game before calling the subclass's performLogin. The login
 * response handler then either finishes at once or waits for a broken-data message of type T. The
 * result reaches a one-shot callback. Most request steps start the shared ServerTimeout just
 * before sending, and the matching response handlers stop it. Handlers share the firstLogin,
 * firstLoginFailed and loginCallback state.
 */
package com.bralevo.ngm.games.common4.core.net;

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
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.ngm.games.common4.core.events.EndCasinoSessionEvent;
import com.bralevo.ngm.games.common4.core.events.RespGamingLimitEvent;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.system.gateway.security.authentication.messages.LogoutNotification;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Logger;

import java.util.Collections;
import java.util.List;

/**
 * T is the broken-game data message. When a broken game is resumed, loginFinished receives it and
 * it is passed to the callback's onSuccess; otherwise null is passed.
 */
public abstract class CasinoLoginHelper<T extends ResponseMessage> implements ILoginHelper<T> {

    /**
     * login sets this to true and loginFinished clears it, while relogin leaves it alone. So after
     * one completed login, a relogin skips the broken-game query and the coin-size setup.
     */
    protected boolean firstLogin = true;
    /**
     * Nothing here ever clears this flag, so closing the other session and retrying is tried at
     * most once for the life of this helper.
     */
    private boolean firstLoginFailed;

    protected EventBus eventBus = Events.getEventBus();
    protected INetworkManager networkManager = Network.getManager();
    protected ServerTimeout timeout = Network.getTimeout();

    protected IGameService gameService;
    protected IPlatformMessenger platformMessenger = GameContext.cp();
    protected UserContext userContext = GameContext.user();
    protected GameConfiguration config = GameContext.config();
    /**
     * The broken-data handler is registered under this class, and the timeout is started with it
     * while waiting for that message.
     */
    protected Class<T> brokenDataClass;
    /**
     * The login outcome is delivered only once. runCallback and loginError null this field after
     * use, so later responses find no callback and do nothing.
     */
    protected Callback<T> loginCallback;

    /**
     * addHandlers runs inside the constructor, so subclass overrides of the handler getters run
     * before the subclass's own field initializers.
     */
    public CasinoLoginHelper(Class<T> brokenDataClass) {
        this.brokenDataClass = brokenDataClass;
        gameService = Network.getServiceImplementation(IGameService.class);
        addHandlers();
    }

    protected void addHandlers() {
        // This pairs with prepareLogin: when the flag is set, the broken-games list query is
        // skipped and the server's notification marks the game as broken instead.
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
                // The notification only has an effect during a first login, where it makes the
                // login response handler wait for broken data.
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
                // Login finishes at once if the game is not broken, the server is not CASINO, or
                // this is not the first login. Example: first login, CASINO, broken true → none of
                // those hold, so a T handler is registered, the timeout restarts, and
                // loginFinished waits for the T message.
                if (!userContext.getGameData().isBroken() || config.getServerType() != GameConfiguration.ServerType.CASINO || !firstLogin) {
                    Logger.info("[CasinoLoginHelper] Success relogin to the game");
                    loginFinished(null);
                } else if (config.getServerType() == GameConfiguration.ServerType.CASINO) {
                    networkManager.registerEventHandler(getBrokenDataHandler(), brokenDataClass);
                    timeout.start(brokenDataClass);
                }
            }
        };
    }

    protected IEventHandler<GameLoginErrorResponse> getLoginErrorHandler() {
        // The choice is made once, when addHandlers runs in the constructor. Changing the config
        // afterwards does not swap the registered handler.
        return (config.isSingleLoginSessionSupported())
                ? getLoginErrorHandlerWithRelogin()
                : getDefaultLoginErrorHandler();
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

    protected IEventHandler<GameLoginErrorResponse> getLoginErrorHandlerWithRelogin() {
        return new IEventHandler<GameLoginErrorResponse>() {
            @Override
            public void onEvent(GameLoginErrorResponse responseMessage) {
                Logger.warn("[CasinoLoginHelper] onEvent(GameLoginErrorResponse resp) handler");
                timeout.stop();
                // The first failure tries to close the other open session and log in again. A
                // second failure goes straight to loginError.
                if (!firstLoginFailed) {
                    firstLoginFailed = true;
                    Logger.warn("Login failed, try to close opened user session");
                    // Two handlers are registered, one for success and one for error. Whichever
                    // fires clears the handlers of the other message class, so a late reply of the
                    // other kind has no handler.
                    networkManager.registerEventHandler(new IDisposableEventHandler<CloseSingleInstanceResponse>() {
                        @Override
                        public void onEvent(CloseSingleInstanceResponse responseMessage) {
                            timeout.stop();
                            networkManager.clearMessageHandlers(CloseSingleInstanceErrorResponse.class);
                            Logger.info("Another user session was successfully closed, try to login again");
                            // If the closed session left a broken game on a CASINO server, the
                            // game is marked broken and the T handler is registered before the
                            // retry, so the broken data can be received.
                            if ((responseMessage.getData().getBrokenGameCode() != null) && (config.getServerType() == GameConfiguration.ServerType.CASINO)) {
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
                    // The timeout is started before the close request goes out, and both reply
                    // handlers stop it.
                    timeout.start(CloseSingleInstanceRequest.class);
                    gameService.closeSingleInstanceGame(userContext.getGameData().getGameCode());
                } else {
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
                // Limits are initialized from the first response only; later responses leave them
                // as they are.
                if (!GameContext.limits().isInitialized()) {
                    GameContext.limits().initialize(response.getData());
                }
                if (isFirstLogin()) {
                    List<Long> coins = response.getData().getCoinSizes();
                    // Coin sizes are taken from the server on a first login, falling back to the
                    // configured list when the server's list is null or empty. Collections.sort
                    // orders the list in place, e.g. [50, 10, 25] becomes [10, 25, 50].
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
                // A null list counts as not broken. Otherwise the game is broken only if the list
                // contains this game's code.
                if (response.getData().getBrokenGames() != null && response.getData().getBrokenGames().contains(userContext.getGameData().getGameCode())) {
                    waitForBrokenGameData = true;
                } else {
                    waitForBrokenGameData = false;
                }
                userContext.getGameData().setBroken(waitForBrokenGameData);
                if (waitForBrokenGameData) {
                    // Before logging in, the broken game is reserved. On success the login runs
                    // with broken still true. On error, broken is cleared, the login runs as a
                    // normal one, and then the platform is sent an error notification with false.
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
        // In FOR_FUN mode the manager is switched online just long enough to send the limits
        // request. Afterwards it is set offline, whatever state it was in before.
        if (userContext.getGameMode() == GameMode.FOR_FUN) {
            // limits are requested from the server even in offline fun mode
            networkManager.setOffline(false);
            sendLimitsRequest();
            networkManager.setOffline(true);
        } else {
            sendLimitsRequest();
        }
    }

    protected IEventHandler<T> getBrokenDataHandler() {
        return new IDisposableEventHandler<T>() {
            @Override
            public void onEvent(T responseMessage) {
                // Receiving the broken data ends the wait started in the login handler or the
                // close-session retry. The data is then passed on as the login result.
                timeout.stop();
                loginFinished(responseMessage);
            }
        };
    }

    @Override
    public void login(Callback<T> loginCallback) {
        this.loginCallback = loginCallback;
        // Only login resets firstLogin; relogin keeps the current value.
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
        // On a first login with unlocked features supported, the callback is deferred until the
        // campaign state refresh calls back. firstLogin is cleared right after the refresh is
        // requested, not when it completes.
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

    protected void runCallback(final T brokenGameData) {
        // A null callback means the outcome was already delivered or no login is pending, so
        // nothing happens.
        if (loginCallback != null) {
            loginCallback.onSuccess(brokenGameData);
            loginCallback = null;
        }
    }

    protected void loginError() {
        if (loginCallback != null) {
            // Failure is reported with a null argument, so the callback gets no error detail.
            loginCallback.onFailure(null);
            loginCallback = null;
        }
    }

    protected void prepareLogin() {
        // The broken-games list is queried only on a first login when the client-state
        // notification is not in use. Example: relogin after success → firstLogin is false, so
        // performLogin runs directly.
        if (isFirstLogin() && !config.isWaitClientStateNotification()) {
            timeout.start(BrokenGamesListRequest.class);
            networkManager.registerEventHandler(getBrokenGameListHandler(), BrokenGamesListResponse.class);
            gameService.getBrokenGames(null);
        } else {
            performLogin();
        }
    }

    /**
     * Subclasses send the actual login request here. The reply arrives at the GameLoginResponse or
     * GameLoginErrorResponse handler registered in addHandlers.
     */
    protected abstract void performLogin();

    protected void sendLimitsRequest() {
        // The timeout is keyed by the request class and started before sending; the limits handler
        // stops it.
        timeout.start(GameLimitsRequest.class);
        gameService.gameLimits(userContext.getGameData().getGameCode());
    }

    protected Long getSavedCoin() {
        // By default there is no saved coin; subclasses may override this to supply one.
        return null;
    }
}
