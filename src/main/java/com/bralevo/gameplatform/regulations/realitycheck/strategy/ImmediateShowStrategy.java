/*
 * Shows a reality-check dialog at once, without waiting on game state: process sends a pause
 * request through the game messenger and then opens the dialog in the current game activity.
 */
package com.bralevo.gameplatform.regulations.realitycheck.strategy;

import com.bralevo.gameplatform.Lobby;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.context.GameContext;

public class ImmediateShowStrategy implements IMessageShowStrategy {
    private final ComponentProvider componentProvider;
    private final Lobby lobby;

    private ImmediateShowStrategy(ComponentProvider componentProvider, Lobby lobby) {
        this.componentProvider = componentProvider;
        this.lobby = lobby;
    }

    /**
     * Unlike the deferred strategy, each call creates a fresh object, so no state is shared
     * between reality checks.
     */
    public static ImmediateShowStrategy newInstance(ComponentProvider componentProvider, Lobby lobby) {
        return new ImmediateShowStrategy(componentProvider, lobby);
    }

    @Override
    public void process(String dialogId, String message) {
        componentProvider.getGameContext()
                .getGameMessengerProvider()
                .getMessenger()
                .request("{\"classifier\" : \"PauseGameRequest\" ,\"paused\":true}", null);
        GameContext gameContext = componentProvider.getGameContext();
        lobby.getRealityCheckDialogs().showRealityCheckDialog(gameContext.getGameActivity(), dialogId, message);
    }
}
