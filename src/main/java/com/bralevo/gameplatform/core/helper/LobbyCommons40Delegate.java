/*
 * Backs the core helper contract with the common4 library's static GameContext and Network, and
 * reads the game code, session id, user game mode and debug flag from them. Most lifecycle methods
 * have empty bodies, and isGameContextRegistered always returns false. Replacing the network
 * manager also installs a new message serializer.
 */
package com.bralevo.gameplatform.core.helper;

import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.nativeclient.context.helper.ICoreHelperDelegate;
import com.bralevo.nativeclient.games.event.GameMode;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common4.java.net.MessageSerializer;
import com.bralevo.ngm.uicore.project.Stage;

public class LobbyCommons40Delegate implements ICoreHelperDelegate {
    @Override
    public void registerWebView(int id) {
    }

    @Override
    public void initCore() {
    }

    @Override
    public void mute(boolean mute) {
    }

    @Override
    public boolean isGameContextRegistered() {
        return false;
    }

    @Override
    public void reinitNetworkManager(INetworkManager networkManager, ITypeResolver typeResolver) {
        // The common4 Network also takes a MessageSerializer, which is built fresh from the given
        // type resolver each time the manager is replaced.
        Network.setManager(networkManager);
        Network.setMessageSerializer(new MessageSerializer(typeResolver));
    }

    @Override
    public String getGameId() {
        return GameContext.gameData().getGameCode();
    }

    @Override
    public void setPathes(String path) {
    }

    @Override
    public void clearGame() {
    }

    @Override
    public void resetGameContext() {
    }

    @Override
    public void gamePreset(String gameId) {
    }

    @Override
    public void setParams(String gameId) {
    }

    @Override
    public void resume() {
        GameContext.resume();
    }

    @Override
    public String getWindowId() {
        String windowId = null;

        // Any Exception thrown while walking from user to login data to session id is caught,
        // which leaves windowId null, so callers must accept a null result.
        try {
            windowId = GameContext.user().getLoginData().getSessionId();
        } catch (Exception ignored) {
        }

        return windowId;
    }

    @Override
    public void switchDebugForCore2(boolean enable) {
        // Acts only on a real change of state, so repeated calls with the same value neither add
        // nor remove the GameDebug overlay again. The flag is set before the overlay changes.
        if (GameContext.config().isAllowDebug() != enable) {
            GameContext.config().setAllowDebug(enable);
            if (enable) {
                Stage.addOverlay(GameDebug.getInstance());
            } else {
                Stage.removeOverlay(GameDebug.getInstance());
            }
        }
    }

    @Override
    public GameMode getGameMode() {
        GameMode mode;

        switch (GameContext.user().getGameMode()) {
            case DEMO:
                mode = GameMode.DEMO;
                break;
            case FOR_FUN:
                mode = GameMode.FOR_FUN;
                break;
            case REAL:
                mode = GameMode.REAL;
                break;
            // Game-bonus play is reported as REAL, the same as real-money play.
            case GAME_BONUS:
                mode = GameMode.REAL;
                break;
            // Any mode value not listed above falls back to DEMO.
            default:
                mode = GameMode.DEMO;
        }

        return mode;
    }
}
