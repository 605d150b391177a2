// Stand-in for the DY SDK's embedded Rhino (relocated org.mozilla.javascript.NativeArray): a JS array over a Java array.
package com.weldevex.org.mozilla.javascript;

public class NativeArray extends ScriptableObject {

    private static final long serialVersionUID = 1L;
    final Object[] elements;

    public NativeArray(Object[] elements) {
        this.elements = elements.clone();
    }

    @Override
    public String getClassName() {
        return "Array";
    }

    public Object[] toArray() {
        return elements.clone();
    }
}
