/*
 * Names four GL capabilities, each paired with the integer code sent to GL. fromGLParam maps a
 * code back to its constant, and parse resolves a name through GLEnum.Utils.
 */
package com.bralevo.ngm.uicore.graphic.gl.enums;

public enum GLECapability implements GLEnum {

    BLEND       (3042),
	CULL_FACE   (2884),
    DEPTH_TEST  (2929),
    SCISSOR     (3089);

	private int glParam;

	GLECapability(int glParam) {
		this.glParam = glParam;
	}

	public int toGLParam() {
		return glParam;
	}

    /**
     * Scans values() in order and returns null for a code no constant holds, such as 0.
     */
    public static GLECapability fromGLParam(int glParam){
        return GLEnum.Utils.fromGLParam(values(), glParam);
    }

    public static GLECapability parse(String string, GLECapability defVal) {
        return GLEnum.Utils.parseUCE(values(), string, defVal);
    }

}
