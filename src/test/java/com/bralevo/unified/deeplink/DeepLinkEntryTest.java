package com.bralevo.unified.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;
import static com.bralevo.unified.host.LobbyScreens.startMainScreen;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.bralevo.middle.push.ezpush.gcm.EzPushGcmListenerService;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.about.AboutFragment;
import com.bralevo.unified.category.CategoryFragment;
import com.bralevo.unified.externalpage.ExternalPageFragment;
import com.bralevo.unified.gamedetails.GameDetailsFragment;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.LobbyScreens;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.main.MainScreenFragment;
import com.bralevo.unified.promotions.PromotionsFragment;
import com.bralevo.unified.splashscreen.SplashScreenActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Deep links from outside the lobby: a link with the app's scheme that a page or another app opens,
 * the tap on a local notification and on an EzPush link push (VIEW intents that Android resolves
 * against the manifest and starts in the app's process) and a page's htcmd://deeplink reach the
 * screen they name. The configs add an EzPush app id and a local notification to the stand-in
 * CDN's.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeepLinkEntryTest {

    @ClassRule
    public static final StandIns hosts = new StandIns("deeplink");

    @Test
    public void anOutsideLinkOpensItsScreenAnUnknownGameTheAlert() throws Exception {
        // a page's link, as the browser hands it on, starts the app
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("happypenguin88://pages/promotions"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        MainActivity main = mainScreenAfter(LobbyScreens.launchSplash(link)).get();
        assertNotNull("the link did not open the promotions", shown(main, PromotionsFragment.class));

        // while it runs, a link to a game that the lobby lacks
        Intent unknown = new Intent(Intent.ACTION_VIEW, Uri.parse("android-app://com.bralevo.unified/lobby/games/no_such_game"));
        main = mainScreenAfter(Robolectric.buildActivity(SplashScreenActivity.class, LobbyScreens.resolved(unknown)).setup().get()).get();
        assertNotNull("not on the main screen", shown(main, MainScreenFragment.class));
        assertNotNull("no game-not-found alert", main.getSupportFragmentManager().findFragmentByTag("GameNotFound"));
    }

    @Test
    public void notificationTapsOpenTheirScreens() throws Exception {
        ActivityController<SplashScreenActivity> splash = LobbyScreens.launchSplashController(null);
        ActivityController<MainActivity> main = mainScreenAfter(splash.get());

        // the player leaves the app: the local notification is set for later; its alarm goes off
        main.pause().stop();
        splash.pause().stop();
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        runUntil("no local notification was set", () -> ((LobbyApplication) app).isAppBackgrounded()
                && shadowOf(alarms).peekNextScheduledAlarm() != null);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        Notification local = nextNotification();
        assertEquals("Blackjack tables are open", local.extras.getString(Notification.EXTRA_TITLE));
        MainActivity tapped = tap(local);
        assertNotNull("the local notification did not open the game's details", shown(tapped, GameDetailsFragment.class));

        // an EzPush push with a web link: its notification opens the category and hands the push on
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra(EzPushGcmListenerService.APPLICATION_ID, "happypenguin88-lobby");
        push.putExtra("nid", "n-4711");
        push.putExtra("message", "Tables tonight");
        push.putExtra("url", "https://games?category=table");
        Robolectric.buildService(EzPushGcmListenerService.class, push).create().startCommand(0, 1);
        tapped = tap(nextNotification());
        assertNotNull("the push did not open the category", shown(tapped, CategoryFragment.class));
        assertEquals("n-4711", tapped.getIntent().getStringExtra("nid"));

        // a push whose link has no scheme still shows its notification
        push.putExtra("url", "games?category=table");
        Robolectric.buildService(EzPushGcmListenerService.class, push).create().startCommand(0, 2);
        nextNotification();
    }

    @Test
    public void aPagesDeepLinkOpensItsScreen() throws Exception {
        MainActivity main = startMainScreen();
        main.findViewById(R.id.header_register_textview).performClick();
        settle();
        ExternalPageFragment page = shown(main, ExternalPageFragment.class);
        assertNotNull("no page opened", page);
        WebView webView = LobbyScreens.first(page.getView(), WebView.class, w -> true);

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "htcmd://deeplink?url=happypenguin88%3A%2F%2Fpages%2Fabout");
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the page's link restarted nothing", restart);
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        settle();
        assertNotNull("the page's link did not open the about screen", shown(opened, AboutFragment.class));
    }

    /** The main screen that {@code splash} goes on to. */
    private static ActivityController<MainActivity> mainScreenAfter(SplashScreenActivity splash) throws Exception {
        Intent next = HostTestRunner.nextStartedActivity(splash, System.currentTimeMillis() + 60_000);
        assertNotNull(splash.getIntent() + " opened no screen", next);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        settle();
        return main;
    }

    /** The tap on {@code notification} while the app runs: the activity it starts, and the main screen after. */
    private static MainActivity tap(Notification notification) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier starts are not the tap's
        }
        notification.contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap started nothing", started);
        return mainScreenAfter(Robolectric.buildActivity(SplashScreenActivity.class, LobbyScreens.resolved(started)).setup().get()).get();
    }

    /** The next notification posted, cleared from the shade. */
    private static Notification nextNotification() throws InterruptedException {
        NotificationManager shade = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        runUntil("no notification", () -> !shadowOf(shade).getAllNotifications().isEmpty());
        Notification notification = shadowOf(shade).getAllNotifications().get(0);
        shade.cancelAll();
        assertNotNull("the notification opens nothing", notification.contentIntent);
        return notification;
    }
}
