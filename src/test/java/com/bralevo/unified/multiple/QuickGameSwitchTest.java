package com.bralevo.unified.multiple;

import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.LobbyScreens;
import com.bralevo.unified.host.RunningGame;
import com.bralevo.unified.host.StandIns;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Quick game switch: after golden_sevens was played and left, the running lucky_sevens offers it
 * (a recently played, installed game) on its next-game switch; a swipe on it starts that game.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QuickGameSwitchTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void swipeOnTheNextGameStartsTheRecentlyPlayedGame() throws Exception {
        // golden_sevens played and left (back to the slots) a few seconds before lucky_sevens is played
        MainActivity main = LobbyScreens.startMainScreen();
        // Golden_sevens is played for real after a login.
        LobbyScreens.logInAndWait(main, "penguin", "icefloe88");
        RunningGame.click(LobbyScreens.find(main.findViewById(R.id.games_list), "Slots"));
        // The game is closed at once; what counts is that it was played.
        RunningGame.play(main, hosts.gateway, "Golden Sevens", "golden_sevens", R.id.play_real_btn).controller.pause().stop().destroy();
        main.onBackPressed();
        // A new launch straight after the last one would fall inside the launch debounce.
        RunningGame.afterTheLaunchDebounce();
        RunningGame running = RunningGame.play(main, hosts.gateway, "Lucky Sevens", "lucky_sevens", R.id.play_real_btn);

        View next = running.ui.getView().findViewById(R.id.next_swipe_view);
        runUntil("the quick switch offers no next game", next::isShown);
        assertTrue(LobbyScreens.texts(next).toString(), LobbyScreens.texts(next).contains("Swipe to Golden Sevens"));

        // a few seconds later, a swipe to the left on the next game's image
        RunningGame.afterTheLaunchDebounce();
        // The next game's image is the switch's first child.
        View image = ((ViewGroup) next).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A left swipe: down at x 500, then move and up at x 100, all at y 50. That is 400 pixels
        // in 200 ms.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 50, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 50, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 50, 0));
        settle();

        Intent started = HostTestRunner.nextStartedActivity(running.games, System.currentTimeMillis() + 10_000);
        assertNotNull("the quick switch started nothing", started);
        assertEquals(MultipleGamesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("golden_sevens", started.getStringExtra(MultipleGamesActivity.GAME_ID));
        // The started intent is handed on, and the new game is run in place of the old one.
        running.switchTo(started, hosts.gateway);
    }
}
