// Stand-in for the DY SDK's embedded Rhino (relocated org.mozilla.javascript.ObjArray), a list of objects. The tree
// only makes empty arrays of this type, so it has no members.
package com.weldevex.org.mozilla.javascript;

public class ObjArray {
}
