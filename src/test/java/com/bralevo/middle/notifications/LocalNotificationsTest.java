package com.bralevo.middle.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static com.bralevo.unified.host.LobbyScreens.mainScreen;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.bralevo.unified.MainActivity;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Local notifications (the stand-in Local_Notifications.json): the app going to the
 * background arms the "come back" alarm 72 hours ahead; when it fires, the notification shows the
 * translated texts and its tap opens the app's link to the promotions.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocalNotificationsTest {

    @ClassRule
    public static final StandIns hosts = new StandIns();

    @Test
    public void theAlarmArmedInTheBackgroundPostsTheNotification() throws Exception {
        // a device whose clock is now at 15:00, inside the config's 10:00-21:00 window
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone given = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", (15 - utcHour + 36) % 24 - 12)));

        try {
            postsTheComeBackNotification();
        } finally {
            TimeZone.setDefault(given);
        }
    }

    private static void postsTheComeBackNotification() throws Exception {
        ActivityController<MainActivity> controller = mainScreen();
        Context app = controller.get().getApplicationContext();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        controller.pause().stop();
        runUntil("no alarm armed in the background", () -> alarms.getScheduledAlarms().size() == 2);

        ShadowAlarmManager.ScheduledAlarm comeBack = alarms.getScheduledAlarms().stream()
                .filter(alarm -> alarm.getTriggerAtMs() > System.currentTimeMillis() + 71 * 3_600_000L)
                .findFirst().orElse(null);
        assertNotNull("no alarm 72 hours ahead", comeBack);
        comeBack.operation.send();
        settle();

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("come_back".hashCode());
        assertNotNull("no notification posted", shown);
        assertEquals("We miss you", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New promotions are waiting for you at Happy Penguin 88.",
                shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("happypenguin88://pages/promotions",
                shadowOf(shown.contentIntent).getSavedIntent().getDataString());
    }
}
