/*
 * Deprecated facade that implements ICoreHelper by forwarding every call to a swappable
 * ICoreHelperDelegate. initHelper registers AndroidEssentials and creates a LobbyCore2Delegate if
 * none is set. switchCore replaces the delegate only for the two CORE20 versions. Every other
 * method is a one-line pass-through, so the delegate must be set before any of them is called.
 */
package com.bralevo.nativeclient.context.helper;

import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.nativeclient.games.event.GameMode;
import com.bralevo.utils.AndroidEssentials;

@Deprecated
public class CoreHelper implements ICoreHelper {

    /**
     * Public and mutable, so outside code can replace the delegate directly; it is null until
     * initHelper or switchCore sets it.
     */
    public ICoreHelperDelegate helper;

    public CoreHelper(){}

    @Override
    public void initHelper(){
        AndroidEssentials.register();
        // A delegate already installed by switchCore or by direct assignment is kept rather than
        // overwritten.
        if (helper == null) {
            helper = new LobbyCore2Delegate();
        }
    }

    @Override
    public void switchCore(CoreVersion coreVersion) {
        // Placing default first does not change matching; versions other than the two CORE20 ones
        // leave helper as it is. A null coreVersion throws NullPointerException here.
        switch(coreVersion){
            default: {
                break;
            }
            case CORE20_COMMONS40:
            case CORE20_COMMONS32: {
                // A fresh delegate is created even when the current one is already a
                // LobbyCore2Delegate.
                helper = new LobbyCore2Delegate();
            }
        }
    }

    @Override
    public void registerWebView(final int windowId){
        // Like each forwarding method, this throws NullPointerException if helper is still null.
        helper.registerWebView(windowId);
    }

    @Override
    public void initCore() {
        helper.initCore();
    }

    @Override
    public void mute(boolean mute){
        helper.mute(mute);
    }

    @Override
    public boolean isGameContextRegistered(){
        return helper.isGameContextRegistered();
    }

    @Override
    public void reinitNetworkManager(INetworkManager manager, ITypeResolver resolver) {
        helper.reinitNetworkManager(manager, resolver);
    }

    @Override
    public String getGameId() {
        return helper.getGameId();
    }

    @Override
    public void setPathes(String externalPath){
        helper.setPathes(externalPath);
    }

    @Override
    public void clearGame() {
        helper.clearGame();
    }

    @Override
    public void resetGameContext() {
        helper.resetGameContext();
    }

    @Override
    public void gamePreset(String params){
        helper.gamePreset(params);
    }

    @Override
    public void setParams(String params){
        helper.setParams(params);
    }

    @Override
    public void resume() {
        helper.resume();
    }

    @Override
    public String getWindowId() {
        return helper.getWindowId();
    }

    @Override
    public void switchDebugForCore2(boolean isUserDebug) {
        helper.switchDebugForCore2(isUserDebug);
    }

    @Override
    public GameMode getGameMode() {
        return helper.getGameMode();
    }
}
