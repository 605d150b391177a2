// Stand-in for the DY SDK's embedded Rhino (relocated org.mozilla.javascript.Scriptable): a JS object's named properties.
// This stand-in evaluates no script; see Context.
package com.weldevex.org.mozilla.javascript;

public interface Scriptable {

    /** Returned by lookups of a property that is not there. */
    Object NOT_FOUND = new Object() {
        @Override
        public String toString() {
            return "NOT_FOUND";
        }
    };

    Object get(String name, Scriptable start);

    void delete(String name);
}
