package com.bralevo.unified;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Human-facing start command. Starts the stand-in config CDN, gateway and PAS, then boots the
 * manifest's Application and the launcher Activity under Robolectric by running
 * {@link AppSession} (a Robolectric-annotated class) through JUnitCore.
 *
 * <pre>
 *   java ... com.bralevo.unified.AppLauncher [--click=viewId[,viewId...]] [--png=file.png]
 * </pre>
 */
public final class AppLauncher {
    /**
     * An unknown argument prints usage and exits with status 2; a repeated option keeps its last
     * value.
     */
    public static void main(String[] args) {
        String click = "";
        String png = "target/screenshot.png";
        for (String a : args) {
            if (a.startsWith("--click=")) {
                click = a.substring("--click=".length());
            } else if (a.startsWith("--png=")) {
                png = a.substring("--png=".length());
            } else {
                System.err.println("usage: AppLauncher [--click=viewId[,viewId...]] [--png=file.png]");
                System.exit(2);
            }
        }
        // JUnitCore passes no arguments, so the options reach AppSession as system properties with
        // the same defaults.
        System.setProperty("app.click", click);
        System.setProperty("app.png", png);
        Result result = new JUnitCore().run(AppSession.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "APP RUN OK" : "APP RUN FAILED");
        // The exit status is 0 on success, 1 on failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
