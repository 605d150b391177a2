package com.bralevo.unified;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.unified.host.ConfigServer;
import com.bralevo.unified.host.GatewayServer;
import com.bralevo.unified.host.PasServer;
import com.bralevo.unified.splashscreen.SplashScreenActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (surefire's default includes don't match this name): the app session that
 * {@link AppLauncher} runs. Starts the stand-in config CDN ({@link ConfigServer}), gateway
 * ({@link GatewayServer}) and player authentication service ({@link PasServer}) on this machine, boots the manifest's Application and the launcher
 * Activity (SplashScreenActivity), idles the main looper while the splash loads its configs and
 * follows the activities it starts (MainActivity), then clicks views named on the command line,
 * prints the visible texts and saves a PNG.
 */
@RunWith(HostTestRunner.class)
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSession {

    /** How long the splash may take to load the configs and connect before it navigates on. */
    private static final long SPLASH_TIMEOUT_MS = 90_000;
    /** How long a following activity is watched for starting yet another one. */
    private static final long NEXT_TIMEOUT_MS = 5_000;

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void run() throws Exception {
        // Same defaults as AppLauncher, so the class also runs without it.
        String click = System.getProperty("app.click", "");
        String png = System.getProperty("app.png", "target/screenshot.png");

        // Done before any activity is built.
        HostTestRunner.bindServicesAsTheSystemDoes();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // the runtime permissions the splash asks for (location, storage) are granted up front
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS);

        // The same MAIN/LAUNCHER intent a launcher tap sends.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
        // setup() creates, starts and resumes the activity and makes it visible.
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        System.out.println("Activity:    " + activity.getClass().getName()
                + " (SDK " + android.os.Build.VERSION.SDK_INT + ")");
        // The splash gets 90 s, each later activity 5 s, and at most four hops, so activities that
        // keep starting one another still end the run.
        long timeout = SPLASH_TIMEOUT_MS;
        for (int hop = 0; hop < 4; hop++) {
            Activity next = follow(activity, timeout);
            if (next == null) {
                break;
            }
            activity = next;
            timeout = NEXT_TIMEOUT_MS;
        }
        View decor = activity.getWindow().getDecorView();
        settle();

        System.out.println("--- config files asked for ---");
        for (String line : hosts.cdn.requested()) {
            System.out.println("  " + line);
        }
        System.out.println("--- gateway messages received: " + hosts.gateway.received().size() + " ---");
        System.out.println("--- visible texts (" + activity.getClass().getSimpleName() + ") ---");
        dump(decor, 0);
        if (!click.isEmpty()) {
            // Names are id resource names and are trimmed; getIdentifier returns 0 for an unknown
            // name.
            for (String name : click.split(",")) {
                int id = activity.getResources().getIdentifier(name.trim(), "id", activity.getPackageName());
                View v = id == 0 ? null : decor.findViewById(id);
                if (v == null) {
                    System.out.println("click " + name + ": no view with that id name on this screen");
                    continue;
                }
                System.out.println("click " + name + " -> performClick() = " + v.performClick());
                // Posted work of each click runs before the next click.
                settle();
            }
            System.out.println("--- visible texts after click ---");
            dump(decor, 0);
        }

        // createBitmap rejects a width or height of 0, so an unlaid-out decor still gives a 1x1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + decor.getWidth() + "x" + decor.getHeight() + ": " + png);
    }

    /**
     * Runs the main looper (background work posts its results there) until {@code from} starts
     * an activity of this app, then creates, starts and resumes that one. Null if none within the
     * timeout. Intents for other apps (settings, store) are printed and skipped.
     */
    @SuppressWarnings("unchecked")
    private static Activity follow(Activity from, long timeoutMs) throws InterruptedException {
        // One deadline for the whole wait, including intents that are skipped.
        long deadline = System.currentTimeMillis() + timeoutMs;
        Intent next;
        while ((next = HostTestRunner.nextStartedActivity(from, deadline)) != null) {
            System.out.println("started:     " + next);
            Class<?> type = null;
            // An intent without a component, such as an implicit one, is printed and skipped.
            if (next.getComponent() != null) {
                try {
                    type = Class.forName(next.getComponent().getClassName());
                } catch (ClassNotFoundException e) {
                    System.out.println("  (no such class: " + next.getComponent().getClassName() + ")");
                }
            }
            // Components that are not activities, and classes this loader cannot find, are
            // skipped; the unchecked cast below relies on this check.
            if (type != null && Activity.class.isAssignableFrom(type)) {
                Activity activity = Robolectric.buildActivity((Class<Activity>) type, next).setup().get();
                System.out.println("Activity:    " + activity.getClass().getName());
                return activity;
            }
        }
        return null;
    }

    /** Run due main-looper tasks and the next Choreographer frames (layout/draw passes). */
    private static void settle() {
        // Advances the paused main looper by 100 ms of clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void dump(View v, int depth) {
        // An invisible or gone view hides its whole subtree from the dump.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            int[] xy = new int[2];
            v.getLocationInWindow(xy);
            // Indented by depth; the position is relative to the window.
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + " #" + idName(v)
                    + " \"" + ((TextView) v).getText() + "\"  at " + xy[0] + "," + xy[1]
                    + " size " + v.getWidth() + "x" + v.getHeight());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1);
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return "-";
        }
        try {
            // Ids created at runtime have no entry name and throw here, so they print as hex.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
