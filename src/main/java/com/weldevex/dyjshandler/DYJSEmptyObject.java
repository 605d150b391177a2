package com.weldevex.dyjshandler;

import com.weldevex.org.mozilla.javascript.ScriptableObject;

/**
 * A plain script object with no properties, put in place of DY.Detectors.
 */
public class DYJSEmptyObject extends ScriptableObject {

  private static final long serialVersionUID = 1L;

  @Override
  public String getClassName() {
    // Reported as "Object" so scripts see an ordinary object.
    return "Object";
  }
}
