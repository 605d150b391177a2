/*
 * Implements ILauncher and builds the Bundle a game starts with. It can also check whether a
 * game's core class loads through the shared dex class loader, and if it does not, show a
 * localized toast and remove the game from the platform lobby.
 */
package com.bralevo.gameplatform;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.bralevo.nativeclient.game.IGameCore;
import com.bralevo.nativeclient.utils.DexClassLoaderProvider;
import com.bralevo.unified.commons.localization.I18N;

public class NGMLauncher implements ILauncher {

    /**
     * Returns a new launcher on each call; no instance is shared.
     */
    public static NGMLauncher get() {
        return new NGMLauncher();
    }

    @Override
    public void startGame(Activity startContext, Bundle args, String gameId, String subGameId, boolean gameMediaAllowed) {
    }

    @Override
    public void switchGame(Activity startContext, Bundle args, String gameId, String subGameId) {
    }

    public Bundle createGameBundle(String gameId, String gameName){
        final Bundle snapBundle = new Bundle();
        PlatformGameInfo game = new PlatformGameInfo(gameId, gameName, true);
        game.setCore2Common32(true);
        // The "gameID" entry comes from the info object's game code, not directly from the gameId
        // argument.
        snapBundle.putString("gameID", game.getGameCode());
        snapBundle.putParcelable("gameInfo", game);
        return snapBundle;
    }
    private static boolean isGameClassAvailable(PlatformGameInfo gameInfo) {
        boolean unableToCreateGame = false;
        try {
            // Class.forName with true runs static initializers, and newInstance runs the
            // constructor. Any of the four caught exceptions marks the game as unavailable.
            IGameCore createdGameCore = (IGameCore) Class.forName(gameInfo.getCoreClass(), true, DexClassLoaderProvider.getInstance().getDexClassLoader()).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | ClassCastException e) {
            unableToCreateGame = true;
        }
        return !unableToCreateGame;
    }

    private static void handleGameClassAbsense(@NonNull Activity activityContext, @NonNull String gameId) {
        Toast.makeText(activityContext, I18N.get("LOBBY_GAME_ERROR_GAME_UNAVAILABLE"), Toast.LENGTH_LONG).show();
        NCGamePlatform.get().getLobby().removeGame(gameId);
    }
}
