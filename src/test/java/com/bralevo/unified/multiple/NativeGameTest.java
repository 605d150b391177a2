package com.bralevo.unified.multiple;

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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.game.GameLayer;
import com.bralevo.game.download.GameState;
import com.bralevo.gameplatform.NativeGameFragment;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.game.IGameLoadingScreenView;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.gamedetails.GameDetailsFragment;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.login.nativelogin.LoginFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Job 17: "Play" on a downloaded native game (the example module lucky_sevens, engine 2) starts it
 * in the games activity: the app loads the module's class, the game's core is created and its
 * main scene loads (the loading screen goes); a tap on its spin button plays a round at the
 * gateway, and the balance the gateway answers shows in the game's bar.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NativeGameTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void playStartsTheDownloadedGameAndASpinShowsTheGatewaysBalance() throws Exception {
        MainActivity main = startMainScreen();
        main.findViewById(R.id.header_login_textview).performClick();
        settle();
        LoginFragment login = shown(main, LoginFragment.class);
        assertNotNull("Log in did not open the login screen", login);
        ((EditText) login.getView().findViewById(R.id.username_field)).setText("penguin");
        ((EditText) login.getView().findViewById(R.id.password_field)).setText("icefloe88");
        login.getView().findViewById(R.id.login_btn).performClick();
        runUntil("the login screen stayed", () -> !login.isAdded());
        settle();

        // the slots grid shows its first games only: the categories menu opens the whole category
        click(find(main.findViewById(R.id.games_list), "Slots"));
        tap(tile(main.getWindow().getDecorView(), "Lucky Sevens").findViewById(R.id.ripple_effect_button));
        GameDetailsFragment details = shown(main, GameDetailsFragment.class);
        assertNotNull("the game details did not open", details);
        GameLayer gameLayer = ((LobbyApplication) main.getApplication()).getMiddleLayer().getGameLayer();
        LobbyGameInfo game = ((LobbyApplication) main.getApplication()).getMiddleLayer().getLobbyRepository()
                .getLobbyGame("lucky_sevens");
        details.getView().findViewById(R.id.download_btn).performClick();
        runUntil("the game was not installed", () -> gameLayer.getGameState(game) == GameState.Installed);
        View play = details.getView().findViewById(R.id.play_real_btn);
        runUntil("the details offer no Play", play::isShown);

        play.performClick();
        Intent next = HostTestRunner.nextStartedActivity(main, System.currentTimeMillis() + 10_000);
        assertNotNull("Play started nothing", next);
        assertEquals(MultipleGamesActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MultipleGamesActivity> controller = Robolectric.buildActivity(MultipleGamesActivity.class, next).setup();
        MultipleGamesActivity games = controller.get();
        Fragment fragment = games.getFragmentManager().findFragmentById(R.id.first_game_container);
        assertTrue("no native game in the first game slot: " + fragment, fragment instanceof NativeGameFragment);
        Fragment ui = fragment.getChildFragmentManager().findFragmentByTag("GameUiFragment");
        IGameLoadingScreenView loading = (IGameLoadingScreenView)
                ((ViewGroup) ui.getView().findViewById(R.id.loadingScreenContainer)).getChildAt(0);
        assertTrue("no loading screen while the game loads", loading.isVisible());

        // the module's core is created and its main scene loads: the game tells the platform, which hides the loading screen
        runUntil("the game's main scene did not load; gateway got " + hosts.gateway.received(), () -> !loading.isVisible());
        TextView balance = (TextView) ui.getView().findViewById(R.id.balance);
        assertEquals("€250.00", balance.getText().toString());

        // a tap on the game's spin button (at 20,20 sized 120x60 in its main scene) plays a round at
        // the gateway, whose balance then shows
        View gameView = fragment.getChildFragmentManager().findFragmentByTag("Core2GameFragment").getView();
        float density = gameView.getResources().getDisplayMetrics().density;
        touch(gameView, 80 * density, 50 * density);
        runUntil("no spin reached the gateway", () -> !"250.00".equals(hosts.gateway.balances.get("penguin")));
        String left = hosts.gateway.balances.get("penguin");
        runUntil("the game shows " + balance.getText() + ", the gateway " + left,
                () -> balance.getText().toString().equals("€" + left));
        // the games activity goes, and with its game view the game's GL thread
        controller.pause().stop().destroy();
    }

    /** A finger down and up at (x, y) on the view. */
    private static void touch(View v, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Clicks the nearest clickable view around v. */
    private static void click(View v) {
        assertNotNull(v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }
}
