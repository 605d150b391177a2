/*
 * Contract for driving the game core: setting it up, picking a core version, networking, game
 * context and parameters, resuming, mute, debug and reading game id, window id and mode.
 * CoreHelper implements it by delegation.
 */
package com.bralevo.nativeclient.context.helper;

import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.nativeclient.games.event.GameMode;

public interface ICoreHelper {

    void initHelper();

    /**
     * Chooses which delegate later calls reach.
     */
    void switchCore(CoreVersion coreVersion);

    void registerWebView(int windowId);

    void initCore();

    void mute(boolean mute);

    boolean isGameContextRegistered();

    void reinitNetworkManager(INetworkManager manager, ITypeResolver resolver);

    String getGameId();

    void setPathes(String path);

    void clearGame();

    void resetGameContext();

    void gamePreset(String param);

    void setParams(String params);

    void resume();

    String getWindowId();

    void switchDebugForCore2(boolean isEnabled);

    GameMode getGameMode();
}
