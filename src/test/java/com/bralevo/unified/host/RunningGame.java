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
import com.bralevo.unified.newgamemenu.GameMenuDialogKotlin;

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

    /**
     * Takes a games activity that is already set up and resumed. Fails unless its first game slot
     * holds a NativeGameFragment. ui is null if the game has no child tagged "GameUiFragment".
     */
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
        return play(main, gateway, "Lucky Sevens", "lucky_sevens", R.id.play_real_btn);
    }

    /**
     * From the shown games, opens the details of the game with that title and code, downloads (or
     * updates) it, taps the details' play button (real or for fun) and waits until its main scene has loaded.
     */
    public static RunningGame play(MainActivity main, GatewayServer gateway, String title, String code, int playButton) throws Exception {
        tap(tile(main.getWindow().getDecorView(), title).findViewById(R.id.ripple_effect_button));
        GameDetailsFragment details = shown(main, GameDetailsFragment.class);
        assertNotNull("the game details did not open", details);
        GameLayer gameLayer = ((LobbyApplication) main.getApplication()).getMiddleLayer().getGameLayer();
        LobbyGameInfo info = ((LobbyApplication) main.getApplication()).getMiddleLayer().getLobbyRepository()
                .getLobbyGame(code);
        View play = details.getView().findViewById(playButton);
        // Download installs the game; on a game installed whose version the CDN has since changed, Play
        // updates it (a launch of the app's, whose debounce the next Play waits out)
        boolean update = play.isShown();
        (update ? play : details.getView().findViewById(R.id.download_btn)).performClick();
        runUntil("the game was not installed", () -> gameLayer.getGameState(info) == GameState.Installed);
        if (update) {
            afterTheLaunchDebounce();
        }
        runUntil("the details offer no Play", play::isShown);

        play.performClick();
        // Waits up to 10 s of wall-clock time for main to ask Android for the next activity.
        Intent next = HostTestRunner.nextStartedActivity(main, System.currentTimeMillis() + 10_000);
        assertNotNull("Play started nothing", next);
        return open(main, next, gateway);
    }

    /** Starts the games activity that main was asked to start and waits until its game's main scene has loaded. */
    public static RunningGame open(MainActivity main, Intent next, GatewayServer gateway) throws Exception {
        assertEquals(MultipleGamesActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached before the slot is polled.
        ActivityController<MultipleGamesActivity> controller = Robolectric.buildActivity(MultipleGamesActivity.class, next).setup();
        // unless its starter skips it, the activity asks the gateway for broken games before it places the game
        runUntil("no game was placed", () -> controller.get().getFragmentManager().findFragmentById(R.id.first_game_container) != null);
        RunningGame running = new RunningGame(main, controller);
        // The loading screen is the first child of its container. It is taken once, so the wait
        // below polls the same view.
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

    /**
     * Opens the games activity that this one started for another game, as Android does (the new
     * one comes up while this one goes), and closes both.
     */
    public void switchTo(Intent next, GatewayServer gateway) throws Exception {
        // Android's order for a switch: the old activity is paused, the new one comes up, and only
        // then is the old one stopped and destroyed.
        controller.pause();
        RunningGame nextGame = open(main, next, gateway);
        controller.stop().destroy();
        // The new game is closed as well, so no activity from the switch outlives this call.
        nextGame.controller.pause().stop().destroy();
    }

    /** Waits out the app's launch debounce: a game launch within 3 s of the last one is dropped (GameLayerImpl). */
    public static void afterTheLaunchDebounce() throws InterruptedException {
        // The condition is never true, so this always waits the full 3.5 s, 500 ms past the 3 s
        // debounce.
        HostTestRunner.runUntil(System.currentTimeMillis() + 3_500, () -> false);
    }

    /** Opens the game's menu with its button and taps the item with the given id. */
    public void menuItem(String id) {
        ui.getView().findViewById(R.id.menuButtonContainer).performClick();
        // Lets the menu dialog's fragment transaction run before the lookup.
        settle();
        GameMenuDialogKotlin menu = (GameMenuDialogKotlin) ui.getFragmentManager()
                .findFragmentByTag(GameMenuDialogKotlin.Companion.getTAG());
        assertNotNull("the menu button opened no menu", menu);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Content descriptions match when they contain id, ignoring case. An id that is part of
        // another item's description finds two items and fails the count.
        menu.getView().findViewsWithText(found, id, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals("menu items named " + id, 1, found.size());
        found.get(0).findViewById(R.id.menu_item_holder).performClick();
        settle();
    }

    /** A tap on the game's spin button (at 20,20 sized 120x60 in its main scene). */
    public void spin() {
        // Scene units times density gives pixels. The spin button's centre is (20+120/2, 20+60/2)
        // = (80, 50), which is (160, 100) px at density 2.
        float density = gameView().getResources().getDisplayMetrics().density;
        touch(gameView(), 80 * density, 50 * density);
    }

    /** A tap on the game's auto button (at 20,100 sized 120x60 in its main scene). */
    public void auto() {
        float density = gameView().getResources().getDisplayMetrics().density;
        // The auto button's centre is (20+60, 100+30) = (80, 130) in scene units.
        touch(gameView(), 80 * density, 130 * density);
    }

    /** A finger down and up at (x, y) on the view. */
    public static void touch(View v, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        // Both events share the down time. The up event is stamped 50 ms later, which makes it a
        // tap rather than a long press.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Clicks the nearest clickable view around v. */
    public static void click(View v) {
        assertNotNull(v);
        // v or one of its ancestors must have a click listener. Without one, the climb reaches the
        // top of the window and fails there.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }
}
