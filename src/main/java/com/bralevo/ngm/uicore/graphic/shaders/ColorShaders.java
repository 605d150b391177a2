/*
 * Supplies GLSL fragment-shader snippets for color effects, plus two quad shaders that splice them
 * into full fragment programs. Each textureFragmentShader joins a precision header, the parent's
 * uniform and varying declarations, snippet strings and a main that tints the sampled texel and
 * passes it to a snippet function. GLSL needs defines and functions before use, so helpers come
 * ahead of their callers: CONST before GRAYSCALE, OVERLAY before HSL_2. One HSL shader is cached
 * statically and returned by getHSLShader until dispose clears it. Its setters store values that
 * its Core binds as uniforms on every prepare.
 */
package com.bralevo.ngm.uicore.graphic.shaders;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Stage;

import playn.core.gl.GL20Context;
import playn.core.gl.GLProgram;
import playn.core.gl.GLShader;
import playn.core.gl.QuadShader;

/**
 * A set of quad shaders and GLSL snippets, manipulating the color of the fragments.
 */
public class ColorShaders {

    /**
     * Lazily created cache shared by all callers of getHSLShader; it is null until the first call
     * and again after dispose.
     */
    private static HSL hslShader;

    /**
     * Only drops the cached reference, so the next getHSLShader call builds a fresh HSL from the
     * context it is given.
     */
    public static void dispose() {
        hslShader = null;
    }

    /**
     * The context is used only when nothing is cached, so a later call with a different context
     * still returns the shader built from the first one.
     */
    public static HSL getHSLShader(GL20Context ctx) {
        if (hslShader == null) {
            hslShader = new HSL(ctx);
        }
        return hslShader;
    }

    /**
     * This is used for switches in the fragment shader
     */
    public static String CONST =        "#define GRAYSCALE 1\n"+
                                        "#define SEPIA 2\n"+
                                        "#define GRAYSCALE_LUMINOCITY 0\n"+
                                        "#define GRAYSCALE_AVERAGE    1\n"+
                                        "#define GRAYSCALE_LIGHTNESS  2\n"+
                                        "#define GRAYSCALE_NTSC       3\n";

    /**
     * Sepia tone as a fixed 3x3 weighting of the input channels, with alpha kept; nothing is
     * clamped, so white (1, 1, 1) becomes r 1.351, g 1.203, b 0.937.
     */
    public static String SEPIA =        "vec4 sepia(vec4 c) {\n"+
                                        "  vec4 oc = c;"+
                                        "  oc.r = (c.r * .393) + (c.g *.769) + (c.b * .189);\n"+
                                        "  oc.g = (c.r * .349) + (c.g *.686) + (c.b * .168);\n"+
                                        "  oc.b = (c.r * .272) + (c.g *.534) + (c.b * .131);\n"+
                                        "  return oc;"+
                                        "}\n";

    /**
     * Picks one of four gray formulas by the mode defines from CONST, then clamps the gray to 0..1
     * and keeps alpha. Lightness mode averages the largest and smallest channel: (0.8, 0.4, 0.2)
     * gives (0.8 + 0.2) / 2 = 0.5, while average mode would give 0.467.
     */
    public static String GRAYSCALE =    "vec4 grayscale(vec4 c, int mode) {\n"+
                                        "  float gray;\n"+
                                        // mode: luminocity
                                        "  if (mode == GRAYSCALE_LUMINOCITY) \n"+
                                        "    gray = 0.21*c.r + 0.72*c.g + 0.07*c.b;\n"+
                                        // mode: average
                                        "  if (mode == GRAYSCALE_AVERAGE)\n"+
                                        "    gray = (c.r+c.g+c.b)/3.0;\n"+
                                        // mode: lightness
                                        "  if (mode == GRAYSCALE_LIGHTNESS)\n"+
                                        "    gray = (max(max(c.r, c.g), c.b) + min(min(c.r, c.g), c.b))/2.0;\n"+
                                        // mode: NTSC
                                        "  if (mode == GRAYSCALE_NTSC)\n"+
                                        "    gray = (0.11*c.r + 0.59*c.g + 0.30*c.b);\n"+
                                        "  gray = clamp(gray, 0.0, 1.0);\n"+
                                        "  return vec4(gray, gray, gray, c.a);"+
                                        "}\n";

    /**
     * Overlay blend built from multiply and screen: overlay(dst, src) calls hardlight with the
     * layers swapped, so the dst channel picks the branch. With dst.r 0.25 and src.r 0.6,
     * hardlight(0.6, 0.25) takes the multiply branch and gives 0.6 * 0.5 = 0.3, and alpha is the
     * product of both alphas.
     */
    public static String OVERLAY =      "float multiply (float dst, float src) {\n"+
                        "    return dst * src;\n"+
                        "\n"+
                        "}"+
                        "float screen (float dst, float src) {\n"+
                        "    return dst + src - (dst * src);\n"+
                        "}\n"+
                        "float hardlight(float dst, float src) {\n"+
                        "    if (src <= 0.5) {\n"+
                        "        return multiply(dst, 2.0 * src);\n"+
                        "    }\n"+
                        "    else {\n"+
                        "        return screen(dst, 2.0 * src - 1.0);\n"+
                        "    }\n"+
                        "}\n"+
                        "vec4 overlay(vec4 dst, vec4 src) {\n"+
                        "    vec4 res = vec4(0.0, 0.0, 0.0, 0.0);\n"+
                        "    res.r = hardlight(src.r, dst.r);\n"+
                        "    res.g = hardlight(src.g, dst.g);\n"+
                        "    res.b = hardlight(src.b, dst.b);\n"+
                        "    res.a = dst.a * src.a;\n"+
                        "    return res;\n"+
                        "}";

    /**
     * Applies hue, optional colorize, saturation and lightness in that order, and calls overlay.
     * Hue is scaled by pi into rotation weights: hue 0 gives weights (1, 0, 0) and leaves the
     * channels unchanged. For a positive saturation s, each channel's distance from the channel
     * average is multiplied by 1 / (1.001 - s), which is about 1.996 for s 0.5. Zero or negative s
     * pulls the channels toward the average by -s, reaching gray at -1. Lightness is added to the
     * un-premultiplied rgb, clamped to 0..1, then multiplied back by alpha.
     */
    public static String HSL_2 =
                        "vec4 hsl(vec4 color, float hue, float saturation, float lightness, bool colorize) {\n" +
                                    // hue
                        "    float angle = hue * 3.14159265;\n" +
                        "    float s = sin(angle), c = cos(angle);\n" +
                        "    vec3 weights = (vec3(2.0 * c, -sqrt(3.0) * s - c, sqrt(3.0) * s - c) + 1.0) / 3.0;\n" +
                        "    color.rgb = vec3(\n" +
                        "        dot(color.rgb, weights.xyz),\n" +
                        "        dot(color.rgb, weights.zxy),\n" +
                        "        dot(color.rgb, weights.yzx)\n" +
                        "    );\n" +
                                    // colorize
                        "    float average = (color.r + color.g + color.b) / 3.0;\n" +
                        "    if (colorize) {\n" +
                        "        color.rgba = overlay(vec4(average, average, average, color.a), vec4(weights.rgb, 1.0));\n" +
                        "    }\n" +
                                    // saturation
                        "    if (saturation > 0.0) {\n"+
                        "        color.rgb += (average - color.rgb) * (1.0 - 1.0 / (1.001 - saturation));\n" +
                        "    } else {\n" +
                        "        color.rgb += (average - color.rgb) * (-saturation);\n" +
                        "    }\n" +
                                    // lightness
                        "    color.rgb = color.rgb / color.a;" +
                        "    color.rgb = clamp(color.rgb + lightness, 0.0, 1.0);\n" +
                        "    color.rgb = color.rgb * color.a;" +
                        "    return color;\n" +
                        "}";

    public static String BRIGHTNESS =   "vec4 brightness(vec4 c, bool brighter, float percent) {\n"+
                                        "  if (brighter) {\n"+
                                        "      gray = (1.0 - ((1.0 - gray) * (1.0 - percent) ));\n"+
                                        "  } else {\n"+
                                        "      gray = (gray * (1.0 - percent) );\n"+
                                        "  }\n"+
                                        "  if (gray < 0) gray = 0;\n"+
                                        "  if (gray > 1.0) gray = 1.0;\n"+
                                        "    return vec4(gray, gray, gray, c.a);"+
                                        "}\n";

    public static String NEGATIVE =     "";



    /**
     * Quad shader whose fragment stage draws the tinted texture in grayscale with the lightness
     * formula; its Core also feeds time, resolution and mouse uniforms.
     */
    public static class Quad extends QuadShader {
        public Quad (GL20Context ctx) {
            super(ctx, 1);
        }

        @Override
        protected GLShader.Core createTextureCore () {
            return new Quad.Core(vertexShader(), textureFragmentShader());
        }

        @Override
        protected String textureFragmentShader () {
            // The texel rgb is multiplied by the tint rgb, then the whole texel, alpha included,
            // by the tint alpha, so grayscale receives a premultiplied color.
            return
                    "#ifdef GL_ES\n"+
                    "precision lowp float;\n"+
                    "#else\n"+
                    "#define lowp\n"+
                    "#define mediump\n"+
                    "#define highp\n"+
                    "#endif\n"+
                    textureUniforms() + textureVaryings()+
                    "#define PI 3.1415926535897932384626433832795\n"+
                    "#define DEG2RAD (PI / 180.0)\n"+
                    CONST +
                    GRAYSCALE+
                    "void main() {\n"+
                    "  vec4 textureColor = texture2D(u_Texture, v_TexCoord);\n"+
                    "  textureColor.rgb *= v_Color.rgb;\n"+
                    "  textureColor *= v_Color.a;\n"+
                    "  gl_FragColor = grayscale(textureColor, GRAYSCALE_LIGHTNESS);"+
                    "}";
        }

        /**
         * Looks up the time, resolution and mouse uniforms once at construction; activate binds
         * each one only when its lookup gave a non-null handle.
         */
        class Core extends QuadCore {

            /**
             * Grows by 0.01 on every activate and is not reset here, so after 100 activations it
             * is about 1.0.
             */
            float time = 0;
            private final GLShader.Uniform1f uTime;
            private final GLShader.Uniform2f uResolution, uMouse;

            public Core (String vertShader, String fragShader) {
                super(vertShader, fragShader);
                GLProgram prog = getGLProgram();
                uTime = prog.getUniform1f("time");
                uResolution = prog.getUniform2f("resolution");
                uMouse = prog.getUniform2f("mouse");
            }

            @Override
            public void activate (int fbufWidth, int fbufHeight) {
                super.activate(fbufWidth, fbufHeight);

                time += 0.01f;
                if (uTime != null) uTime.bind(time);
                if (uResolution != null) uResolution.bind(fbufWidth, fbufHeight);
                if (uMouse != null) {
                    IPoint2D p = Events.getLastEventPoint();
                    // The mouse point is normalized by the stage size and its y flipped: (200,
                    // 150) on a 400 by 300 stage binds (0.5, 0.5), and (0, 0) binds (0, 1).
                    uMouse.bind(p.x() / Stage.width(),  1.0f - p.y() / Stage.height());
                }

            }
        }
    }

    /**
     * Quad shader applying the HSL_2 adjustment; the four values are plain fields read by its Core
     * at each prepare, so a change takes effect from the next prepare on.
     */
    public static class HSL extends QuadShader {
        private float hue = 0;
        private float saturation = 0;
        private float lightness = 0;
        /**
         * Kept as 0 or 1 because it goes through an integer uniform into the shader's bool
         * colorize.
         */
        private int colorize = 0;

        public HSL (GL20Context ctx) {
            super(ctx, 4);
        }
        public void setHue(float hue) {
            this.hue = hue;
        }
        public void setSaturation(float saturation) {
            this.saturation = saturation;
        }
        public void setLightness(float lightness) {
            this.lightness = lightness;
        }
        public void setColorize(boolean colorize) {
            this.colorize = (colorize) ? 1 : 0;
        }
        /**
         * Sets all four values through the individual setters, none of which checks its range.
         */
        public void applyState(float h, float s, float l, boolean colorize) {
            setHue(h);
            setSaturation(s);
            setLightness(l);
            setColorize(colorize);
        }
        public float getHue() { return hue; }
        public float getSaturation() { return saturation; }
        public float getLightness() { return lightness; }
        public boolean getColorize() { return (colorize == 1); }

        @Override
        protected GLShader.Core createTextureCore () {
            return new HSL.Core(vertexShader(), textureFragmentShader());
        }

        @Override
        protected String textureFragmentShader () {
            // The uniform names declared here must match the strings the Core looks up, and the
            // texel is tinted and premultiplied the same way as in Quad.
            return
                    "#ifdef GL_ES\n"+
                    "precision lowp float;\n"+
                    "#else\n"+
                    "#define lowp\n"+
                    "#define mediump\n"+
                    "#define highp\n"+
                    "#endif\n"+
                    textureUniforms() + textureVaryings()+
                    "uniform float hue;\n"+
                    "uniform float saturation;\n"+
                    "uniform float lightness;\n"+
                    "uniform bool colorize;\n"+
                    OVERLAY+
                    HSL_2+
                    "void main() {\n"+
                    "  vec4 textureColor = texture2D(u_Texture, v_TexCoord);\n"+
                    "  textureColor.rgb *= v_Color.rgb;\n"+
                    "  textureColor *= v_Color.a;\n"+
                    "  gl_FragColor = hsl(textureColor, hue, saturation, lightness, colorize);"+
                    "}";
        }

        class Core extends QuadCore {
            private final GLShader.Uniform1f uHue, uSaturation, uLightness;
            private final GLShader.Uniform1i uColorize;
            public Core (String vertShader, String fragShader) {
                super(vertShader, fragShader);
                GLProgram prog = getGLProgram();
                uHue = prog.getUniform1f("hue");
                uSaturation = prog.getUniform1f("saturation");
                uLightness = prog.getUniform1f("lightness");
                uColorize = prog.getUniform1i("colorize");
            }
            @Override
            public void prepare (int tex, int tint) {
                // Binds the outer shader's current values before super.prepare, skipping any
                // uniform whose lookup gave null.
                if (uHue != null) uHue.bind(hue);
                if (uSaturation != null) uSaturation.bind(saturation);
                if (uLightness != null) uLightness.bind(lightness);
                if (uColorize != null) uColorize.bind(colorize);
                super.prepare(tex, tint);
            }
        }
    }

}
