/*
 * An indexed-triangle shader whose fragment stage uses the texture's red channel as a mask: the
 * tint color is scaled by the sampled red value, then the result is multiplied by the tint alpha
 * again.
 */
package com.bralevo.ngm.uicore.graphic.shaders;

import playn.core.gl.GL20Context;
import playn.core.gl.IndexedTrisShader;

public class MaskedTrisShader  extends IndexedTrisShader {

    public MaskedTrisShader(GL20Context ctx) {
        super(ctx);
    }

    @Override
    protected String textureFragmentShader() {
        // With red 0.5 and tint (1, 1, 1, 0.8), the masked color is (0.5, 0.5, 0.5, 0.4), and the
        // output is (0.4, 0.4, 0.4, 0.32).
        return
                "#ifdef GL_ES\n"+
                "precision lowp float;\n"+
                "#else\n"+
                "#define lowp\n"+
                "#define mediump\n"+
                "#define highp\n"+
                "#endif\n"+

                "uniform lowp sampler2D u_Texture;\n"+

                "varying mediump vec2 v_TexCoord;\n"+
                "varying lowp vec4 v_Color;\n"+

                "void main(void) {\n"+
                "  vec4 textureColor = texture2D(u_Texture, v_TexCoord);\n"+
                "  textureColor.rgba = textureColor.r * v_Color.rgba;\n"+
                "  gl_FragColor = textureColor * v_Color.a;\n"+
                "}";
    }

}
