/*
 * Names GL extensions by their GL string. enable asks the current GL context's state to turn one
 * on and returns that call's boolean, while parse resolves a name with a null default.
 */
package com.bralevo.ngm.uicore.graphic.gl.enums;

import com.bralevo.ngm.uicore.graphic.G2D;

public enum GLExtension {

    STANDARD_DERIVATIVES    ("OES_standard_derivatives"),
    ELEMENT_INDEX_UINT      ("OES_element_index_uint");

    private String glName;

    GLExtension(String glName) {
        this.glName = glName;
    }

    public String toGLName() {
        return glName;
    }

    public static GLExtension parse(String string) {
        return GLEnum.Utils.parseUCE(values(), string, null);
    }

    public boolean enable(){
        return G2D.getGLContext().state().enable(this);
    }

}
