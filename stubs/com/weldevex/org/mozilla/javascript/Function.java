// Stand-in for the DY SDK's embedded Rhino (relocated org.mozilla.javascript.Function): a callable JS object.
package com.weldevex.org.mozilla.javascript;

public interface Function extends Scriptable, Callable {
}
