/*
 * Client-side controller that listens for balance and error messages and, when started outside
 * offline mode, connects and logs in synchronously. The constructor wraps the given messenger and
 * registers three network handlers. These copy balance and error data into CPContext and push
 * balance updates through GameMessenger. start runs login, which queues the connect work on the
 * executor and then blocks the caller until a login response or login error handler sets
 * loginDone. JavaEntryPoint sets up Network and registers CPContext before it creates this class.
 */
package com.bralevo.ngm.games.common4.java;

import com.bralevo.casino.client.authentication.proxy.api.IAuthenticationService;
import com.bralevo.casino.gateway.game.messages.ErrorNotification;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.core.client.api.ConnectEvent;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.java.context.CPContext;
import com.bralevo.ngm.games.common4.java.messenger.GameMessenger;
import com.bralevo.ngm.games.common4.java.model.config.EnvConfig;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.system.common.types.api.game.GameMode;
import com.bralevo.system.gateway.security.authentication.messages.GameDynamicBalanceChangeNotification;
import com.bralevo.system.gateway.security.authentication.messages.LoginErrorResponse;
import com.bralevo.system.gateway.security.authentication.messages.LoginResponse;
import com.bralevo.utils.log.Logger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ClientPlatform {

    protected GameMessenger messenger;

    /** Set under this object's monitor once a login response or error has been received. */
    private boolean loginDone;

    /**
     * With an unbounded queue, threads beyond the single core thread are never started, so tasks
     * run one at a time in submission order.
     */
    protected final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 5, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());

    public ClientPlatform(IMessenger<String> messenger) {
        this.messenger = new GameMessenger(messenger);
        init();
    }

    /**
     * Called from the constructor, so an override in a subclass runs before that subclass's own
     * field initializers.
     */
    protected void init() {
        initHandlers();
    }

    public void start() {
        // In offline mode no login happens and start returns immediately.
        if (!CPContext.get().isOfflineMode()) {
            login();
        }
    }

    private void login() {
        final ClientPlatform platform = this;
        // Reset under the monitor so that a later start waits for a fresh response instead of
        // seeing the previous one.
        synchronized (platform) {
            platform.loginDone = false;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final EnvConfig cfg = CPContext.get().getEnvConfig();
                // Both login handlers are in place before connect is called. Each one sets
                // loginDone and wakes the waiting caller, so a login error releases start just as
                // success does.
                Network.getManager().registerEventHandler(new IDisposableEventHandler<LoginResponse>() {
                    public void onEvent(LoginResponse responseMessage) {
                        Logger.info("User has logged in");
                        CPContext.get().setUserName(responseMessage.getToken().getUserName());
                        // The currency is stored upper-cased; for example, "eur" becomes "EUR".
                        CPContext.get().setCurrency(responseMessage.getToken().getCurrency().toUpperCase());
                        synchronized (platform) {
                            platform.loginDone = true;
                            platform.notifyAll();
                        }
                    }
                }, LoginResponse.class);
                Network.getManager().registerEventHandler(new IDisposableEventHandler<LoginErrorResponse>() {
                    public void onEvent(LoginErrorResponse responseMessage) {
                        Logger.error("Cannot login! " + responseMessage.getError());
                        synchronized (platform) {
                            platform.loginDone = true;
                            platform.notifyAll();
                        }
                    }
                }, LoginErrorResponse.class);
                // The login request is sent only after the connect event. It uses the credentials
                // and client details from the EnvConfig read at the start of this task.
                Network.registerEventHandler(new IEventHandler<ConnectEvent>() {
                    public void onEvent(ConnectEvent responseMessage) {
                        Logger.info("Connected.");
                        IAuthenticationService authService = Network.getManager().getServiceImplementation(IAuthenticationService.class);
                        // GameMode.valueOf throws if the configured mode string does not exactly
                        // match a constant name, and then no login request is sent.
                        authService.login(cfg.getUsername(), cfg.getPassword(), GameMode.valueOf(cfg.getMode()),
                                cfg.getClientVersion(), cfg.getLang(), cfg.getCasinoName(), null, cfg.getClientPlatform(),
                                cfg.getClientType(), cfg.getMultiDialogSupport(), cfg.getDeliveryPlatform(),
                                cfg.getDeviceFamily(), cfg.getOsName(), cfg.getWebChatSupport()
                        );
                        Logger.info("Try to login... " + cfg.getLoginInfo());
                    }
                }, ConnectEvent.class);
                Logger.info("Try to connect with OGW server... " + cfg.getConnectionInfo());
                Network.getManager().connect();
            }
        });
        // The loginDone flag lets the wait return even if the response arrives and notifyAll runs
        // before this wait starts.
        synchronized (platform) {
            try {
                // Loops to guard against spurious wakeups. There is no timeout, so this returns
                // only after a login handler runs or the thread is interrupted.
                while (!platform.loginDone) {
                    platform.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void initHandlers() {
        Network.registerEventHandler(new IEventHandler<GameLoginResponse>() {
            public void onEvent(GameLoginResponse response) {
                // Credit from a game login response becomes the stored balance and is also pushed
                // to the game through the messenger.
                CPContext.get().setBalance(response.getData().getCredit());
                messenger.sendBalance(response.getData().getCredit());
            }
        }, GameLoginResponse.class);

        Network.registerEventHandler(new IEventHandler<GameDynamicBalanceChangeNotification>() {
            public void onEvent(GameDynamicBalanceChangeNotification response) {
                // Only balance type 0 is applied, and only while the context is not busy. Other
                // types, and updates that arrive while busy, are dropped, not queued.
                if(response.getData().getTypeBalance() == 0 && !CPContext.get().isBusy()) {
                    CPContext.get().setBalance(response.getData().getBalanceInCents());
                    messenger.sendBalance(response.getData().getBalanceInCents());
                }
            }
        }, GameDynamicBalanceChangeNotification.class);

        Network.registerEventHandler(new IEventHandler<ErrorNotification>() {
            @Override
            public void onEvent(ErrorNotification responseMessage) {
                // Stores the error data in the context; nothing here reacts to it further.
                CPContext.get().setErrorInfo(responseMessage.getData());
            }
        }, ErrorNotification.class);
    }

}
