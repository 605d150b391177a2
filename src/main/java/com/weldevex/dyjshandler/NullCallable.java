package com.weldevex.dyjshandler;

import com.weldevex.org.mozilla.javascript.Callable;
import com.weldevex.org.mozilla.javascript.Context;
import com.weldevex.org.mozilla.javascript.Scriptable;

/**
 * A JSON.parse reviver that keeps every value as parsed: it returns the value argument
 * (the reviver is called with the key and the value).
 */
public class NullCallable implements Callable {

  @Override
  public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    // The key is args[0] and the value is args[1]. At least two arguments are expected.
    return args[1];
  }
}
