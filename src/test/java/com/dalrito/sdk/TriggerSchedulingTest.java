package com.dalrito.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.dalrito.sdk.scheduling.BroadcastTrigger;
import com.dalrito.sdk.scheduling.NetworkTrigger;
import com.dalrito.sdk.scheduling.PendingDatabase;
import com.dalrito.sdk.scheduling.TriggerHandler;
import com.dalrito.sdk.scheduling.WifiTrigger;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * dalrito's trigger scheduling: work held by the wifi and network triggers until their condition
 * holds, woken by broadcasts and by the alarms that SdkService routes back to the trigger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TriggerSchedulingTest {

    private static final StatusCode WORK = StatusCode.CODE_10002;
    private static final StatusCode OTHER_WORK = StatusCode.CODE_10001;

    private Application app;
    private AlarmManager alarms;
    /** "check:LABEL:isOpen", "action:LABEL", in call order. */
    private final List<String> calls = new ArrayList<>();
    private boolean checkAnswer = true;
    /** When set, each action queues its work on this trigger again. */
    private NetworkTrigger requeueOn;

    /** As the SDK's handler: broadcasts go back to the trigger, checks answer checkAnswer. */
    private final TriggerHandler handler = new TriggerHandler() {
        @Override
        public void onReceive(BroadcastTrigger receiver, Intent intent) {
            try {
                receiver.onIntent(intent);
            } catch (SdkException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public boolean onCheck(StatusCode status, boolean isOpen) {
            calls.add("check:" + status.getLabel() + ":" + isOpen);
            return checkAnswer;
        }

        @Override
        public void onAction(StatusCode status, Bundle args) throws SdkException {
            calls.add("action:" + status.getLabel());
            if (requeueOn != null) {
                requeueOn.queueNetwork(status);
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        // The SDK keeps process-wide singletons; each test starts as a fresh process.
        for (Class<?> c : new Class<?>[]{SdkConfig.class, DataReporter.class, PendingDatabase.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        SdkConfig.init(app);
    }

    @After
    public void tearDown() {
        PendingDatabase.closeInstance();
    }

    private void setNetwork(int type, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? info : null);
        shadowOf(cm).setNetworkInfo(type, info);
    }

    /** The system's connectivity broadcast, delivered to whatever receivers are registered. */
    private void broadcast(String action, int type, boolean connected) {
        setNetwork(type, connected);
        Intent intent = new Intent(action).putExtra("networkInfo", ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean hasReceiverFor(String action) {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(action)) {
                return true;
            }
        }
        return false;
    }

    /** The pending alarm that wakes SdkService for code, or null. */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(StatusCode code) {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(a.operation).getSavedIntent().getIntExtra(AlarmScheduler.EXTRA_CODE, 0) == code.getCode()
                    && AlarmScheduler.isScheduled(app, code)) {
                return a;
            }
        }
        return null;
    }

    /** Lets the alarm for code go off: SdkService gets its intent and routes it to the trigger. */
    private void fire(StatusCode code) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(code);
        assertNotNull("no alarm for " + code.getLabel(), alarm);
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, alarm.triggerAtTime - android.os.SystemClock.elapsedRealtime())));
        SdkService service = Robolectric.setupService(SdkService.class);
        service.onHandleIntent(shadowOf(alarm.operation).getSavedIntent());
    }

    /** The reports of work that ran: "code:waitedSeconds". */
    private List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.hasExtra(SdkService.EXTRA_REPORT_CODE)) {
                reports.add(i.getIntExtra(SdkService.EXTRA_REPORT_CODE, 0) + ":" + i.getLongExtra(SdkService.EXTRA_REPORT_WAIT, -1));
            }
        }
        return reports;
    }

    private WifiTrigger wifiTrigger() {
        WifiTrigger trigger = new WifiTrigger(app, handler);
        trigger.registerIn(SdkConfig.getInstance().triggers);
        return trigger;
    }

    @Test
    public void wifiWorkWaitsUntilWifiHasHeldForItsCheckpointTime() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
        WifiTrigger trigger = wifiTrigger();

        trigger.schedule(WORK, 10 * 60000L, 2 * 60000L);

        // No wifi: queued, a due-time alarm set and the receiver waiting for wifi.
        assertTrue(calls.isEmpty());
        assertTrue(reports().isEmpty());
        assertTrue(PendingDatabase.getInstance(app).exists(StatusCode.CODE_10005.getCode(), WORK));
        ShadowAlarmManager.ScheduledAlarm due = alarmFor(StatusCode.CODE_10005);
        assertNotNull(due);
        assertEquals(android.os.SystemClock.elapsedRealtime() + 10 * 60000L, due.triggerAtTime);
        assertTrue(hasReceiverFor("android.net.wifi.STATE_CHANGE"));

        // Wifi comes up: the count starts, with a ready alarm after the checkpoint time.
        broadcast("android.net.wifi.STATE_CHANGE", ConnectivityManager.TYPE_WIFI, true);
        ShadowAlarmManager.ScheduledAlarm ready = alarmFor(StatusCode.CODE_10006);
        assertNotNull(ready);
        assertEquals(android.os.SystemClock.elapsedRealtime() + 2 * 60000L, ready.triggerAtTime);
        assertTrue(reports().isEmpty());

        // Wifi held for the checkpoint time: the work is checked, runs and reports its wait.
        fire(StatusCode.CODE_10006);
        assertEquals("[check:" + WORK.getLabel() + ":true]", calls.toString());
        assertEquals("[" + WORK.getCode() + ":120]", reports().toString());
        assertFalse(PendingDatabase.getInstance(app).hasEntries(StatusCode.CODE_10005.getCode()));
        assertNull(alarmFor(StatusCode.CODE_10005));
        assertFalse(hasReceiverFor("android.net.wifi.STATE_CHANGE"));

        // With wifi up and the check passing, new work runs at once.
        trigger.schedule(OTHER_WORK, 60000L, 0L);
        assertEquals("[" + OTHER_WORK.getCode() + ":0]", reports().toString());
        assertFalse(PendingDatabase.getInstance(app).hasEntries(StatusCode.CODE_10005.getCode()));
    }

    @Test
    public void wifiLostWhileCountingFallsBackToTheDueTime() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
        WifiTrigger trigger = wifiTrigger();
        trigger.schedule(WORK, 10 * 60000L, 5 * 60000L);
        broadcast("android.net.wifi.STATE_CHANGE", ConnectivityManager.TYPE_WIFI, true);
        assertNotNull(alarmFor(StatusCode.CODE_10006));

        // Wifi drops before the checkpoint time: the count stops, the work stays queued.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        broadcast("android.net.wifi.STATE_CHANGE", ConnectivityManager.TYPE_WIFI, false);
        assertNull(alarmFor(StatusCode.CODE_10006));
        assertTrue(PendingDatabase.getInstance(app).hasEntries(StatusCode.CODE_10005.getCode()));
        assertTrue(reports().isEmpty());

        // The due time passes without wifi: the work is reported and dropped, its check told it is not open.
        checkAnswer = false;
        fire(StatusCode.CODE_10005);
        assertEquals("[check:" + WORK.getLabel() + ":false]", calls.toString());
        assertEquals("[" + WORK.getCode() + ":600]", reports().toString());
        assertFalse(PendingDatabase.getInstance(app).hasEntries(StatusCode.CODE_10005.getCode()));
        assertFalse(hasReceiverFor("android.net.wifi.STATE_CHANGE"));
    }

    @Test
    public void networkWorkIsQueuedOnceOfflineAndReplayedWhenOnline() throws Exception {
        setNetwork(ConnectivityManager.TYPE_MOBILE, false);
        NetworkTrigger trigger = new NetworkTrigger(app, handler);
        trigger.registerIn(SdkConfig.getInstance().triggers);

        assertTrue(trigger.queueNetwork(WORK));
        assertTrue(trigger.queueNetwork(WORK));
        assertTrue(trigger.queueMobile(OTHER_WORK));
        assertTrue(hasReceiverFor("android.net.conn.CONNECTIVITY_CHANGE"));
        assertTrue(calls.isEmpty());

        // Back online: queued actions run once each, mobile entries only get their check.
        broadcast("android.net.conn.CONNECTIVITY_CHANGE", ConnectivityManager.TYPE_MOBILE, true);
        assertEquals("[action:" + WORK.getLabel() + ", check:" + OTHER_WORK.getLabel() + ":false]", calls.toString());
        assertFalse(hasReceiverFor("android.net.conn.CONNECTIVITY_CHANGE"));
        PendingDatabase db = PendingDatabase.getInstance(app);
        assertFalse(db.hasEntries(StatusCode.CODE_10001.getCode()) || db.hasEntries(StatusCode.CODE_10002.getCode()));

        // Online, nothing is queued: the caller runs the work now.
        assertFalse(trigger.queueNetwork(WORK));

        // Offline with a queued entry, then the trigger mode changes to retry alarms: the receiver
        // gives way to an alarm after the network retry delay, which replays the work once online.
        setNetwork(ConnectivityManager.TYPE_MOBILE, false);
        assertTrue(trigger.queueNetwork(WORK));
        SdkConfig.getInstance().triggerMode.storeValue(1);
        assertFalse(hasReceiverFor("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowAlarmManager.ScheduledAlarm retry = alarmFor(StatusCode.CODE_10009);
        assertNotNull(retry);
        assertEquals(android.os.SystemClock.elapsedRealtime() + 15 * 60000L, retry.triggerAtTime);
        calls.clear();
        setNetwork(ConnectivityManager.TYPE_MOBILE, true);
        fire(StatusCode.CODE_10009);
        assertEquals("[action:" + WORK.getLabel() + "]", calls.toString());
        assertFalse(db.hasEntries(StatusCode.CODE_10001.getCode()));
        assertNull(alarmFor(StatusCode.CODE_10009));
    }

    @Test
    public void networkWorkReQueuedByItsActionStaysQueuedAndArmed() throws Exception {
        setNetwork(ConnectivityManager.TYPE_MOBILE, false);
        NetworkTrigger trigger = new NetworkTrigger(app, handler);
        trigger.queueNetwork(WORK);
        trigger.queueMobile(OTHER_WORK);
        requeueOn = trigger;

        // A connected broadcast arrives, but the connection is down again when the action runs.
        trigger.onIntent(new Intent("android.net.conn.CONNECTIVITY_CHANGE").putExtra("networkInfo", ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED)));
        assertTrue(PendingDatabase.getInstance(app).exists(StatusCode.CODE_10001.getCode(), WORK));
        assertTrue(hasReceiverFor("android.net.conn.CONNECTIVITY_CHANGE"));
    }
}
