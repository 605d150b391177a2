// Stand-in for the DY SDK's embedded Rhino JS engine (relocated org.mozilla.javascript.Context). This stand-in
// evaluates no script: evaluateString and evaluateReader throw a RhinoException, so the SDK's JS engine never becomes
// ready and its calls take their failure paths. Scopes, properties, arrays, JSON and value conversions work.
package com.weldevex.org.mozilla.javascript;

import java.io.IOException;
import java.io.Reader;

public class Context {

    private static final ThreadLocal<Context> CURRENT = new ThreadLocal<>();

    private final WrapFactory wrapFactory = new WrapFactory();
    private int enterCount;
    private int optimizationLevel;

    /** Binds a context to the current thread; calls nest and each needs its exit(). */
    public static Context enter() {
        Context cx = CURRENT.get();
        if (cx == null) {
            cx = new Context();
            CURRENT.set(cx);
        }
        cx.enterCount++;
        return cx;
    }

    public static void exit() {
        Context cx = CURRENT.get();
        if (cx == null) {
            throw new IllegalStateException("Calling Context.exit without previous Context.enter");
        }
        if (--cx.enterCount == 0) {
            CURRENT.remove();
        }
    }

    public int getOptimizationLevel() {
        return optimizationLevel;
    }

    public void setOptimizationLevel(int level) {
        optimizationLevel = level;
    }

    public WrapFactory getWrapFactory() {
        return wrapFactory;
    }

    /** A new, empty global scope (the stand-in has no built-in JS objects). */
    public ScriptableObject initStandardObjects() {
        return new NativeObject();
    }

    public Object evaluateString(Scriptable scope, String source, String sourceName, int lineno, Object securityDomain) {
        throw noEngine(sourceName);
    }

    public Object evaluateReader(Scriptable scope, Reader in, String sourceName, int lineno, Object securityDomain)
            throws IOException {
        throw noEngine(sourceName);
    }

    private static RhinoException noEngine(String sourceName) {
        return new RhinoException("No JS engine in this build, script not evaluated: " + sourceName);
    }

    public Scriptable newArray(Scriptable scope, Object[] elements) {
        return new NativeArray(elements);
    }

    /**
     * Returned as is; Rhino wraps Java objects that are not strings, numbers or booleans.
     */
    public static Object javaToJS(Object value, Scriptable scope) {
        return value;
    }

    /** JS ToNumber. */
    public static double toNumber(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof CharSequence) {
            String s = value.toString().trim();
            if (s.isEmpty()) {
                return 0;
            }
            try {
                // Java parsing: "1f" gives 1 here, but NaN in JS.
                return s.startsWith("0x") || s.startsWith("0X") ? Long.parseLong(s.substring(2), 16) : Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
        return Double.NaN;
    }

    /** JS ToString. */
    public static String toString(Object value) {
        if (value == null) {
            return "null";
        }
        if (value == Scriptable.NOT_FOUND) {
            return "undefined";
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d)) {
                return "NaN";
            }
            if (Double.isInfinite(d)) {
                return d > 0 ? "Infinity" : "-Infinity";
            }
            // Fractions use Java's format: 1.0E-7 here, 1e-7 in JS.
            return d == Math.rint(d) && Math.abs(d) < 1e21 ? Long.toString((long) d) : Double.toString(d);
        }
        if (value instanceof NativeArray) {
            Object[] elements = ((NativeArray) value).toArray();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < elements.length; i++) {
                sb.append(i > 0 ? "," : "").append(elements[i] == null ? "" : toString(elements[i]));
            }
            return sb.toString();
        }
        if (value instanceof ScriptableObject) {
            return "[object " + ((ScriptableObject) value).getClassName() + "]";
        }
        return value.toString();
    }
}
