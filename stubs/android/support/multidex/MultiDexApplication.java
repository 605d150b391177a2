// Stand-in for the multidex library's MultiDexApplication: a plain Application (one class path, nothing to install).
package android.support.multidex;

import android.app.Application;

/**
 * Never calls MultiDex.install, unlike the library's class.
 */
public class MultiDexApplication extends Application {
}
