/*
 * Glow effect rendered on the GPU: setup copies color, distance and inner and outer strength from
 * config keys into fields, and each setter calls invalidate only when the value changes.
 * applyShaderState copies the fields into a GlowShader. Its GlowCore binds them as uniforms when
 * it is activated. The fragment shader casts rays from each pixel through the texture's alpha.
 * From that it mixes an outer glow where the pixel is transparent and an inner glow where it is
 * opaque.
 */
package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ui.Color;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.MathUtils;

import playn.core.gl.GL20Context;
import playn.core.gl.GLProgram;
import playn.core.gl.GLShader;
import playn.core.gl.QuadShader;

/**
 * The glow effect
 */
public class GlowEffect extends G2DEffect.GPU<GlowEffect.GlowShader> {

    /**
     * Packed color int. Only its red, green and blue parts reach the shader, because activate
     * always binds the uniform's alpha as 1.
     */
    private int color = -1;
    /**
     * Glow reach in samples per ray. At zero or less the shader outputs the source pixel
     * unchanged, and no ray takes more than 40 samples whatever this value is.
     */
    private float distance = 5;
    private float outerStrength = 1;
    private float innerStrength = 0;
    /**
     * No config key sets this, so only the constructor default and setQuality change it. activate
     * turns it into a scale on the sampling resolution.
     */
    private float quality = 5;

    public GlowEffect() {
    }

    /**
     * Constructor
     * @param color effect color
     */
    public GlowEffect(int color) {
        this.color = color;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // Base settings are applied first. After that only keys present in cfg override fields, so
        // absent keys keep their defaults or earlier values.
        super.setup(cfg);
        if (cfg.contains(CFG.COLOR)) {
            setColor(WebColor.parse(cfg.getString(CFG.COLOR), true));
        }
        if (cfg.contains(CFG.DISTANCE)) {
            setDistance(cfg.getFloat(CFG.DISTANCE));
        }
        if (cfg.contains(CFG.INNER)) {
            setInnerStrength(cfg.getFloat(CFG.INNER));
        }
        if (cfg.contains(CFG.OUTER)) {
            setOuterStrength(cfg.getFloat(CFG.OUTER));
        }
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        // An equal value skips invalidate, so applying the same config again causes no
        // invalidation.
        if (this.color != color) {
            this.color = color;
            invalidate();
        }
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        if (this.distance != distance) {
            this.distance = distance;
            invalidate();
        }
    }

    public float getOuterStrength() {
        return outerStrength;
    }

    public void setOuterStrength(float outerStrength) {
        if (this.outerStrength != outerStrength) {
            this.outerStrength = outerStrength;
            invalidate();
        }
    }

    public float getInnerStrength() {
        return innerStrength;
    }

    public void setInnerStrength(float innerStrength) {
        if (this.innerStrength != innerStrength) {
            this.innerStrength = innerStrength;
            invalidate();
        }
    }

    public float getQuality() {
        return quality;
    }

    public void setQuality(float quality) {
        if (this.quality != quality) {
            this.quality = quality;
            invalidate();
        }
    }

    @Override
    protected void applyShaderState(GlowShader shader) {
        // The argument order matches applyState's parameters, with outer strength before inner
        // strength.
        shader.applyState(getColor(), getDistance(), getOuterStrength(), getInnerStrength(), getQuality());
    }

    @Override
    protected GlowShader createShader(GL20Context ctx) {
        return new GlowShader(ctx);
    }

    static class GlowShader extends QuadShader {

        int color;
        float distance;
        float innerStrength;
        float outerStrength;
        float quality;

        GlowShader(GL20Context ctx) {
            super(ctx, 5);
        }

        @Override
        protected String textureFragmentShader() {
            // Ten rays are cast, at angles 0, 0.65, up to 5.85 radians. Each ray samples at steps
            // 0 up to uDist-1 and weights each sample by (uDist - step). With uDist 5 the weights
            // are 5, 4, 3, 2 and 1, which gives 15 per ray and maxTotalAlpha 150. The ratio
            // totalAlpha/maxTotalAlpha scales the outer glow by (1 - own alpha), and its
            // complement scales the inner glow by own alpha. The rgb is unpremultiplied by alpha,
            // which is clamped to at least 0.0001 to avoid dividing by zero, and the output is
            // premultiplied again by resultAlpha.
            return "#ifdef GL_ES\n" +
                   "precision lowp float;\n"+
                   "#else\n" +
                   "#define lowp\n" +
                   "#define mediump\n" +
                   "#define highp\n" +
                   "#endif\n" +
                   textureUniforms() +
                   textureVaryings() +
                   "uniform vec4 uColor;\n"+
                   "uniform float uDist;\n"+
                   "uniform vec2 uStrength;\n"+
                   "uniform vec2 uResolution;\n"+
                   "uniform float quality;\n"+
                   "void main(void) {\n"+
                   "  vec4 ownColor = texture2D(u_Texture, v_TexCoord);\n"+
                   "  if (uDist<=.0) {gl_FragColor = ownColor; return;}" + // no glow
                   "  vec4 curColor;\n"+
                   "  float width = 1.0 / uResolution.x;\n"+
                   "  float height = 1.0 / uResolution.y;\n"+
                   "  float totalAlpha = 0.0;\n"+
                   "  float maxTotalAlpha = 0.0;\n"+
                   "  float cosAngle;\n"+
                   "  float sinAngle;\n"+
                   "  for (float angle = 0.0; angle <= 6.283185307; angle += 0.65) {\n"+
                   "    cosAngle = cos(angle) * width;\n"+
                   "    sinAngle = sin(angle) * height;\n"+
                   "    for (float curDistance = 0.; curDistance < 40.; curDistance++) {\n"+
                   "      if (curDistance >= uDist) break;\n"+
                   "      curColor = texture2D(u_Texture, vec2(v_TexCoord.x + cosAngle * curDistance,                                            v_TexCoord.y + sinAngle * curDistance));\n" +
                   "      totalAlpha += (uDist - curDistance) * curColor.a;\n" +
                   "      maxTotalAlpha += (uDist - curDistance);\n" +
                   "    }\n"+
                   "  }\n"+
                   "  maxTotalAlpha = max(maxTotalAlpha, 0.0001);\n"+
                   "  ownColor.a = max(ownColor.a, 0.0001);\n"+
                   "  ownColor.rgb = ownColor.rgb / ownColor.a;\n"+
                   "  float outerGlowAlpha = (totalAlpha / maxTotalAlpha)  * uStrength.x * (1. - ownColor.a);\n"+
                   "  float innerGlowAlpha = ((maxTotalAlpha - totalAlpha) / maxTotalAlpha) * uStrength.y * ownColor.a;\n"+
                   "  float resultAlpha = (ownColor.a + outerGlowAlpha);\n"+
                   "  gl_FragColor = vec4(" +
                   "    mix(mix(ownColor.rgb, uColor.rgb, innerGlowAlpha / ownColor.a), " +
                   "    uColor.rgb, outerGlowAlpha / resultAlpha) * resultAlpha, resultAlpha);\n"+
                   "}";
        }

        @Override
        protected GLShader.Core createTextureCore() {
            return new GlowCore(vertexShader(), textureFragmentShader());
        }

        /**
         * This only stores the values. They reach the GPU when GlowCore.activate next binds them,
         * so it must run before activation to affect that draw.
         */
        void applyState(int color, float distance, float outerStrength, float innerStrength, float quality) {
            this.color = color;
            this.distance = distance;
            this.outerStrength = outerStrength;
            this.innerStrength = innerStrength;
            this.quality = quality;
        }

        class GlowCore extends QuadCore {

            GLShader.Uniform4f uColor;
            GLShader.Uniform1f uDistance;
            GLShader.Uniform2f uStrength;
            GLShader.Uniform2f uResolution;
            GLShader.Uniform1f uQuality;

            /**
             * The uniform name strings must match the declarations in textureFragmentShader, such
             * as uDist and quality, not the Java field names.
             */
            GlowCore(String vertShader, String fragShader) {
                super(vertShader, fragShader);
                GLProgram prog = getGLProgram();
                uColor = prog.getUniform4f("uColor");
                uDistance = prog.getUniform1f("uDist");
                uStrength = prog.getUniform2f("uStrength");
                uResolution = prog.getUniform2f("uResolution");
                uQuality = prog.getUniform1f("quality");
            }

            @Override
            public void activate(int fbufWidth, int fbufHeight) {
                super.activate(fbufWidth, fbufHeight);
                uDistance.bind(GlowShader.this.distance);
                uStrength.bind(GlowShader.this.outerStrength, GlowShader.this.innerStrength);
                uColor.bind(Color.redPct(GlowShader.this.color), Color.greenPct(GlowShader.this.color),
                        Color.bluePct(GlowShader.this.color), 1f);
                // q is roughly the cube root of quality. With quality 5, q is about 1.71, so a
                // 100-pixel-wide buffer binds a resolution of about 171. Each ray step then moves
                // about 1/171 of the texture instead of 1/100, so the glow reaches about
                // distance/q pixels.
                float q = MathUtils.pow(GlowShader.this.quality, 0.333f);
                uResolution.bind(fbufWidth*q, fbufHeight*q);
            }
        }
    }

    /**
     * The glow effect configuration
     */
    public interface CFG extends G2DEffect.CFG {
        /**
         * These are the keys read by setup. COLOR is parsed with WebColor and the others are read
         * as floats.
         */
        String COLOR    = "color";
        String DISTANCE = "distance";
        String INNER    = "inner";
        String OUTER    = "outer";
    }
}
