/*
 * Holds the shared client-platform session state in one process-wide instance: game mode,
 * environment config, busy flag, balance, currency, user name, last error and an event bus. A
 * caller builds a CPContext and passes it to register, and every later get returns that same
 * object. Code that calls get, such as the request handlers in RemoteMessengerJava, therefore
 * needs register to have run first. Offline mode is not stored but derived from the game mode on
 * each call.
 */
package com.bralevo.ngm.games.common4.java.context;

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.java.model.config.EnvConfig;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.utils.binding.properties.LongProperty;

public class CPContext {

    /**
     * Set only by register; get returns null until then, and a second register replaces the first
     * context.
     */
    private static CPContext instance;

    private GameMode gameMode;
    private EnvConfig envConfig;
    private boolean busy;
    /**
     * Starts at 0 and is kept in a bindable property, so setBalance changes reach anything bound
     * through getBalanceProperty.
     */
    private LongProperty balance = new LongProperty(0L);
    private String currency;
    /**
     * A bus exists from construction, so handlers can fire events without any setup; setEventBus
     * swaps it for the whole context.
     */
    private EventBus eventBus = new EventBus();
    private String userName;
    private ErrorNotificationInfo errorInfo;

    public static void register(CPContext instance) {
        CPContext.instance = instance;
    }

    public static CPContext get() {
        return instance;
    }

    public CPContext() {

    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public EnvConfig getEnvConfig() {
        return envConfig;
    }

    public void setEnvConfig(EnvConfig envConfig) {
        this.envConfig = envConfig;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public Long getBalance() {
        return balance.getValue();
    }

    public void setBalance(Long balance) {
        this.balance.setValue(balance);
    }

    public LongProperty getBalanceProperty() {
        return balance;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public ErrorNotificationInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorNotificationInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * Only DEMO counts as offline; any other mode, or a null mode, gives false, because the
     * comparison is by reference and dereferences nothing.
     */
    public boolean isOfflineMode(GameMode gameMode) {
        return gameMode == GameMode.DEMO;
    }

    public boolean isOfflineMode() {
        return isOfflineMode(gameMode);
    }
}
