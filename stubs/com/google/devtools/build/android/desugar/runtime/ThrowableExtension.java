// Stand-in for desugar's ThrowableExtension: prints the stack trace as Throwable itself does.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static void printStackTrace(Throwable throwable, java.io.PrintStream stream) {
        throwable.printStackTrace(stream);
    }
}
