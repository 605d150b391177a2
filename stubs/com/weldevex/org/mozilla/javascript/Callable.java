// Stand-in for the DY SDK's embedded Rhino (relocated org.mozilla.javascript.Callable): something a script can call.
package com.weldevex.org.mozilla.javascript;

public interface Callable {

    Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args);
}
