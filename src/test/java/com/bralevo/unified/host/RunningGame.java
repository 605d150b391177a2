package com.bralevo.unified.host;

import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.tap;
import static com.bralevo.unified.host.LobbyScreens.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.game.GameLayer;
import com.bralevo.game.download.GameState;
import com.bralevo.gameplatform.NativeGameFragment;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.game.IGameLoadingScreenView;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.gamedetails.GameDetailsFragment;
import com.bralevo.unified.multiple.MultipleGamesActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The example game (lucky_sevens, engine 2) running as a player gets there: logged in as
 * {@code penguin}, the game downloaded from its details, "Play", and its main scene loaded in the
 * games activity.
 */
public final class RunningGame {

    public final MainActivity main;
    public final ActivityController<MultipleGamesActivity> controller;
    public final MultipleGamesActivity games;
    public final NativeGameFragment game;
    /** The game's UI (bar, menu button) over its view. */
    public final Fragment ui;

    private RunningGame(MainActivity main, ActivityController<MultipleGamesActivity> controller) {
        this.main = main;
        this.controller = controller;
        this.games = controller.get();
        Fragment fragment = games.getFragmentManager().findFragmentById(R.id.first_game_container);
        assertTrue("no native game in the first game slot: " + fragment, fragment instanceof NativeGameFragment);
        this.game = (NativeGameFragment) fragment;
        this.ui = game.getChildFragmentManager().findFragmentByTag("GameUiFragment");
    }

    /** Starts the app, plays lucky_sevens and waits until its main scene has loaded. */
    public static RunningGame start(GatewayServer gateway) throws Exception {
        MainActivity main = startMainScreen();
        LobbyScreens.logInAndWait(main, "penguin", "icefloe88");

        // the slots grid shows its first games only: the categories menu opens the whole category
        click(find(main.findViewById(R.id.games_list), "Slots"));
        return play(main, gateway, "Lucky Sevens", "lucky_sevens");
    }

    /** From the shown games, plays the game with that title and code and waits until its main scene has loaded. */
    public static RunningGame play(MainActivity main, GatewayServer gateway, String title, String code) throws Exception {
        tap(tile(main.getWindow().getDecorView(), title).findViewById(R.id.ripple_effect_button));
        GameDetailsFragment details = shown(main, GameDetailsFragment.class);
        assertNotNull("the game details did not open", details);
        GameLayer gameLayer = ((LobbyApplication) main.getApplication()).getMiddleLayer().getGameLayer();
        LobbyGameInfo info = ((LobbyApplication) main.getApplication()).getMiddleLayer().getLobbyRepository()
                .getLobbyGame(code);
        details.getView().findViewById(R.id.download_btn).performClick();
        runUntil("the game was not installed", () -> gameLayer.getGameState(info) == GameState.Installed);
        View play = details.getView().findViewById(R.id.play_real_btn);
        runUntil("the details offer no Play", play::isShown);

        play.performClick();
        Intent next = HostTestRunner.nextStartedActivity(main, System.currentTimeMillis() + 10_000);
        assertNotNull("Play started nothing", next);
        assertEquals(MultipleGamesActivity.class.getName(), next.getComponent().getClassName());
        RunningGame running = new RunningGame(main, Robolectric.buildActivity(MultipleGamesActivity.class, next).setup());
        IGameLoadingScreenView loading = (IGameLoadingScreenView)
                ((ViewGroup) running.ui.getView().findViewById(R.id.loadingScreenContainer)).getChildAt(0);
        assertTrue("no loading screen while the game loads", loading.isVisible());
        // the module's core is created and its main scene loads: the game tells the platform, which hides the loading screen
        runUntil("the game's main scene did not load; gateway got " + gateway.received(), () -> !loading.isVisible());
        return running;
    }

    /** The game's own view (its GL surface). */
    public View gameView() {
        return game.getChildFragmentManager().findFragmentByTag("Core2GameFragment").getView();
    }

    /** Clicks the nearest clickable view around v. */
    public static void click(View v) {
        assertNotNull(v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }
}
