package com.bralevo.unified.multiple;

import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;
import static com.bralevo.unified.host.LobbyScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bralevo.casino.common.types.game.response.WaitingAlertData;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentNative;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.RunningGame;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.login.LoginActivity;
import com.bralevo.unified.login.nativelogin.LoginFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * Waiting messages in a game: a player plays the example game for fun, logs in from its menu, and
 * back in the game the alert the gateway held for them shows over it.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GameWaitingMessagesTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void loggingInFromAFunGameShowsTheWaitingAlertOverTheGame() throws Exception {
        // The alert is queued at the gateway before the app starts, so it is already waiting when
        // the player logs in from the game.
        WaitingAlertData alert = new WaitingAlertData();
        alert.setMessageId("alert-7");
        alert.setMessage("Your documents were approved");
        hosts.gateway.waitingAlerts.add(alert);

        MainActivity main = startMainScreen();
        RunningGame.click(find(main.findViewById(R.id.games_list), "Slots"));
        RunningGame running = RunningGame.play(main, hosts.gateway, "Lucky Sevens", "lucky_sevens", R.id.play_demo_btn);

        // the logged-out game menu's login opens the login screen over the game
        running.menuItem("game_menu_login");
        Intent next = HostTestRunner.nextStartedActivity(running.games, System.currentTimeMillis() + 10_000);
        assertNotNull("the menu's login opened nothing", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The game is paused before the login screen is built, as Android does when another
        // activity covers it, so the later resume pairs with this pause.
        running.controller.pause();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        View form = shown(login.get(), LoginFragment.class).getView();
        ((EditText) form.findViewById(R.id.username_field)).setText("penguin");
        ((EditText) form.findViewById(R.id.password_field)).setText("icefloe88");
        form.findViewById(R.id.login_btn).performClick();
        // a busy device: its main thread runs one task at a time, and the gateway's answers come in between
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // One main-thread task per pass with a sleep between lets the gateway's answers, from
        // other threads, land between tasks instead of after all of them. The loop ends when the
        // login screen finishes itself, and fails after 20 seconds.
        for (long end = System.currentTimeMillis() + 20_000; !login.get().isFinishing(); Thread.sleep(20)) {
            assertTrue("the login screen stayed", System.currentTimeMillis() < end);
            // An idle looper only moves its clock on, so delayed tasks come due.
            if (looper.isIdle()) {
                looper.idleFor(Duration.ofMillis(20));
            } else {
                looper.runOneTask();
            }
        }

        // back in the game (as Android returns: the login's result, then the game resumes)
        login.pause();
        // Order matters: the result reaches the game before it resumes, as Android delivers it.
        shadowOf(running.games).receiveResult(next, shadowOf(login.get()).getResultCode(), shadowOf(login.get()).getResultIntent());
        running.controller.resume();
        login.stop().destroy();
        runUntil("the waiting alert did not show over the game", () -> shownAlert(running.games) != null);
        running.controller.pause().stop().destroy();
    }

    /** The alert over the games activity that says the waiting message, or null. */
    private static View shownAlert(MultipleGamesActivity games) {
        // Only the dialog with this message counts; other alerts are skipped, and so is a dialog
        // whose view is not yet created.
        for (android.app.Fragment f : games.getFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragmentNative && f.getView() != null
                    && texts(f.getView()).contains("Your documents were approved")) {
                return f.getView();
            }
        }
        return null;
    }
}
