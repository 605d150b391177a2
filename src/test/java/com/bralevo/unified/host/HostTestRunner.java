package com.bralevo.unified.host;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric with the device pieces the host JVM lacks put in place before the Application is
 * created (the Android key store, the device's id).
 */
public class HostTestRunner extends RobolectricTestRunner {

    static {
        // The static block runs once per JVM, when the runner class loads. The key store provider
        // is therefore in place before any test creates its Application.
        AndroidKeyStoreProvider.install();
    }

    public HostTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends org.robolectric.TestLifecycle> getTestLifecycleClass() {
        // Every test runs through DeviceLifecycle's before and after steps.
        return DeviceLifecycle.class;
    }

    /**
     * Before each test: the device has its id (Settings.Secure.ANDROID_ID), which Robolectric leaves
     * null, and Glide starts anew, as Robolectric resets the framework's state but not a library's.
     * After it, its windows go.
     */
    public static class DeviceLifecycle extends org.robolectric.DefaultTestLifecycle {
        @Override
        public void beforeTest(java.lang.reflect.Method method) {
            super.beforeTest(method);
            // no resolver yet (the Application starts later); the shadow keeps the value for this test
            android.provider.Settings.Secure.putString(null, android.provider.Settings.Secure.ANDROID_ID, "8f14e45fceea167a");
            // no Glide of the last test's app: its loads whose end that test's looper reset dropped
            // never end, and a load of the same image would join them
            com.bumptech.glide.Glide.tearDown();
        }

        /**
         * After each test: its windows go, as they go with the app's process, so no layout pass of
         * theirs is left to run in the next test, whose app is another.
         */
        @Override
        public void afterTest(java.lang.reflect.Method method) {
            android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
            for (android.view.View window : windows.getWindowViews()) {
                // true removes the window at once rather than on a later looper turn.
                windows.removeView(window, true);
            }
            // The windows go before Robolectric's own teardown of the test.
            super.afterTest(method);
        }
    }

    /**
     * Before the Application starts (tests with lazy application loading), as in a new app process:
     * the game platform and the fingerprint manager start anew, and bindService on the app's DownloadService connects to a
     * created instance of it with its component name, as the system does (Robolectric's default
     * passes neither).
     */
    public static void bindServicesAsTheSystemDoes() throws Exception {
        // Cleared so the game platform initialises again for the new Application instead of
        // keeping the last test's state.
        java.lang.reflect.Field inited = com.bralevo.gameplatform.NCGamePlatform.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.setBoolean(null, false);
        // a new process has loaded no game modules (nor their class loaders) and read no game states
        com.bralevo.gameplatform.dynamicload.ModulesProvider.modules.clear();
        com.bralevo.nativeclient.utils.DexClassLoaderProvider.getInstance().setDexClassLoader(null);
        java.lang.reflect.Field gameStates = com.bralevo.game.download.GameDownloadInfo.class.getDeclaredField("preferences");
        gameStates.setAccessible(true);
        // With the cached preferences cleared, the next read of game states takes the new app's.
        gameStates.set(null, null);
        java.lang.reflect.Field fingerprintManager =
                com.bralevo.middle.fingerprint.FingerprintManagerImpl.class.getDeclaredField("cachedInstance");
        fingerprintManager.setAccessible(true);
        // The fingerprint manager is built anew from the new app rather than reused.
        fingerprintManager.set(null, null);
        android.app.Instrumentation instrumentation =
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        Object shadow = org.robolectric.shadow.api.Shadow.extract(instrumentation);
        // The shadow's method is private, so it is reached by reflection, and its name and
        // parameters must match Robolectric's.
        java.lang.reflect.Method set = shadow.getClass().getDeclaredMethod("setComponentNameAndServiceForBindService",
                android.content.ComponentName.class, android.os.IBinder.class);
        set.setAccessible(true);
        com.bralevo.middle.downloadmanager.DownloadService service = new com.bralevo.middle.downloadmanager.DownloadService();
        service.onCreate(); // created before it is bound, as the system does: starts its download workers
        set.invoke(shadow, new android.content.ComponentName("com.bralevo.unified",
                com.bralevo.middle.downloadmanager.DownloadService.class.getName()), service.onBind(null));
    }

    /**
     * Runs the main looper with its clock kept level with the real one (so the app's delayed tasks
     * and its network timeouts on background threads keep their proportions) until {@code done}
     * holds; false when it does not before {@code deadlineMs}.
     */
    public static boolean runUntil(long deadlineMs, java.util.function.BooleanSupplier done)
            throws InterruptedException {
        // Starting from now means the first turn advances the clock by the minimum of 1 ms.
        long last = System.currentTimeMillis();
        while (!done.getAsBoolean()) {
            long now = System.currentTimeMillis();
            if (now >= deadlineMs) {
                return false;
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
                    .idleFor(java.time.Duration.ofMillis(Math.max(1, now - last)));
            last = now;
            // Requests are answered every turn, since one may be registered at any point of the
            // wait.
            answerLocationRequests();
            // The sleep gives background threads real time to post their results. done is checked
            // about every 20 ms plus the idle.
            Thread.sleep(20);
        }
        return true;
    }

    /**
     * The device's location is on (Robolectric's default) but no fix ever comes: a pending location
     * request gets a fix (somewhere in London), as on a device with location on.
     */
    private static void answerLocationRequests() {
        org.robolectric.shadows.ShadowLocationManager location = org.robolectric.Shadows.shadowOf((android.location.LocationManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE));
        // A fix is sent only while a listener is registered. Each turn it stays registered gets
        // another.
        if (!location.getLocationUpdateListeners().isEmpty()) {
            android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
            fix.setLatitude(51.5);
            fix.setLongitude(-0.12);
            // The time is set to now, so the fix does not look stale to its reader.
            fix.setTime(System.currentTimeMillis());
            location.simulateLocation(fix);
        }
    }

    /** The intent of the next activity that {@code from} starts, or null when none comes before {@code deadlineMs}. */
    public static android.content.Intent nextStartedActivity(android.app.Activity from, long deadlineMs)
            throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable.
        android.content.Intent[] next = new android.content.Intent[1];
        // The shadow hands out each started intent once, so it is kept on the turn it appears.
        runUntil(deadlineMs, () -> (next[0] = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }
}
