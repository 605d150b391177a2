/*
 * Keeps a cached copy of GL state (capabilities, extensions, blending, depth, clear color, color
 * mask, bound textures, shader program, vertex attributes, viewport, scissor, front face and
 * framebuffer) and issues a GL call only when a requested value differs from the cache. Most
 * setters first call flush so geometry the current shader has batched is drawn under the state it
 * was queued with. Framebuffer switches save and restore a scissor state per buffer, and push/pop
 * use pooled records shared by every instance. The blending and draw-side presets are enum
 * constants that call back into this object to enable, disable and set blend or face state.
 */
package playn.core.gl;

import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLECapability;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLEDepthFunc;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLExtension;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ui.Color;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Arrays;

public class GLContextState extends GLState {

    private static final Log log = Logger.getLogger(GLContextState.class);

    /**
     * Each preset enables or disables the blend capability and sets blend equation and factors,
     * choosing different factors depending on whether premultiplied alpha is on.
     */
    public enum Blending {
        NO_BLENDING {
            @Override
            void activate(GLContextState ctx) {
                ctx.disable(GLECapability.BLEND);
            }
        },
        NORMAL_BLENDING {
            @Override
            void activate(GLContextState ctx) {
                ctx.enable(GLECapability.BLEND);
                GL20 gl = ctx.gl();
                if (ctx.isPremultiplyAlpha()) {
                    gl.glBlendEquationSeparate(32774, 32774);
                    gl.glBlendFuncSeparate(1, 771, 1, 771);
                } else {
                    gl.glBlendEquationSeparate(32774, 32774);
                    gl.glBlendFuncSeparate(770, 771, 1, 771);
                }
            }
        },
        ADDITIVE_BLENDING {
            @Override
            void activate(GLContextState ctx) {
                ctx.enable(GLECapability.BLEND);
                GL20 gl = ctx.gl();
                if (ctx.isPremultiplyAlpha()) {
                    gl.glBlendEquationSeparate(32774, 32774);
                    gl.glBlendFuncSeparate(1, 1, 1, 1);
                } else {
                    gl.glBlendEquation(32774);
                    gl.glBlendFunc(770, 1);
                }
            }
        },
        MULTIPLY_BLENDING {
            @Override
            void activate(GLContextState ctx) {
                ctx.enable(GLECapability.BLEND);
                GL20 gl = ctx.gl();
                if (ctx.isPremultiplyAlpha()) {
                    gl.glBlendEquationSeparate(32774, 32774);
                    gl.glBlendFuncSeparate(0, 768, 0, 770);
                } else {
                    gl.glBlendEquation(32774);
                    gl.glBlendFunc(0, 768);
                }
            }
        },
        SUBTRACTIVE_BLENDING {
            @Override
            void activate(GLContextState ctx) {
                ctx.enable(GLECapability.BLEND);
                GL20 gl = ctx.gl();
                if (ctx.isPremultiplyAlpha()) {
                    gl.glBlendEquationSeparate(32774, 32774);
                    gl.glBlendFuncSeparate(0, 0, 769, 771);
                } else {
                    gl.glBlendEquation(32774);
                    gl.glBlendFunc(0, 769);
                }
            }
        },
        /**
         * Marker for state set through setCustomBlending, so it has no activation of its own;
         * setBlending with this value throws unless it is already current with the same
         * premultiply flag.
         */
        CUSTOM_BLENDING {
            @Override
            void activate(GLContextState ctx) {
                throw new RuntimeException("Custom blending can be set only by "
                                + "calling Blending.setCustomBlending() methods.");
            }
        };

        abstract void activate(GLContextState ctx);
    }

    /**
     * FRONT_SIDE and BACK_SIDE enable culling and differ only in which winding counts as front;
     * DOUBLE_SIDE turns culling off and leaves the front face as it was.
     */
    public enum DrawSide {
        FRONT_SIDE {
            @Override
            public void apply(GLContextState ctx) {
                ctx.enable(GLECapability.CULL_FACE);
                ctx.setFlipSided(false);
            }
        },
        BACK_SIDE {
            @Override
            public void apply(GLContextState ctx) {
                ctx.enable(GLECapability.CULL_FACE);
                ctx.setFlipSided(true);
            }
        },
        DOUBLE_SIDE {
            @Override
            public void apply(GLContextState ctx) {
                ctx.disable(GLECapability.CULL_FACE);
            }
        };

        public abstract void apply(GLContextState ctx);
    }

    /**
     * Static, so pooled records are shared by all instances.
     */
    static FrameBuffer.Pool pool = new FrameBuffer.Pool();

    private GL20Context ctx;
    private GL20 gl;

    private FrameBuffer.Stack stack = new FrameBuffer.Stack();
    private int defaultFrameBuffer = 0;

    private int defaultFbufWidth;
    private int defaultFbufHeight;


    public GLContextState(GL20Context ctx, GL20 gl) {
        this.ctx = ctx;
        this.gl = gl;
    }

    /**
     * Marks every slot's bound texture type as -1, which differs from any real target, so the
     * first bindTexture on each slot always reaches GL.
     */
    public void init(GL20Context gl) {
        init(gl.capabilities());
        Arrays.fill(currentBoundTextureTypes, -1);
    }

    private GL20 gl() {
        return gl;
    }

    private GL20Context ctx() {
        return ctx;
    }

    /**
     * Records the current id and size in a pooled object so popFrameBuffer can return to them; the
     * two calls must be paired.
     */
    public void pushFrameBuffer() {
        stack.push(pool.take().set(frameBuffer, frameBufferWidth, frameBufferHeight));
    }

    public void popFrameBuffer() {
        FrameBuffer buf = stack.pop();
        bindFrameBuffer(buf.id, buf.width, buf.height);
        pool.release(buf);
    }

    /**
     * Only the framebuffer binding is taken from the prototype.
     */
    protected void apply(GLState proto) {
        bindFrameBuffer(proto.frameBuffer, proto.frameBufferWidth, proto.frameBufferHeight);
    }

    /**
     * Sets both the default and the current size from the view size scaled up with scaledCeil,
     * then binds the default buffer through the context directly, leaving the frameBuffer field
     * and scissor state untouched.
     */
    public void invalidateViewSize() {
        GL20Context ctx = ctx();
        Scale scale = ctx.getScale();
        frameBufferWidth = defaultFbufWidth = scale.scaledCeil(ctx.getViewWidth());
        frameBufferHeight = defaultFbufHeight = scale.scaledCeil(ctx.getViewHeight());
        ctx.bindFramebufferImpl(getDefaultFrameBuffer(), defaultFbufWidth, defaultFbufHeight);
    }

    public int getDefaultFrameBuffer() {
        return defaultFrameBuffer;
    }

    public void setDefaultFrameBuffer(int frameBuffer) {
        this.defaultFrameBuffer = frameBuffer;
    }

    public int getCurFbufWidth() {
        return frameBufferWidth;
    }

    public int getCurFbufHeight() {
        return frameBufferHeight;
    }

    /**
     * Does nothing when the id is already bound, even if width or height differ.
     */
    public void bindFrameBuffer(int fbuf, int width, int height) {
        if (fbuf != frameBuffer) {
            flush();
            // push prev buffer to stack
            scissors.pushBuffer(frameBuffer);
            // bind new buffer
            GL20Context context = ctx();
            // The fields are set before popBuffer so the scissor state restored belongs to the new
            // buffer.
            frameBuffer = fbuf;
            frameBufferWidth = width;
            frameBufferHeight = height;
            context.bindFramebufferImpl(fbuf, width, height);
            ctx().checkGLError("bindFramebuffer");
            // apply scissor for active buffer
            scissors.popBuffer(frameBuffer);
            // With no saved clip for the new buffer the scissor test is turned off; otherwise the
            // top rectangle is reapplied.
            if (scissors.isEmpty()) {
                disable(GLECapability.SCISSOR);
            } else {
                Rectangle r = scissors.peek();
                enable(GLECapability.SCISSOR);
                scissor(r.x, r.y, r.width, r.height);
            }
        }
    }

    public void bindFrameBuffer() {
        bindFrameBuffer(getDefaultFrameBuffer(), defaultFbufWidth, defaultFbufHeight);
    }

    /**
     * One flag drives all four channels together.
     */
    public void setColorMask(boolean colorMask) {
        if (currentColorMask != colorMask) {
            flush();
            gl().glColorMask(colorMask, colorMask, colorMask, colorMask);
            currentColorMask = colorMask;
        }
    }

    public void setClearColor(float red, float green, float blue, float alpha) {
        setClearColor(red, green, blue, alpha, false);
    }

    public void setClearColor(int color, boolean premultipliedAlpha) {
        setClearColor(Color.redPct(color), Color.greenPct(color), Color.bluePct(color),
                Color.alphaPct(color), premultipliedAlpha);
    }

    /**
     * With premultipliedAlpha the color channels are scaled by alpha before comparison with the
     * cache; for example (1, 0.5, 0, 0.5) becomes (0.5, 0.25, 0, 0.5).
     */
    public void setClearColor(float red, float green, float blue, float alpha, boolean premultipliedAlpha) {
        if (premultipliedAlpha) {
            red *= alpha;
            green *= alpha;
            blue *= alpha;
        }
        if (!currentClear.equal(red, green, blue, alpha)) {
            flush();
            gl().glClearColor(red, green, blue, alpha);
            currentClear.set(red, green, blue, alpha);
        }
    }

    public void setDepthTest(boolean depthTest) {
        setCapability(GLECapability.DEPTH_TEST, depthTest);
    }

    public void setDepthMask(boolean depthMask) {
        if (currentDepthMask != depthMask) {
            flush();
            gl().glDepthMask(depthMask);
            currentDepthMask = depthMask;
        }
    }

    public void setDepthFunc(GLEDepthFunc func) {
        // A null function falls back to LEQUAL.
        if (func == null) {
            func = GLEDepthFunc.LEQUAL;
        }
        if (currentDepthFunc != func) {
            flush();
            gl().glDepthFunc(func.toGLParam());
            currentDepthFunc = func;
        }
    }

    public void setDepthClear(float depth) {
        if (currentDepthClear != depth) {
            flush();
            gl().glClearDepthf(depth);
            currentDepthClear = depth;
        }
    }
    public boolean isPremultiplyAlpha() {
        return premultiplyAlpha;
    }

    /**
     * Clearing blending forces the next setBlending to reactivate its preset even when it is the
     * same enum value, so the factors match the new alpha mode.
     */
    public void setPremultiplyAlpha(boolean premultiply) {
        if (premultiplyAlpha != premultiply) {
            blending = null;
            premultiplyAlpha = premultiply;
        }
    }

    public void setBlending(Blending blend) {
        setBlending(blend, isPremultiplyAlpha());
    }

    public void setBlending(Blending blend, boolean premultiply) {
        if (blend == null) {
            log.error("Can't set blending by passing null. To disable - use NO_BLENDING enum value.");
            blend = Blending.NO_BLENDING;
        }
        // Fields are updated before activate so the preset reads the requested premultiply flag.
        if (blending != blend || isPremultiplyAlpha() != premultiply) {
            flush();
            this.premultiplyAlpha = premultiply;
            this.blending = blend;
            blending.activate(this);
        }
        // Clearing the custom blend cache makes a later setCustomBlending always reissue its GL
        // calls, since presets change GL blend state behind that cache.
        this.blendEquation = -1;
        this.blendSrc = -1;
        this.blendDst = -1;
        this.blendEquationAlpha = -1;
        this.blendSrcAlpha = -1;
        this.blendDstAlpha = -1;
    }

    public void setCustomBlending(int blendEquation, int blendSrc, int blendDst) {
        setCustomBlending(blendEquation, blendSrc, blendDst, blendEquation, blendSrc, blendDst);
    }

    /**
     * A negative alpha argument falls back to its color counterpart; for example equationAlpha -1
     * with equation E uses E for both.
     */
    public void setCustomBlending(int equation, int src, int dst, int equationAlpha, int srcAlpha, int dstAlpha) {
        if (equationAlpha < 0) {
            equationAlpha = equation;
        }
        if (srcAlpha < 0) {
            srcAlpha = src;
        }
        if (dstAlpha < 0) {
            dstAlpha = dst;
        }
        enable(GLECapability.BLEND);
        if (blendEquation != equation || blendEquationAlpha != equationAlpha) {
            flush();
            gl().glBlendEquationSeparate(equation, equationAlpha);
            blendEquation = equation;
            blendEquationAlpha = equationAlpha;
        }
        if (blendSrc != src
                || blendDst != dst
                || blendSrcAlpha != srcAlpha
                || blendDstAlpha != dstAlpha) {
            flush();
            gl().glBlendFuncSeparate(src, dst, srcAlpha, dstAlpha);
            blendSrc = src;
            blendDst = dst;
            blendSrcAlpha = srcAlpha;
            blendDstAlpha = dstAlpha;
        }
        // Recording CUSTOM_BLENDING makes any later preset differ from the current value, so
        // setBlending reactivates it.
        blending = Blending.CUSTOM_BLENDING;
    }

    /**
     * The outcome is cached per extension, failures included, so enableExtension is asked once per
     * extension and later calls return the cached answer.
     */
    public boolean enable(GLExtension extension) {
        Boolean state = extensions.get(extension);
        boolean result;
        if (state != null) {
            result = state.booleanValue();
        } else {
            result = gl().enableExtension(extension.toGLName());
            extensions.put(extension, result);
        }
        return result;
    }

    public void enable(GLECapability cap) {
        // The cache has three states; an unknown (null) entry matches neither TRUE nor FALSE, so
        // the first enable or disable of a capability always reaches GL.
        Boolean state = capabilities.get(cap);
        if (state != Boolean.TRUE) {
            capabilities.put(cap, Boolean.TRUE);
            // Flush runs before glEnable so pending geometry is drawn with the capability still
            // off.
            flush();
            gl().glEnable(cap.toGLParam());
        }
    }

    public void disable(GLECapability cap) {
        Boolean state = capabilities.get(cap);
        if (state != Boolean.FALSE) {
            capabilities.put(cap, Boolean.FALSE);
            flush();
            gl().glDisable(cap.toGLParam());
        }
    }

    public void setCapability(GLECapability cap, boolean state) {
        if (state) {
            enable(cap);
        } else {
            disable(cap);
        }
    }

    public void activeTexture(int glTextureSlot) {
        if (currentTextureSlot != glTextureSlot) {
            flush();
            gl().glActiveTexture(glTextureSlot);
            currentTextureSlot = glTextureSlot;
        }
    }

    // selects the last available texture unit (GL_TEXTURE0 = 33984)
    private void activeTexture() {
        // For example, with 8 texture units this selects slot 33984 + 8 - 1 = 33991, index 7.
        activeTexture(GL20.GL_TEXTURE0 + ctx.capabilities().getMaxTextures() - 1);
    }

    public boolean bindTexture(int glTextureTarget, int glTexture) {
        // A negative slot means none has been chosen yet, so the last unit is used.
        if (currentTextureSlot < 0) {
            activeTexture();
        }
        // Slot constants are offset from GL_TEXTURE0, so subtracting it gives the array index, for
        // example 33985 gives 1.
        int slotIdx = currentTextureSlot - GL20.GL_TEXTURE0;
        int boundTexture = currentBoundTextures[slotIdx];
        int boundTextureType = currentBoundTextureTypes[slotIdx];
        boolean changed;
        if (boundTextureType != glTextureTarget || boundTexture != glTexture) {
            flush();
            // A texture id of -1 is recorded as -1 but GL is given emptyTexture's id, which is 0.
            gl().glBindTexture(glTextureTarget,  glTexture==-1 ? emptyTexture(glTextureTarget): glTexture);
            currentBoundTextures[slotIdx] = glTexture;
            currentBoundTextureTypes[slotIdx] = glTextureTarget;
            changed = true;
        } else {
            changed = false;
        }
        return changed;
    }

    private int emptyTexture(int glTextureType) {
        return 0;
    }

    /**
     * Flush must run before currentShader is replaced, since flush acts on the current shader; the
     * new program is then bound without a second flush and the shader stays tracked.
     */
    public boolean useShader(GLShader shader) {
        boolean changed = false;
        if (currentShader != shader) {
            flush();
            currentShader = shader;
            useProgram(currentShader != null? currentShader.getGLProgram() : null, false, false);
            changed = true;
        }
        return changed;
    }

    /**
     * A null program is recorded as current without any bind call.
     */
    private boolean useProgram(GLProgram program, boolean needToFlush, boolean resetGLShader) {
        boolean changed;
        if (currentProgram != program) {
            if (needToFlush) {
                flush();
            }
            if (resetGLShader) {
                currentShader = null;
            }
            if (program != null) {
                program.bind();
            }
            currentProgram = program;
            changed = true;
        } else {
            changed = false;
        }
        return changed;
    }

    /**
     * Binding a raw program flushes pending work and clears the tracked shader, so later flushes
     * no longer reach it.
     */
    public boolean useProgram(GLProgram program) {
        return useProgram(program, true, true);
    }



    /**
     * Expected order per draw: initAttributes, enableAttribute for each attribute used, then
     * disableUnusedAttributes.
     */
    public void initAttributes() {
        newAttributes.clear();
    }

    public void enableAttribute(int attribute) {
        newAttributes.set(attribute);
        // The GL call is made only the first time an attribute is enabled; the per-draw mark is
        // set every time.
        if (!enabledAttributes.get(attribute)) {
            gl().glEnableVertexAttribArray(attribute);
            enabledAttributes.set(attribute);
        }
    }

    public void disableUnusedAttributes() {
        for (int i = 0; i < enabledAttributes.length(); i++) {
            // Disables attributes left on from earlier draws that were not marked since
            // initAttributes.
            if (enabledAttributes.get(i) && !newAttributes.get(i)) {
                gl().glDisableVertexAttribArray(i);
                enabledAttributes.clear(i);
            }
        }
    }

    public void disableAllAttributes() {
        newAttributes.clear();
        disableUnusedAttributes();
    }



    public void setViewport(int x, int y, int w, int h){
        // The viewport cache is replaced by the value updateBounds returns.
        if (!compareBounds(viewportBounds, x, y, w, h)) {
            flush();
            gl().glViewport(x, y, w, h);
            viewportBounds = updateBounds(viewportBounds, x, y, w, h);
        }
    }

    public void viewport(int x, int y, int w, int h){
        setViewport(x, y, w, h);
    }

    public final void setViewport(Bounds v) {
        setViewport((int) v.minX(), (int) v.minY(), (int) v.width(), (int) v.height());
    }

    /**
     * Takes y from the top and converts it to GL's bottom-left origin: with a buffer 600 high, y
     * 100 and height 50 the scissor y is 600 - 100 - 50 = 450.
     */
    public void startClipped(int x, int y, int width, int height) {
        flush();
        boolean firstCall = scissors.isEmpty();
        Rectangle r = scissors.pushState(x, frameBufferHeight - y - height, width, height);
        // Negative width or height from the pushed rectangle are clamped to 0 before reaching GL.
        scissor(r.x, r.y, Math.max(r.width, 0.0F), Math.max(r.height, 0.0F));
        // Only the outermost clip turns the scissor test on; nested clips just change the
        // rectangle.
        if (firstCall) {
            enable(GLECapability.SCISSOR);
        }
    }

    public void endClipped(){
        flush();
        Rectangle r = scissors.popState();
        // A null result means no clip remains, so the scissor test is turned off; otherwise the
        // outer rectangle is restored.
        if (r == null) {
            disable(GLECapability.SCISSOR);
        } else {
            scissor(r.x, r.y, r.width, r.height);
        }
    }

    public void scissor(float x, float y, float w, float h){
        if (!compareBounds(scissorBounds, x, y, w, h)) {
            flush();
            // Coordinates are truncated to int, so 10.9 becomes 10.
            gl().glScissor((int) x, (int) y, (int) w, (int) h);
            updateBounds(scissorBounds, x, y, w, h);
        }
    }

    public final void scissor(Bounds v) {
        scissor((int) v.minX(), (int) v.minY(), (int) v.width(), (int) v.height());
    }

    /**
     * Sends the current shader's batched geometry to GL; without a current shader it does nothing.
     */
    public void flush() {
        if (currentShader != null) {
            currentShader.flush();
        }
    }

    public void setFlipSided(boolean flipped) {
        if (flipped != currentFlipSided) {
            flush();
            // 2304 = GL_CW, 2305 = GL_CCW
            gl().glFrontFace(flipped ? 2304 : 2305);
            currentFlipSided = flipped;
        }
    }

    /**
     * After the base reset, every vertex attribute enabled in GL is disabled.
     */
    @Override
    public void reset() {
        super.reset();
        disableAllAttributes();
    }
}
