/*
 * Starts a game in its own MultipleGamesActivity from the lobby. A process-wide singleton holds
 * the lobby interface set by init, which startGame needs. startGame drops calls made within two
 * seconds of the last one and blocks network-only engines when offline. It closes a calling
 * MultipleGamesActivity, then checks on an IO thread whether an NGM game's core class can be
 * loaded. Back on the main thread it either opens the game activity or reports the game
 * unavailable and removes it.
 */
package com.bralevo.unified.multiple;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.PlatformGameInfo;
import com.bralevo.gameplatform.dynamicload.ModulesProvider;
import com.bralevo.nativeclient.game.IGameCore;
import com.bralevo.nativeclient.utils.DexClassLoaderProvider;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.GamesLobbyInterface;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.game.GameResultCodes;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.GameEngine;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MultipleGamesPlatform {
    /**
     * volatile so the double-checked get() publishes a fully built instance to other threads.
     */
    private static volatile MultipleGamesPlatform instance = null;
    private GamesLobbyInterface lobby;
    /**
     * Time of the last accepted start in milliseconds; it is static, so every caller shares it.
     */
    private static long sLastGameStart = 0;
    private static final long DELAY = 2000;

    public static MultipleGamesPlatform get() {
        MultipleGamesPlatform localInstance = instance;
        if (localInstance == null) {
            synchronized (MultipleGamesPlatform.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new MultipleGamesPlatform();
                }
            }
        }
        return localInstance;
    }

    public void init(GamesLobbyInterface lobby) {
        this.lobby = lobby;
    }

    public GamesLobbyInterface getLobby() {
        return lobby;
    }

    /**
     * Loads the game's module, then loads its core class through the shared dex class loader and
     * instantiates it. A missing or uninstantiable class or a failed cast gives false; other
     * exceptions escape to the caller.
     */
    private static boolean isGameClassAvailable(PlatformGameInfo gameInfo, Activity activity) {
        boolean result = false;
        try {
            ModulesProvider.loadModule(gameInfo.getGameCode(), activity);
            Class clazz = Class.forName(gameInfo.getCoreClass(), true, DexClassLoaderProvider.getInstance().getDexClassLoader());
            // Instantiating and casting confirms the class has an accessible no-arg constructor
            // and implements IGameCore; the object itself is then discarded.
            IGameCore core = (IGameCore) clazz.newInstance();
            result = true;
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | ClassCastException e) {
            result = false;
        }
        return result;
    }

    private static void handleGameClassAbcense(@NonNull Activity activity, @NonNull String gameCode) {
        Toast.makeText(activity, I18N.get("LOBBY_GAME_ERROR_GAME_UNAVAILABLE"), Toast.LENGTH_LONG).show();
        // Removal goes through NCGamePlatform's lobby, not through the lobby passed to init.
        NCGamePlatform.get().getLobby().removeGame(gameCode);
    }

    public void startGame(Activity context, LaunchGameParams launchGameParams) {
        // E.g. a call at 10000 ms after one at 8500 ms comes 1500 ms later and is ignored.
        if (System.currentTimeMillis() - sLastGameStart < DELAY) {
            return;
        }
        // Stamped before the connection and availability checks, so a start that then fails still
        // blocks another start for two seconds.
        sLastGameStart = System.currentTimeMillis();
        final int engineType = launchGameParams.getGameInfo().getEngineType();
        final String gameId = launchGameParams.getGameInfo().getId();
        final String gameName = launchGameParams.getGameInfo().getName();
        final boolean isRealMode = launchGameParams.isRealMode();
        // Uses lobby, so init must have run before the first start.
        lobby.setGameMode(isRealMode);

        // engine types 3 and 4 need a network connection to start
        if (!AndroidUtils.hasConnection(context) && (engineType == GameEngine.HTML5_GAME_TYPE || engineType == GameEngine.LIVE_GAME_TYPE)) {
            lobby.getCommonDialogs().builder().message(I18N.get("LOBBY_NO_INTERNET_MESSAGE")).requestId(AlertDialogConstants.ALERT_ID_NO_INET).show(context);
            return;
        }

        // Closes a calling game screen before the new game activity is started from it.
        if(context instanceof MultipleGamesActivity){
            ((MultipleGamesActivity) context).close(true);
        }
        // Only NGM games are checked; other engine types always count as available.
        Single.fromCallable(() -> {
            PlatformGameInfo gameInfo = new PlatformGameInfo(gameId, gameName, true);
            return engineType == GameEngine.NGM_GAME_TYPE && !isGameClassAvailable(gameInfo, context);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isGameUnavailabe -> {
                    if (isGameUnavailabe) {
                        handleGameClassAbcense(context, gameId);
                    } else {
                        context.startActivityForResult(MultipleGamesActivity.createIntent(context, launchGameParams), GameResultCodes.START_GAME_REQUEST, launchGameParams.getOptions());
                    }
                }, error -> handleGameClassAbcense(context, gameId));
    }
}
