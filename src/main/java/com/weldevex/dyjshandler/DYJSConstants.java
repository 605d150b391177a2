package com.weldevex.dyjshandler;

/**
 * Script source that expects a global named gateway. Handles start at 1 and are never reused, so a
 * fired or cleared handle cannot run a newer function. A callback for an unknown handle does
 * nothing.
 */
public final class DYJSConstants {

    private DYJSConstants() {}

    /**
     * setTimeout and clearTimeout for the scripts, over the Java "gateway" (DYJSTimeoutUtils): each
     * timeout gets a handle, the gateway calls timeoutCallback(handle) when it is due, and the
     * callback runs the function kept under that handle, with the extra arguments given.
     */
    public static final String TIME_OUT_FUNCTIONS =
            "var dyTimeouts = {}; var dyNextTimeout = 1;\n"
            + "function setTimeout(fn, ms) {\n"
            + "  var handle = dyNextTimeout++;\n"
            + "  var args = Array.prototype.slice.call(arguments, 2);\n"
            + "  dyTimeouts[handle] = function () { fn.apply(null, args); };\n"
            + "  gateway.JS_setTimeout(ms || 0, handle);\n"
            + "  return handle;\n"
            + "}\n"
            + "function clearTimeout(handle) {\n"
            + "  if (dyTimeouts[handle]) { delete dyTimeouts[handle]; gateway.JS_clearTimeout(handle); }\n"
            + "}\n"
            + "function timeoutCallback(handle) {\n"
            + "  var fn = dyTimeouts[handle];\n"
            + "  delete dyTimeouts[handle];\n"
            + "  if (fn) { fn(); }\n"
            + "}\n";
}
