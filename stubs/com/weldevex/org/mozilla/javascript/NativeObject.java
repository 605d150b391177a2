// Stand-in for the DY SDK's embedded Rhino (relocated org.mozilla.javascript.NativeObject): a plain JS object.
package com.weldevex.org.mozilla.javascript;

public class NativeObject extends ScriptableObject {

    private static final long serialVersionUID = 1L;

    @Override
    public String getClassName() {
        return "Object";
    }
}
