package com.bralevo.unified.host;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric with the device pieces the host JVM lacks put in place before the Application is
 * created (the Android key store).
 */
public class HostTestRunner extends RobolectricTestRunner {

    static {
        AndroidKeyStoreProvider.install();
    }

    public HostTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
