/*
 * Defines a Rhino scriptable host object whose script-visible class name is Detectors, with one
 * static ua function that always returns an empty array.
 */
package com.weldevex.dyjshandler;

import com.weldevex.org.mozilla.javascript.ObjArray;
import com.weldevex.org.mozilla.javascript.ScriptableObject;

public class DYJSDetectors extends ScriptableObject {

  private static final long serialVersionUID = 1L;

  @Override
  public String getClassName() {
    return "Detectors";
  }

  public static Object[] jsStaticFunction_ua() {
    return new ObjArray[] {};
  }

}
