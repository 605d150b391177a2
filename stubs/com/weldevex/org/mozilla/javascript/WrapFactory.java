// Stand-in for the DY SDK's embedded Rhino (relocated org.mozilla.javascript.WrapFactory): how Java values are handed
// to scripts.
package com.weldevex.org.mozilla.javascript;

public class WrapFactory {

    private boolean javaPrimitiveWrap = true;

    public boolean isJavaPrimitiveWrap() {
        return javaPrimitiveWrap;
    }

    public void setJavaPrimitiveWrap(boolean value) {
        javaPrimitiveWrap = value;
    }
}
