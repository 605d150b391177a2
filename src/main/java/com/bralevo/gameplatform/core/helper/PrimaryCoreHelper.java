/*
 * Implements ICoreHelper as a thin forwarder: every call except initHelper and switchCore goes
 * unchanged to the ICoreHelperDelegate currently held in delegate. initHelper registers
 * AndroidEssentials and installs the commons-32 delegate when none is set. switchCore swaps in the
 * delegate for a chosen CoreVersion. A delegate must be in place before any forwarded call, or
 * that call throws NullPointerException.
 */
package com.bralevo.gameplatform.core.helper;

import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.nativeclient.context.helper.CoreVersion;
import com.bralevo.nativeclient.context.helper.ICoreHelper;
import com.bralevo.nativeclient.context.helper.ICoreHelperDelegate;
import com.bralevo.nativeclient.games.event.GameMode;
import com.bralevo.utils.AndroidEssentials;

public class PrimaryCoreHelper implements ICoreHelper {

    /**
     * Public and mutable, so a caller can set it before initHelper, which then keeps it instead of
     * installing the default.
     */
    public ICoreHelperDelegate delegate;

    @Override
    public void initHelper() {
        // Registration happens on every initHelper call, even when a delegate is already set.
        AndroidEssentials.register();

        if (delegate == null) {
            delegate = new LobbyCommons32Delegate();
        }
    }

    @Override
    public void switchCore(CoreVersion version) {
        // A CoreVersion not listed here leaves the current delegate in place, and a null version
        // throws NullPointerException. Each switch builds a new delegate instance.
        switch (version) {
            case CORE20_COMMONS32:
                delegate = new LobbyCommons32Delegate();
                break;
            case CORE20_COMMONS40:
                delegate = new LobbyCommons40Delegate();
                break;
        }
    }

    @Override
    public void registerWebView(int id) {
        delegate.registerWebView(id);
    }

    @Override
    public void initCore() {
        delegate.initCore();
    }

    @Override
    public void mute(boolean mute) {
        delegate.mute(mute);
    }

    @Override
    public boolean isGameContextRegistered() {
        return delegate.isGameContextRegistered();
    }

    @Override
    public void reinitNetworkManager(INetworkManager networkManager, ITypeResolver typeResolver) {
        delegate.reinitNetworkManager(networkManager, typeResolver);
    }

    @Override
    public String getGameId() {
        return delegate.getGameId();
    }

    @Override
    public void setPathes(String path) {
        delegate.setPathes(path);
    }

    @Override
    public void clearGame() {
        delegate.clearGame();
    }

    @Override
    public void resetGameContext() {
        delegate.resetGameContext();
    }

    @Override
    public void gamePreset(String gameId) {
        delegate.gamePreset(gameId);
    }

    @Override
    public void setParams(String gameId) {
        delegate.setParams(gameId);
    }

    @Override
    public void resume() {
        delegate.resume();
    }

    @Override
    public String getWindowId() {
        return delegate.getWindowId();
    }

    @Override
    public void switchDebugForCore2(boolean enable) {
        delegate.switchDebugForCore2(enable);
    }

    @Override
    public GameMode getGameMode() {
        return delegate.getGameMode();
    }
}
