/*
 * Serves as the Android Application object for the app process. onCreate sets up logging and crash
 * reporting, installs a crash handler in release builds and fixes display density. It then builds
 * the MiddleLayer, wires deep linking, styles and the analytics wrapper, and routes activity
 * resume and pause to the toaster and popup managers. Process-level start and stop events update
 * isAppBackgrounded, notify the local notifications manager, and send or save analytics events.
 * middleLayer is the shared state behind every callback and stays null until onCreate assigns it.
 */
package com.bralevo.unified;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.deeplink.DeepLinkHelper;
import com.bralevo.middle.notifications.LocalNotificationsAppInterface;
import com.bralevo.middle.sdk.localytics.LocalyticsWrapper;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.utils.Logger;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.utils.Utils;

import io.fabric.sdk.android.Fabric;

/**
 * Main application class. It creates and manages all key components of the
 * lobby and serves as access point to them from any other places of the app.
 */
public class LobbyApplication extends MultiDexApplication
		implements LifecycleObserver, LocalNotificationsAppInterface {

	/**
	 * Set during class initialization, so getStartTime reports the moment this class was first
	 * loaded in the process.
	 */
	private static final long START_TIME = System.currentTimeMillis();

	private MiddleLayer middleLayer;
	/**
	 * Starts true because the process counts as backgrounded until the first ON_START event clears
	 * it.
	 */
	private boolean isAppBackgrounded = true;
	private LoadingScreenType loadingScreenType = LoadingScreenType.NGM;

	/**
	 * Keeps the handler that was the default before the release handler was installed, so crashes
	 * can still be passed on to it.
	 */
	private Thread.UncaughtExceptionHandler releaseDefaultUeh;

	@Override
	public boolean isAppBackgrounded() {
		return isAppBackgrounded;
	}

	@Override
	public void onDeviceReboot() {
		// The null checks allow this call to arrive before onCreate has built middleLayer, or when
		// it has no notifications manager.
		if (middleLayer != null && middleLayer.getLocalNotificationsManager() != null) {
			middleLayer.getLocalNotificationsManager().onDeviceReboot();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.setLogLevel(8);
		Logger.setDefaultTag("UnifiedNativeClient");
		Logger.d("LobbyApplication#onCreate");

		Fabric.with(this, new Crashlytics());

		if (!BuildConfig.DEBUG) {
			// The previous default must be read before it is replaced. Otherwise releaseDefaultUeh
			// would point at the release handler itself and it would call itself.
			releaseDefaultUeh = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(releaseAnalyticsUeh);
		}

		Utils.fixDensityDpi(this);

		FirebaseApp.initializeApp(this);

		// Must come before prepareDeepLinking and StyleHelper.init, because both read middleLayer.
		middleLayer = MiddleLayer.create(this, new UnifiedLobby(this));
		prepareDeepLinking();
		StyleHelper.init(middleLayer.getLobbyRepository(), middleLayer.getMultiDomain());
		LocalyticsWrapper.init(this);

		registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
				// Resume passes the activity to both managers, while pause passes nothing.
				middleLayer.getToasterMessagesManager().onResume(activity);
				middleLayer.getPopupMessagesManager().onResume(activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {
				middleLayer.getToasterMessagesManager().onPause();
				middleLayer.getPopupMessagesManager().onPause();
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});

		// Registered last, so start and stop events arrive only after middleLayer has been built.
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The density fix is applied again after each configuration change, before the change is
		// forwarded to the middle layer.
		Utils.fixDensityDpi(this);
		middleLayer.onConfigurationChanged(newConfig);
	}

	/**
	 * Fires for the whole process through ProcessLifecycleOwner, not for each activity. Pending
	 * analytics events are sent on foreground, and onAppBackgrounded saves them on stop.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onAppForegrounded() {
		isAppBackgrounded = false;
		if (middleLayer != null && middleLayer.getLocalNotificationsManager() != null) {
			middleLayer.getLocalNotificationsManager().onAppForegrounded();
		}
		middleLayer.getAnalytics().sendPendingEvents();
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	public void onAppBackgrounded() {
		isAppBackgrounded = true;
		if (middleLayer != null && middleLayer.getLocalNotificationsManager() != null) {
			middleLayer.getLocalNotificationsManager().onAppBackgrounded();
		}
		middleLayer.getAnalytics().saveEvents();
	}

	public LoadingScreenType getLoadingScreenType() {
		return loadingScreenType;
	}

	public void setLoadingScreenType(LoadingScreenType loadingScreenType) {
		this.loadingScreenType = loadingScreenType;
	}

	public MiddleLayer getMiddleLayer() {
		return middleLayer;
	}

	public static long getStartTime() {
		return START_TIME;
	}

	/**
	 * Instance field initializers run during construction, before onCreate, so this handler
	 * already exists when onCreate installs it. It records a crash event, tells notifications the
	 * app is backgrounded, and then hands the crash on.
	 */
	private final Thread.UncaughtExceptionHandler releaseAnalyticsUeh = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread t, Throwable e) {
			if (middleLayer != null) {
				middleLayer.getAnalytics().trySendEvent(Events.just("crash"));
			}
			if (middleLayer != null && middleLayer.getLocalNotificationsManager() != null) {
				middleLayer.getLocalNotificationsManager().onAppBackgrounded();
			}
			// If no default handler existed before, the crash goes no further here.
			if (releaseDefaultUeh != null) {
				releaseDefaultUeh.uncaughtException(t, e);
			}
		}
	};

	private void prepareDeepLinking() {
		// Controlled by a boolean resource. When it is false, no deep-link navigator is prepared.
		// When it is true, links resolve to MainActivity.
		if (getResources().getBoolean(R.bool.isDeepLinkingEnabled)) {
			middleLayer.prepareDeepLinkNavigator(new DeepLinkHelper(this, middleLayer) {
				@Override
				public Class<?> getActivityEndpoint() {
					return MainActivity.class;
				}
			});
		}
	}

	/**
	 * NGM is the default held in loadingScreenType until setLoadingScreenType changes it.
	 */
	public enum LoadingScreenType {
		NativeCasino,
		NGM
	}
}
