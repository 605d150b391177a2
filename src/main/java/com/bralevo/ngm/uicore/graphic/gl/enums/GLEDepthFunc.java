/*
 * Lists the eight depth comparison functions with their integer GL codes. toGLParam gives the code
 * to pass to GL, and fromGLParam reverses it by linear search, returning null when nothing
 * matches.
 */
package com.bralevo.ngm.uicore.graphic.gl.enums;

public enum GLEDepthFunc implements GLEnum {

    NEVER       (512),
    ALWAYS      (519),
    LESS        (513),
    LEQUAL      (515),
    GREATER     (516),
    GEQUAL      (518),
    EQUAL       (514),
    NOTEQUAL    (517);

	private int glParam;

	GLEDepthFunc(int glParam) {
		this.glParam = glParam;
	}

	public int toGLParam() {
		return glParam;
	}

    public static GLEDepthFunc fromGLParam(int glParam){
        return GLEnum.Utils.fromGLParam(values(), glParam);
    }

    /**
     * defVal is passed through to parseUCE unchanged, along with all eight constants.
     */
    public static GLEDepthFunc parse(String string, GLEDepthFunc defVal) {
        return GLEnum.Utils.parseUCE(values(), string, defVal);
    }

}
