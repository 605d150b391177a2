/*
 * Blurs an image along a straight line set by a length and an angle in degrees, with both a
 * fragment-shader path and a CPU pixel-filter path. Both paths take their step pattern from one
 * shared BlurParams object. That object is recomputed lazily, and only when length or angle
 * change. The setters call invalidate() on a real change. The applyEffect overloads copy the
 * source into a new cache, padded when unbounded so the blur trail is not clipped, and pass it
 * with a second cache to the inherited four-rectangle applyEffect. For a GPU draw,
 * applyShaderState must hand the shader its state before the shader core activates and binds the
 * uniforms.
 */
package com.bralevo.ngm.uicore.graphic.effects;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DSurface;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.log.Logger;

import playn.core.Image;
import playn.core.PixelBuffer;
import playn.core.gl.GL20Context;
import playn.core.gl.GLProgram;
import playn.core.gl.GLShader;
import playn.core.gl.QuadShader;

/**
 * A motion blur effect to simulate the blurred image of a motion.
 * The blur length and angle (direction) can be set.
 */
public class MotionBlurLinear extends G2DEffect.GPU<MotionBlurLinear.MotionBlurShader> {

    /**
     * Number of samples averaged per pixel on the CPU path and the line length the step pattern is
     * built from; it is also bound to the shader as uLength.
     */
    private int length = 5;
    /**
     * Blur direction in degrees, converted to radians in BlurParams.calculate; 0 points along +x,
     * since it gives px = length and py = 0.
     */
    private float angle = 10;
    /**
     * When false, the applyEffect overloads enlarge the output so the blur trail past the source
     * edges is kept; when true, the output has the source size.
     */
    private boolean bounded = true;
    
    /**
     * Reused for every call: getBlurParams refreshes it in place, and the shader holds a reference
     * to this same object.
     */
    private BlurParams params = new BlurParams();

    /**
     * Created on first use in applyEffectCPU.
     */
    private MotionBlurLinearCPUFilter filter;  
    
    public MotionBlurLinear() {
    }
    
    /**
     * This constructor takes the angle as whole degrees, while setAngle and the config accept
     * fractions.
     */
    public MotionBlurLinear(int length, int angle, boolean bounded) {
        this.length = length;
        this.angle = angle;
        this.bounded = bounded;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // Base settings are read first. Each key below is optional, and a non-value node is logged
        // and skipped, leaving the current value.
        super.setup(cfg);
        if (cfg.contains("length")) {
            JMNode lengthNode = cfg.get("length");
            switch (lengthNode.nodeType()) {
                case VALUE:
                    setLength (JMHelper.asValue(lengthNode).asInt().intValue());
                    break;
                default:
                    Logger.error("length support only value node type");
                    break;
            }
        }        
        
        if (cfg.contains("angle")) {
            JMNode angleNode = cfg.get("angle");
            switch (angleNode.nodeType()) {
                case VALUE:
                    setAngle(JMHelper.asValue(angleNode).asFloat().floatValue());
                    break;
                default:
                    Logger.error("angle support only value node type");
                    break;
            }
        }     
        
        if (cfg.contains("bounded")) {
            JMNode boundedNode = cfg.get("bounded");
            switch (boundedNode.nodeType()) {
                case VALUE:
                    setBounded(JMHelper.asValue(boundedNode).asBoolean().booleanValue());
                    break;
                default:
                    Logger.error("bounded support only value node type");
                    break;
            }
        }        
        
    }    
    
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        // Only a real change calls invalidate(), so setting the same value again does not force a
        // redraw; the other setters follow the same rule.
        if (this.length != length) {
            this.length = length;
            invalidate();
        }
    }
    
    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        if (this.angle != angle) {
            this.angle = angle;
            invalidate();
        }
    }

    public boolean isBounded() {
        return bounded;
    }

    public void setBounded(boolean bounded) {
        if (this.bounded != bounded) {
            this.bounded = bounded;
            invalidate();
        }
    }
    
    protected BlurParams getBlurParams() {
        // calculate returns at once when length and angle equal those of its last run, so calling
        // this on every draw costs little.
        params.calculate(getLength(), getAngle());
        return params;
    }

    /**
     * The returned Slice covers the whole result image from 0,0, which is larger than the source
     * when unbounded.
     */
    public Slice applyEffect(Slice srcSlice) {
        G2D result = applyEffect(srcSlice.getImage());
        return new Slice(result.getImage(), 0, 0, result.width(), result.height());
    }
    
    /**
     * Uses the same padding as applyEffect(Image, ...), but both caches are rounded up to powers
     * of two, and the returned Slice is cropped back to the padded width and height. The whole
     * source image is drawn, not a sub-rectangle.
     */
    @Deprecated
    public Slice applyEffectPowerOfTwo(Slice srcSlice) {
        Image srcImage = srcSlice.getImage();
        
        float originX = 0, originY = 0;
        float width = srcImage.width();
        float height = srcImage.height();
        
        if (!isBounded()) {
            BlurParams bp = getBlurParams();
            if (bp.xStepSize > 0 && !bp.swapDir) {
                originX = bp.xSteps / 2;
                width += originX;
            } else {
                if (bp.xStepSize < 0) {
                    width += (bp.xSteps / 2);
                }
            }

            if (bp.swapDir) {
                if (bp.yStepSize >= 0) {
                    originY = bp.xSteps / 2;
                    height += originY;
                } else {
                    height += bp.xSteps / 2;
                }
            } else {
                if (bp.yStepSize > 0) {
                    originY = bp.ySteps / 2;
                    height += originY;
                }
            }
        }

        // Sizes are rounded up before the power-of-two step, so the int casts below do not cut off
        // a fractional edge.
        width = MathUtils.iceil(width);
        height = MathUtils.iceil(height);

        int cacheWidth = MathUtils.nextPowerOfTwo((int)width);
        int cacheHeight = MathUtils.nextPowerOfTwo((int)height);
 
        G2D srcCacheForEffect = G2D.createCache(RenderMode.AUTO, cacheWidth, cacheHeight);    
        G2D dstForEffect = G2D.createCache(RenderMode.AUTO, cacheWidth, cacheHeight);
        srcCacheForEffect.drawImage(srcImage, originX, originY, srcImage.width(), srcImage.height());
        // Only the padded width × height region is filtered, not the whole power-of-two cache.
        applyEffect(srcCacheForEffect, dstForEffect, 
                0, 0, width, height,
                0, 0, width, height);
        return new Slice(dstForEffect.getImage(), 0, 0, (int)width, (int)height);
    }

    public G2D applyEffect(Image srcImage) {
        return applyEffect(srcImage, 0, 0, srcImage.width(), srcImage.height());
    }

    /**
     * Filters the sw × sh region at sx, sy of srcImage and returns the destination cache itself,
     * whose size includes any unbounded padding.
     */
    public G2D applyEffect(Image srcImage, float sx, float sy, float sw, float sh) {
        float originX = 0, originY = 0;
        float width = sw;
        float height = sh;
        
        if (!isBounded()) {
            // Each padding amount is half of a doubled step count, which is the pixel count of
            // that axis of the blur line.
            BlurParams bp = getBlurParams();
            
            // Example: length 5 at angle 10 gives xSteps 8 and xStepSize 1 with no swap, so
            // originX = 4 and width grows by 4. yStepSize is 0, so height is unchanged.
            if (bp.xStepSize > 0 && !bp.swapDir) {
                // A blur toward +x shifts the source right by the padding, leaving the added space
                // on the left.
                originX = bp.xSteps / 2;
                width += originX;
            } else {
                // A leftward step only widens the canvas; the source stays at x 0, so the space is
                // on the right.
                if (bp.xStepSize < 0) {
                    width += (bp.xSteps / 2);
                }
            }

            // When y is the major axis, xSteps holds the doubled y count after the swap, so the
            // vertical padding is taken from it.
            if (bp.swapDir) {
                if (bp.yStepSize >= 0) {
                    originY = bp.xSteps / 2;
                    height += originY;
                } else {
                    height += bp.xSteps / 2;
                }
            } else {
                // Without a swap, ySteps / 2 is the minor-axis pixel count.
                if (bp.yStepSize > 0) {
                    originY = bp.ySteps / 2;
                    height += originY;
                }
            }
        }

        // The caches are sized exactly here, unlike in applyEffectPowerOfTwo.
        int cacheWidth = MathUtils.iceil(width);
        int cacheHeight = MathUtils.iceil(height);
 
        G2D srcCacheForEffect = G2D.createCache(RenderMode.AUTO, cacheWidth, cacheHeight);    
        G2D dstForEffect = G2D.createCache(RenderMode.AUTO, cacheWidth, cacheHeight);
        // The sub-image is drawn at the origin offset, so the padding lies around it rather than
        // over it.
        srcCacheForEffect.drawImage(srcImage.subImage(sx, sy, sw, sh), originX, originY, sw, sh);
        // The whole cache, padding included, is filtered, so the blur can spread into the padding.
        applyEffect(srcCacheForEffect, dstForEffect, 
                0, 0, cacheWidth, cacheHeight,
                0, 0, cacheWidth, cacheHeight);
        return dstForEffect;
    }

    @Override
    protected void applyShaderState(MotionBlurShader shader, G2D src, G2DSurface dst, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {
        // Passes the destination size, alpha handling always on, and the shared BlurParams; the
        // shader binds them to uniforms when its core activates.
        shader.applyState(dst.width(), dst.height(), true, getBlurParams());
    }

    @Override
    protected MotionBlurShader createShader(GL20Context ctx) {
        return new MotionBlurShader(ctx);
    }

    @Override
    public void applyEffectCPU(G2D src, G2D dst, float dx, float dy, float dw, float dh, float sx, float sy, float sw, float sh) {
        // When src and dst are the same G2D, nothing is filtered, and the call returns with dst
        // unchanged.
        if (src == dst) {
            return;
        }
        
        BlurParams bp = getBlurParams();

        if (filter == null) {
            filter = new MotionBlurLinearCPUFilter();
        }

        // The regions are truncated to int. The filter then runs over dst.width() × dst.height()
        // pixels rather than dw × dh, and setPixels writes the buffer back at dx, dy.
        PixelBuffer srcBuf = src.getPixels((int) sx, (int) sy, (int) sw, (int) sh);
        PixelBuffer dstBuf = dst.getPixels((int) dx, (int) dy, (int) dw, (int) dh);
        filter.filterPixels(srcBuf, dstBuf, dst.width(), dst.height(), true, bp);
        dst.setPixels(dstBuf, (int) dx, (int) dy);
    }

    /**
     * Config key names; they match the literal strings read in setup.
     */
    public static interface CFG extends G2DEffect.CFG {

        public static final String LENGTH = "length";
        public static final String ANGLE = "angle";
        public static final String BOUNDED = "bounded";

    }

    /**
     * Line stepping parameters (Bresenham style) for the blur direction.
     */
    protected static class BlurParams {

        /**
         * Inputs of the last calculate run, used to skip recomputation. Both start at 0, so
         * calculate(0, 0) keeps the all-zero defaults, which are also what it would compute.
         */
        private int length;
        private float angle;
        
        /**
         * Per-axis direction (-1, 0 or 1) taken from the signs of the projected endpoint; the swap
         * below does not exchange them.
         */
        private int xStepSize, yStepSize;
        /**
         * After calculate, xSteps is twice the major-axis pixel count and ySteps twice the
         * minor-axis count, the doubled form Bresenham stepping uses.
         */
        private int xSteps, ySteps;

        /**
         * True when y is the major axis, so consumers step y once per sample and step x through
         * the error term.
         */
        private boolean swapDir;

        /**
         * Initial error term, equal to 2·minor − major.
         */
        private int err;

        public BlurParams() {
        }

        public void calculate(int length, float angle) {
            if (this.length == length && this.angle == angle) {
               return; 
            }
            
            this.length = length;
            this.angle = angle;

            // The endpoint is truncated toward zero. For example, length 5 at 10 degrees gives px
            // = 4 (5·0.985) and py = 0 (5·0.174).
            int px = (int) (length * MathUtils.cos(MathUtils.toRadians(angle)));
            int py = (int) (length * MathUtils.sin(MathUtils.toRadians(angle)));

            xSteps = px;
            xStepSize = 0;

            if (xSteps != 0) {
                if (xSteps < 0) {
                    xSteps = -xSteps;
                    xStepSize = -1;
                } else {
                    xStepSize = 1;
                }
            }

            ySteps = py;
            yStepSize = 0;

            if (ySteps != 0) {
                if (ySteps < 0) {
                    ySteps = -ySteps;
                    yStepSize = -1;
                } else {
                    yStepSize = 1;
                }
            }

            swapDir = false;
            // Ties stay unswapped: at 45 degrees, length 5 gives 3 and 3, so x stays the major
            // axis.
            if (ySteps > xSteps) {
                int tmp = xSteps;
                xSteps = ySteps;
                ySteps = tmp;
                swapDir = true;
            }

            // In that 45-degree case ySteps becomes 6, err becomes 6 − 3 = 3, and xSteps becomes
            // 6. err is taken before xSteps is doubled, so it uses the single major count.
            ySteps = ySteps * 2;
            err = ySteps - xSteps;
            xSteps = xSteps * 2;
        }
    }
    
    /**
     * CPU version of the blur: each output pixel is the average of samples walked from that pixel
     * along the BlurParams line.
     */
    protected static class MotionBlurLinearCPUFilter {

        public void filterPixels(PixelBuffer srcBuf, 
                PixelBuffer dstBuf,
                int width, 
                int height, boolean hasAlpha, BlurParams params) {
            
            // The whole width × height grid from 0,0 is processed.
            int sx = 0, sy = 0;
            
            int xx, yy, e;
            int pixel, resultPixel;
            int i, j;
            
            float alpha;
            int sumRed;
            int sumGreen;
            int sumBlue;
            int sumAlpha;
            
            for (int y = sy; y < height; y++) {
                for (int x = sx; x < width; x++) {
                    // Each result starts from the current destination pixel, so any channel the
                    // averaging below does not overwrite keeps its old value.
                    resultPixel = dstBuf.getPixel(x, y);
                    
                    xx = x;
                    yy = y;
                    
                    // Every pixel restarts the line walk from the same initial error term.
                    e = params.err; 

                    sumAlpha = 0;
                    sumRed = 0;
                    sumGreen = 0;
                    sumBlue = 0;
                    
                    // Takes exactly params.length samples, the first at the pixel itself; a length
                    // of 0 or less leaves i at 0.
                    for (i = 0; i < params.length; i++) {
                        // Samples outside the grid count as fully transparent black, which lowers
                        // alpha near the edges.
                        if ((xx >= sx && xx < width) && (yy >= sy && yy < height)) {
                            pixel = srcBuf.getPixel(xx, yy);
                        } else {
                            pixel = 0;
                        }

                        // With alpha, each colour sum is weighted by the sample's alpha, so
                        // transparent samples add no colour.
                        if (hasAlpha) {
                            alpha = ((pixel >> 24) & 0xff);
                            sumAlpha += alpha;
                            sumRed += ((pixel >> 16) & 0xff) * alpha;
                            sumGreen += ((pixel >> 8) & 0xff) * alpha;
                            sumBlue += ((pixel) & 0xff) * alpha;
                        } else {
                            sumRed += (pixel >> 16) & 0xff;
                            sumGreen += (pixel >> 8) & 0xff;
                            sumBlue += (pixel) & 0xff;
                        }

                        // Steps the minor axis while the error is non-negative. The xSteps guard
                        // ends the loop when the error could never fall, as for a zero-length line
                        // where err is 0 and xSteps is 0.
                        for (j = 0; e >= 0; j++) {
                            if (params.xSteps <= 0) {
                                break;
                            }

                            if (params.swapDir) {
                                xx += params.xStepSize;
                            } else {
                                yy += params.yStepSize;
                            }

                            e -= params.xSteps;
                        }

                        // Then one step along the major axis. For length 5 at angle 10, e stays at
                        // −4, so the samples are x through x+4 on the same row.
                        if (params.swapDir) {
                            yy += params.yStepSize;
                        } else {
                            xx += params.xStepSize;
                        }

                        e += params.ySteps;
                    }
                    

                    // Reached only when length is 0 or less; xx and yy never moved, so the source
                    // pixel at x, y is copied.
                    if (i == 0) {
                        resultPixel = srcBuf.getPixel(xx, yy);
                    } else {
                        if (hasAlpha) {
                            // Alpha is the mean over all i samples, out-of-grid ones included; for
                            // example, alphas 255, 255, 0, 0, 0 give 510 / 5 = 102.
                            int resultAlpha = (sumAlpha / i);
                            resultPixel = resultPixel & 0xffffff | (resultAlpha << 24);
                            // RGB is the alpha-weighted mean sum(c·a) / sum(a), which stays in
                            // 0–255 and is not premultiplied; at alpha 0 the old destination
                            // colour remains.
                            if (resultAlpha != 0) {
                                resultPixel = resultPixel & (~(0xff << 16)) | ((sumRed / sumAlpha) << 16);
                                resultPixel = resultPixel & (~(0xff << 8)) | ((sumGreen / sumAlpha) << 8);
                                resultPixel = resultPixel & ~0xff | (sumBlue / sumAlpha);
                            }
                        } else {
                            // Opaque path: a plain mean per channel, keeping the existing alpha
                            // byte.
                            resultPixel = (resultPixel & (~(0xff << 16))) | ((sumRed / i) << 16);
                            resultPixel = (resultPixel & (~(0xff << 8))) | ((sumGreen / i) << 8);
                            resultPixel = (resultPixel & ~0xff) | (sumBlue / i);
                        }
                    }

                    dstBuf.setPixel(resultPixel, x, y);
                }
            }
        }
    }
    
    /**
     * GPU version: a QuadShader whose fragment shader runs the same line walk in texture
     * coordinates, fed by uniforms bound from the values applyState stored.
     */
    protected static class MotionBlurShader extends QuadShader {
        
        /**
         * These uniform names must match the lookups in the MotionBlurCore constructor.
         */
        static final String BLUR_UNIFORMS
                = ""
                + "uniform lowp int uLength;\n"
                + "uniform lowp vec2 uResolution;\n"
                + "uniform lowp int uHasAlpha;\n"
                + "uniform lowp int uSwapDir;\n"
                + "uniform lowp vec2 uSteps;\n"
                + "uniform lowp vec2 uStepSize;\n"
                + "uniform lowp float uErr;\n"
                + "";

        /**
         * The fixed 256 loop bounds keep loop limits constant, as GLSL ES requires. The sample
         * loop breaks once i exceeds uLength, so it takes uLength + 1 samples, and longer lines
         * stop at 256. One pixel step is 1 / resolution in texture units. The minor-axis walk runs
         * while e > 0 and moves y by subtraction. Coordinates outside [0, 1) read as transparent.
         * With alpha, the output is the alpha-weighted mean times the mean alpha, which is
         * premultiplied; without alpha, it is the plain mean with alpha 1.
         */
        static final String BLUR_FN
                = ""
                + "vec4 blur(in sampler2D tex, in vec2 coords)\n"
                + "{\n"
                + "    lowp vec4 result = vec4(0, 0, 0, 0);\n"
                + "    \n"
                + "    lowp vec4 sum = vec4(0, 0, 0, 0);\n"
                + "    lowp vec4 pixel = vec4(0, 0, 0, 0);\n"
                + "    \n"
                + "    lowp float pixelStepX = (1.0 / uResolution.x) * uStepSize.x;\n"
                + "    lowp float pixelStepY = (1.0 / uResolution.y) * uStepSize.y;\n"
                + "    \n"
                + "    lowp float xx = coords.x;\n"
                + "    lowp float yy = coords.y;\n"
                + "    lowp float e = uErr; \n"
                + "    \n"
                + "    lowp vec2 currentCoords;\n"
                + "    lowp float currentStep = 0.0;\n"
                + "    for (int i = 0; i < 256; ++i)\n"
                + "    {\n"
                + "        if (i > uLength) {\n"
                + "            break;\n"
                + "        }\n"
                + "        currentStep += 1.0;\n"
                + "        currentCoords.x = xx;\n"
                + "        currentCoords.y = yy;\n"
                + "        if ((xx >= 0.0) && (xx < 1.0) && (yy >= 0.0) && (yy < 1.0)) {\n"
                + "           pixel = vec4(texture2D(tex, currentCoords));\n"
                + "        }\n"
                + "        else {\n"
                + "           pixel = vec4(0, 0, 0, 0);\n"
                + "        }\n"
                + "        \n"
                + "        if (uHasAlpha > 0) {\n"
                + "            float alpha = pixel.a;\n"
                + "            sum.a += alpha;\n"
                + "            sum.r += pixel.r * alpha;\n"
                + "            sum.g += pixel.g * alpha;\n"
                + "            sum.b += pixel.b * alpha;\n"
                + "        }\n"
                + "        else {\n"
                + "            sum.r += pixel.r;\n"
                + "            sum.g += pixel.g;\n"
                + "            sum.b += pixel.b;\n"
                + "        }\n"
                + "\n"
                + "        if (uSteps.x > 0.0) {\n"
                + "            for (int j = 0; j < 256; ++j) {\n"
                + "                if (e <= 0.0)\n"
                + "                    break;\n"
                + "\n"
                + "                if (uSwapDir > 0)\n"
                + "                    xx += pixelStepX;\n"
                + "                else\n"
                + "                    yy -= pixelStepY;\n"
                + "\n"
                + "                e -= uSteps.x;\n"
                + "            }\n"
                + "        }\n"
                + "\n"
                + "        if (uSwapDir > 0)\n"
                + "            yy -= pixelStepY;\n"
                + "        else\n"
                + "            xx += pixelStepX;\n"
                + "\n"
                + "        e += uSteps.y;\n"
                + "\n"
                + "    }\n"
                + "    \n"
                + "     if (currentStep == 0.0) {\n"
                + "         result = vec4(texture2D(tex, currentCoords));\n"
                + "     } else {\n"
                + "         if (uHasAlpha > 0) {\n"
                + "             result.a = clamp(sum.a / currentStep, 0.0, 1.0);\n"
                + "             if (result.a != 0.0) {\n"
                + "                 result.r = clamp((sum.r / sum.a) * result.a, 0.0, 1.0);\n"
                + "                 result.g = clamp((sum.g / sum.a) * result.a, 0.0, 1.0);\n"
                + "                 result.b = clamp((sum.b / sum.a) * result.a, 0.0, 1.0);\n"
                + "             }\n"
                + "         } else {\n"
                + "             result.r = clamp(sum.r / currentStep, 0.0, 1.0);\n"
                + "             result.g = clamp(sum.g / currentStep, 0.0, 1.0);\n"
                + "             result.b = clamp(sum.b / currentStep, 0.0, 1.0);\n"
                + "             result.a = 1.0;\n"
                + "         }\n"
                + "     }\n"
                + "    \n"
                + "    return result;\n"
                + "}";

        /**
         * Set by applyState and read in MotionBlurCore.activate, so applyState must run before the
         * core activates for a draw.
         */
        private int width, height;
        private boolean hasAlpha;
        
        private String textureFragmentShader;
        /**
         * The same object as the effect's params field, held by reference, so a recalculation is
         * seen at the next activate.
         */
        private BlurParams params;
        
        protected MotionBlurShader(GL20Context ctx) {
            super(ctx, 9);
        }

        /**
         * Replaces the fragment shader with the motion-blur one while keeping QuadShader's vertex
         * shader.
         */
        @Override
        protected GLShader.Core createTextureCore() {
            return new MotionBlurCore(vertexShader(), getMotionBlurFragmentShader());
        }

        public void applyState(int bufWidth, int bufHeight, boolean bufAlpha, BlurParams blurParams) {
            width = bufWidth;
            height = bufHeight;
            hasAlpha = bufAlpha;
            
            params = blurParams;
        }        
        
        /**
         * Holds uniform handles looked up once, when the program is built.
         */
        class MotionBlurCore extends QuadShader.QuadCore {

            GLShader.Uniform1i uLength;
            GLShader.Uniform2f uResolution;
            GLShader.Uniform1i uHasAlpha;
            GLShader.Uniform1i uSwapDir;
            GLShader.Uniform2f uStepSize;
            GLShader.Uniform2f uSteps;
            GLShader.Uniform1f uErr;
            
            public MotionBlurCore(String vertShader, String fragShader) {
                super(vertShader, fragShader);
                
                GLProgram prog = getGLProgram();
                uLength = prog.getUniform1i("uLength");
                uResolution = prog.getUniform2f("uResolution");
                uHasAlpha = prog.getUniform1i("uHasAlpha");
                uSwapDir = prog.getUniform1i("uSwapDir");
                uStepSize = prog.getUniform2f("uStepSize");
                uSteps = prog.getUniform2f("uSteps");
                uErr = prog.getUniform1f("uErr");
            }

            @Override
            public void activate(int fbufWidth, int fbufHeight) {
                super.activate(fbufWidth, fbufHeight);
                
                // The resolution comes from the size passed to applyState, not from fbufWidth and
                // fbufHeight.
                uResolution.bind(MotionBlurShader.this.width, MotionBlurShader.this.height);
                uHasAlpha.bind(MotionBlurShader.this.hasAlpha ? 1 : 0);

                BlurParams bp = MotionBlurShader.this.params;
                
                uLength.bind(bp.length);
                uSwapDir.bind(bp.swapDir ? 1 : 0);
                uStepSize.bind(bp.xStepSize, bp.yStepSize);
                // The steps go in as the doubled Bresenham counts and err as its initial value,
                // the same units the CPU filter uses.
                uSteps.bind(bp.xSteps, bp.ySteps);
                uErr.bind(bp.err);
                
            }            
        }

        /**
         * Built once and cached. On GL ES a default low float precision is declared; elsewhere the
         * precision keywords are defined away so the same source compiles. The uniforms and
         * texture declarations precede BLUR_FN because blur() reads the uniforms and main reads
         * u_Texture and v_TexCoord.
         */
        protected String getMotionBlurFragmentShader() {
            if (textureFragmentShader == null) {
                textureFragmentShader = "#ifdef GL_ES\n"
                        + "precision lowp float;\n"
                        + "#else\n"
                        + "#define lowp\n"
                        + "#define mediump\n"
                        + "#define highp\n"
                        + "#endif\n"
                        + BLUR_UNIFORMS
                        + textureUniforms()
                        + textureVaryings()
                        + BLUR_FN
                        + "void main(void) { gl_FragColor = blur(u_Texture, v_TexCoord); }";
            }
            return textureFragmentShader;
        }             
    }
  
    
}
