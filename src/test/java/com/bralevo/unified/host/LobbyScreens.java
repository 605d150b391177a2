package com.bralevo.unified.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.ReconnectionManager;
import com.bralevo.unified.login.nativelogin.LoginFragment;
import com.bralevo.unified.splashscreen.SplashScreenActivity;
import com.bralevo.unified.view.GameItemView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The app as a player reaches it in tests that start it whole (HostTestRunner with lazy
 * application loading, the stand-in CDN and gateway running): the splash screen with its runtime
 * permissions granted, then the main screen it opens; and what the screens show.
 */
public final class LobbyScreens {

    /** The reconnection manager of the app whose main screen started last, and what it told of the connection since. */
    private static WeakReference<ReconnectionManager> started = new WeakReference<>(null);
    /**
     * Replaced by every mainScreen call, and null before the first one.
     */
    private static List<Boolean> told;

    private LobbyScreens() {
    }

    /**
     * Launches the splash screen (with {@code intent}, or as the launcher does when null) in a new
     * app process, with the runtime permissions it asks for granted.
     */
    public static SplashScreenActivity launchSplash(Intent intent) throws Exception {
        return launchSplashController(intent).get();
    }

    /**
     * {@link #launchSplash}, with the controller that drives the splash screen's lifecycle on. An
     * intent without a component (a link) is first {@link #resolved}.
     */
    public static ActivityController<SplashScreenActivity> launchSplashController(Intent intent) throws Exception {
        // This must come before the next line. With lazy loading, that line's getApplication
        // creates the Application, and these statics must be reset first.
        HostTestRunner.bindServicesAsTheSystemDoes();
        // Granted before the splash screen asks, so no permission request stays pending.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An explicit intent is used as it is. A null intent launches the splash screen as the
        // launcher does.
        if (intent != null && intent.getComponent() == null) {
            intent = resolved(intent);
        }
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup();
    }

    /** {@code intent} made explicit as Android resolves it against the manifest: to the splash screen. */
    public static Intent resolved(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(intent + " resolves to no activity", target);
        // A link that resolves to any other activity fails here.
        assertEquals(SplashScreenActivity.class.getName(), target.activityInfo.name);
        // A copy, so the caller's intent keeps no component.
        return new Intent(intent).setClassName(app, target.activityInfo.name);
    }

    /** Launches the splash screen and creates the MainActivity it starts. */
    public static MainActivity startMainScreen() throws Exception {
        return mainScreen().get();
    }

    /**
     * As startMainScreen, with the main screen's controller (to stop and start it as the system does
     * when the player leaves the app and comes back); the finished splash screen is paused before
     * the main screen starts and stopped and destroyed after, as the system does. The app's first main
     * screen returns once the reconnect its resume starts has ended, as the app tells it.
     */
    public static ActivityController<MainActivity> mainScreen() throws Exception {
        ActivityController<SplashScreenActivity> splash = launchSplashController(null);
        // Waits up to a minute of real time for the splash screen to route.
        Intent next = HostTestRunner.nextStartedActivity(splash.get(), System.currentTimeMillis() + 60_000);
        assertNotNull("the splash screen routed nowhere", next);
        splash.pause();
        ReconnectionManager reconnection = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer()
                .getReconnectionManager();
        // an app's first main screen reconnects when it resumes (the first connection reading it takes)
        boolean first = started.get() != reconnection;
        started = new WeakReference<>(reconnection);
        // The subscription is made before the main screen is set up, so the reconnect's true is
        // not missed.
        List<Boolean> connection = told = new CopyOnWriteArrayList<>();
        reconnection.observeConnection().subscribe(connection::add);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The splash screen is stopped and destroyed only after the main screen has resumed.
        splash.stop().destroy();
        if (first) {
            // Only an app's first main screen reconnects on resume. A later main screen of the
            // same app would time out waiting here.
            runUntil("the main screen's reconnect did not end", () -> connection.contains(true));
        }
        settle();
        return main;
    }

    /** What the app's reconnection manager told of the connection since the last mainScreen (true: a reconnect ended). */
    public static List<Boolean> connectionTold() {
        return told;
    }

    /** Runs the main looper's tasks and frames of the next half second. */
    public static void settle() {
        // Advances the main looper's clock by 500 ms and runs everything due by then, including
        // delayed tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Runs the main looper level with the real clock (work on background threads posts its results
     * there) until {@code done} holds; fails with {@code failure} after twenty seconds.
     */
    public static void runUntil(String failure, BooleanSupplier done) throws InterruptedException {
        // Twenty seconds of real time, not looper time.
        assertTrue(failure, HostTestRunner.runUntil(System.currentTimeMillis() + 20_000, done));
    }

    /** A finger down and up on the view, as a tap gives it (game tiles open on the touch, not on a click). */
    public static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        // Both events share the down time, at (1, 1) inside the view, with the up 50 ms after the
        // down.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /** The non-empty texts of the visible text views under v, in layout order. */
    public static List<String> texts(View v) {
        return texts(v, new ArrayList<>());
    }

    private static List<String> texts(View v, List<String> out) {
        // INVISIBLE and GONE views and everything under them are skipped. Only each view's own
        // flag is checked.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out. A text view that is also a group would still be searched
        // below.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The first view under root (root included, depth first) of that type for which match holds, or null. */
    public static <T extends View> T first(View root, Class<T> type, Predicate<? super T> match) {
        // The root itself is tested before its children, and the first match in depth-first order
        // wins.
        if (type.isInstance(root) && match.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text view under v that shows text, or null. */
    public static View find(View v, String text) {
        // contentEquals compares with any CharSequence, so styled or spanned text matches on its
        // characters alone.
        return first(v, TextView.class, t -> text.contentEquals(t.getText()));
    }

    /** The game tile under v whose title is title, or null. */
    public static GameItemView tile(View v, String title) {
        return first(v, GameItemView.class, tile -> {
            // A tile without a title view never matches.
            TextView t = (TextView) tile.findViewById(R.id.view_game_title);
            return t != null && title.contentEquals(t.getText());
        });
    }

    /** Opens the side menu (it lies over every screen of the main activity) and clicks its item that shows text. */
    public static void clickMenuItem(MainActivity main, String text) {
        main.showMenu();
        settle();
        ViewGroup items = main.findViewById(R.id.menuItemsContainer);
        View label = find(items, text);
        assertNotNull(text + " not in the menu: " + texts(items), label);
        // Climbs to the container's direct child, the item row that is clicked. The label lies
        // under items, so the climb ends there.
        while (label.getParent() != items) {
            label = (View) label.getParent();
        }
        label.performClick();
        settle();
    }

    /**
     * Opens the login screen from the header's "Log in", fills in the user name and password and
     * presses its login button; returns the login screen (still shown while the login runs).
     */
    public static com.bralevo.unified.login.nativelogin.LoginFragment logIn(MainActivity main, String user, String password) {
        main.findViewById(R.id.header_login_textview).performClick();
        settle();
        com.bralevo.unified.login.nativelogin.LoginFragment login =
                shown(main, com.bralevo.unified.login.nativelogin.LoginFragment.class);
        assertNotNull("Log in did not open the login screen", login);
        View form = login.getView();
        ((android.widget.EditText) form.findViewById(R.id.username_field)).setText(user);
        ((android.widget.EditText) form.findViewById(R.id.password_field)).setText(password);
        // Returns without waiting, so the login runs on after the return.
        form.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** The last added fragment of that type that is resumed in the activity, or null. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // isResumed leaves out fragments on the back stack or being removed. The last one
            // listed wins.
            if (type.isInstance(f) && f.isResumed()) {
                found = type.cast(f);
            }
        }
        return found;
    }

    /** Logs in as {@link #logIn} does, and runs until the login screen goes. */
    public static void logInAndWait(MainActivity main, String user, String password) throws InterruptedException {
        com.bralevo.unified.login.nativelogin.LoginFragment login = logIn(main, user, password);
        // isAdded turns false once the login fragment is removed.
        runUntil("the login screen stayed", () -> !login.isAdded());
        settle();
    }
}
