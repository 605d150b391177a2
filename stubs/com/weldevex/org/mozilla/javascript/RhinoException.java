// Stand-in for the DY SDK's embedded Rhino (relocated org.mozilla.javascript.RhinoException): an error of the JS engine.
package com.weldevex.org.mozilla.javascript;

public class RhinoException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public RhinoException(String message) {
        super(message);
    }
}
