/*
 * Deprecated ICoreHelperDelegate for the core 2 game libraries. Most lifecycle methods are empty
 * and isGameContextRegistered is hard-wired to false. The working methods read or change static
 * GameContext, Network and Stage state from the common and common4 packages. That covers network
 * setup, game code, resume, window id as session id, debug overlay and game mode mapping.
 */
package com.bralevo.nativeclient.context.helper;

import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.nativeclient.games.event.GameMode;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common4.java.net.MessageSerializer;
import com.bralevo.ngm.uicore.project.Stage;

@Deprecated
public class LobbyCore2Delegate implements ICoreHelperDelegate {

    @Override
    public void registerWebView(int windowId) {
    }

    @Override
    public void initCore() {
    }

    @Override
    public void mute(boolean mute) {
    }

    @Override
    public boolean isGameContextRegistered(){
        // Always false, whatever the GameContext state.
        return false;
    }

    @Override
    public void reinitNetworkManager(INetworkManager manager, ITypeResolver resolver) {
        // The manager goes to both the common and the common4 Network, but only common4 gets a
        // serializer built from the resolver.
        Network.setManager(manager);
        com.bralevo.ngm.games.common4.core.context.Network.setManager(manager);
        com.bralevo.ngm.games.common4.core.context.Network.setMessageSerializer(new MessageSerializer(resolver));
    }

    @Override
    public String getGameId() {
        // Throws if GameContext has no game data.
        return GameContext.gameData().getGameCode();
    }

    @Override
    public void setPathes(String externalPath){
    }

    @Override
    public void clearGame() {
    }

    @Override
    public void resetGameContext() {
    }

    @Override
    public void gamePreset(String params){
    }

    @Override
    public void setParams(String params){
    }

    @Override
    public void resume() {
        GameContext.resume();
    }

    @Override
    public String getWindowId() {
        String windowId = null;
        try {
            // Tries the common GameContext session id first and falls back to common4 only when
            // that is null.
            windowId = GameContext.user().getLoginData().getSessionId();
            if (windowId == null) {
                windowId = com.bralevo.ngm.games.common4.core.context.GameContext.user().getLoginData().getSessionId();
            }
        } catch (Exception e) {
        }
        return windowId;
    }

    @Override
    public void switchDebugForCore2(boolean isEnabled) {
            // Acts only when the flag actually changes, so the overlay is added or removed exactly
            // once per switch.
            if (GameContext.config().isAllowDebug() != isEnabled) {
                GameContext.config().setAllowDebug(isEnabled);
                if (isEnabled) {
                    Stage.addOverlay(GameDebug.getInstance());
                } else {
                    Stage.removeOverlay(GameDebug.getInstance());
                }
            }
    }

    @Override
    public GameMode getGameMode() {
        GameMode gameMode;
        // Maps the core's mode onto the client enum: GAME_BONUS counts as REAL, and any value not
        // listed falls back to DEMO.
        switch (GameContext.user().getGameMode()) {
            case DEMO:
                gameMode = GameMode.DEMO;
                break;
            case FOR_FUN:
                gameMode = GameMode.FOR_FUN;
                break;
            case REAL:
                gameMode = GameMode.REAL;
                break;
            case GAME_BONUS:
                gameMode = GameMode.REAL;
                break;
            default:
                gameMode = GameMode.DEMO;
                break;
        }
        return gameMode;
    }
}
