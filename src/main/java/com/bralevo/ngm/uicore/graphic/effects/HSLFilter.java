package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shaders.ColorShaders;
import com.bralevo.ui.Color;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.log.Logger;

import playn.core.PixelBuffer;
import playn.core.PixelFilter;
import playn.core.gl.GL20Context;

/**
 * Filter effect which corresponds HUE/Saturation/Lightness filter of popular graphic editors.
 */
public class HSLFilter extends G2DEffect.GPU<ColorShaders.HSL> {

    private Filter filter;

    private float h;
    private float s;
    private float l;
    private boolean colorize;

    public HSLFilter() {
    }

    /**
     * Constructor
     * @param h hue value
     * @param s saturation value
     * @param l lightness value
     * @param colorize is filter color
     */
    public HSLFilter(float h, float s, float l, boolean colorize) {
        this.h = h;
        this.s = s;
        this.l = l;
        this.colorize = colorize;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.H)) {
            setHue(cfg.getFloat(CFG.H));
        }
        if (cfg.contains(CFG.S)) {
            setSaturation(cfg.getFloat(CFG.S));
        }
        if (cfg.contains(CFG.L)) {
            setLightness(cfg.getFloat(CFG.L));
        }
        if (cfg.contains(CFG.COLORIZE)) {
            setColorize(cfg.getBoolean(CFG.COLORIZE));
        }
    }

    /**
     * Current hue input value
     * @return hue value
     */
    public float getHue() {
        return h;
    }

    /**
     * Hue input value
     * @param h hue value [-1; 1]
     */
    public void setHue(float h) {
        if (this.h != h) {
            // Values outside [-1, 1] are rejected with a warning and the old value is kept. The
            // constructor skips this check.
            if (inRange(h, -1, 1)) {
                this.h = h;
                invalidate();
            } else {
                Logger.warn("HSLFilter: hue is out of range waiting [-1; 1], " + h + " passed");
            }
        }
    }

    /**
     * Current saturation input value
     * @return saturation value
     */
    public float getSaturation() {
        return s;
    }

    /**
     * Saturation input value
     * @param s saturation value [-1; 1]
     */
    public void setSaturation(float s) {
        if (this.s != s) {
            if (inRange(s, -1, 1)) {
                this.s = s;
                invalidate();
            } else {
                Logger.warn("HSLFilter: saturation is out of range waiting [-1; 1], " + s + " passed");
            }
        }
    }

    /**
     * Current lightness input value
     * @return lightness value
     */
    public float getLightness() {
        return l;
    }

    /**
     * Lightness input
     * @param l lightness value [-1; 1]
     */
    public void setLightness(float l) {
        if (this.l != l) {
            if (inRange(l, -1, 1)) {
                this.l = l;
                invalidate();
            } else {
                Logger.warn("HSLFilter: lightness is out of range waiting [-1; 1], " + l + " passed");
            }
        }
    }

    /**
     * Is filter color
     * @return is color
     */
    public boolean getColorize() {
        return colorize;
    }

    /**
     * Set is color
     * @param colorize is color
     */
    public void setColorize(boolean colorize) {
        if (this.colorize != colorize) {
            this.colorize = colorize;
            invalidate();
        }
    }

    @Override
    protected void applyShaderState(ColorShaders.HSL shader) {
        shader.applyState(h, s, l, colorize);
    }

    @Override
    protected ColorShaders.HSL createShader(GL20Context ctx) {
        return ColorShaders.getHSLShader(ctx);
    }

    @Override
    public void applyEffectCPU(G2D src, G2D dst, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {
        // A filter is applied only when source and destination differ; on the same surface this
        // method does nothing.
        if (src != dst) {
            // A single Filter is created lazily and then reused, receiving fresh state on each
            // call.
            if (filter == null) {
                filter = new Filter();
            }
            // The source rectangle is truncated to whole pixels, and the result is written at the
            // truncated destination origin.
            PixelBuffer buf = src.getPixels(((int)sx), (int)sy, (int)sw, (int)sh);
            filter.applyState(h, s, l, colorize);
            filter.filterPixels(buf);
            dst.setPixels(buf, (int)dx, (int)dy);
        }
    }

    /**
     * Value range check
     * @param v value
     * @param min min
     * @param max max
     * @return is value inside specified range
     */
    private static boolean inRange(float v, float min, float max) {
        return v >= min && v <= max;
    }

    /** Filter implementation */
    public static class Filter implements PixelFilter {

        private boolean colorize;
        private float h;
        private float l;
        private float s;

        /**
         * Applies filter parameters
         * @param h hue
         * @param s saturation
         * @param l lightness
         * @param colorize is color
         */
        public void applyState(float h, float s, float l, boolean colorize) {
            this.h = h;
            this.s = s;
            this.l = l;
            this.colorize = colorize;
        }

        @Override
        public void filterPixels(PixelBuffer buf) {
            int w = buf.width();
            // This local h shadows the hue field, which is why the field is reached through this.h
            // in the loop below.
            int h = buf.height();
            float[] HSL = new float[3];
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    int color = buf.getPixel(x, y);
                    //Get HSL from color
                    com.bralevo.ui.Color.toHSL(color, HSL);
                    float H = HSL[0];
                    float S = HSL[1];
                    float L = HSL[2];
                    //Apply new HSL values
                    if (!colorize) {
                        // Hue input in [-1, 1] is halved to a shift of at most half a turn, then
                        // wrapped back into [0, 1] below.
                        H += this.h / 2f;
                        S = MathUtils.clamp(s + S, 0, 1);
                    } else {
                        // Colorize replaces hue outright and maps saturation input from [-1, 1] to
                        // [0, 1]; for example s = 0 gives S = 0.5.
                        H = this.h / 2f;
                        S = (s + 1f) / 2f;
                    }
                    // A single wrap is enough, since H in [0, 1] plus a shift in [-0.5, 0.5] stays
                    // within [-0.5, 1.5].
                    if (H > 1) {
                        H -= 1;
                    } else if (H < 0) {
                        H += 1;
                    }
                    // Lightness is always an offset, in both modes, and is clamped to [0, 1].
                    L = MathUtils.clamp(l + L, 0, 1);
                    //Set new color
                    buf.setPixel(com.bralevo.ui.Color.ahsl(com.bralevo.ui.Color.alphaPct(color), H, S, L), x, y);
                }
            }
        }

    }

    /**
     * The hsl filter effect configuration
     */
    public interface CFG extends G2DEffect.CFG {
        String COLORIZE = "colorize";
        String H        = "h";
        String L        = "l";
        String S        = "s";
    }
}
