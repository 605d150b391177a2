// Stand-in for the architecture components' ProcessLifecycleOwner: the whole app's Lifecycle, started when its first activity starts and stopped a moment after its last one stops.
package android.arch.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class ProcessLifecycleOwner {

    private static final long TIMEOUT_MS = 700;
    private static ProcessLifecycleOwner instance;

    private final Lifecycle lifecycle = new Lifecycle() {
    };
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Application application;
    private int startedCounter;
    private int resumedCounter;
    private boolean pauseSent = true;
    private boolean stopSent = true;

    private final Runnable delayedPauseRunnable = new Runnable() {
        @Override
        public void run() {
            if (resumedCounter == 0 && !pauseSent) {
                pauseSent = true;
                lifecycle.dispatch(Lifecycle.Event.ON_PAUSE);
            }
            if (startedCounter == 0 && pauseSent && !stopSent) {
                stopSent = true;
                lifecycle.dispatch(Lifecycle.Event.ON_STOP);
            }
        }
    };

    private ProcessLifecycleOwner(Application application) {
        this.application = application;
        lifecycle.dispatch(Lifecycle.Event.ON_CREATE);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCounter++;
                if (startedCounter == 1 && stopSent) {
                    stopSent = false;
                    lifecycle.dispatch(Lifecycle.Event.ON_START);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedCounter++;
                if (resumedCounter == 1) {
                    if (pauseSent) {
                        pauseSent = false;
                        lifecycle.dispatch(Lifecycle.Event.ON_RESUME);
                    } else {
                        handler.removeCallbacks(delayedPauseRunnable);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumedCounter--;
                if (resumedCounter == 0) {
                    handler.postDelayed(delayedPauseRunnable, TIMEOUT_MS);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCounter--;
                if (startedCounter == 0 && pauseSent) {
                    stopSent = true;
                    lifecycle.dispatch(Lifecycle.Event.ON_STOP);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static synchronized ProcessLifecycleOwner get() {
        // one per app process: a host that starts the app anew in the same JVM gets a new one
        if (instance == null || instance.application != ActivityThread.currentApplication()) {
            instance = new ProcessLifecycleOwner(ActivityThread.currentApplication());
        }
        return instance;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
