/*
 * Gives GL enums a shared toGLParam contract and a reverse lookup that scans the supplied values
 * in order, returning the first match or null.
 */
package com.bralevo.ngm.uicore.graphic.gl.enums;

import com.bralevo.utils.EnumUtils;

public interface GLEnum {

    int toGLParam();

    public static class Utils extends EnumUtils {

        static <T extends GLEnum> T fromGLParam(T[] values, int glParam) {
            for (GLEnum value : values) {
                if (value.toGLParam() == glParam) {
                    return (T) value;
                }
            }
            return null;
        }

    }

}
