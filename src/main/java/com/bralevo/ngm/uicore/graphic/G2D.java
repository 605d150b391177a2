/*
 * Defines an abstract 2D drawing context and the static services around it. Concrete canvas-backed
 * and surface-backed subclasses supply the primitives, and this class builds its convenience
 * overloads, slice drawing and text helpers on top of them. The static side holds one shared root
 * context, which is created lazily as a GL surface root when PlayN has a GL context and as a
 * canvas root otherwise. It also holds factories for cache contexts, registries for effect and
 * fill-style types, and global flags for mode, pixel snapping and image drawing. init must run
 * before any effect or fill-style registration or creation, and reset clears those registries
 * again. Each instance keeps a state stack; the setter overloads change its top state, and
 * drawSlice brackets its transform changes with save and restore.
 */
package com.bralevo.ngm.uicore.graphic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.FlipDir;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.RadialDir;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.common.DrawTask;
import com.bralevo.ngm.uicore.graphic.common.EmptyImage;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.common.G2DStateStack;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.graphic.effects.G2DEffect;
import com.bralevo.ngm.uicore.graphic.fill.FillStyle;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.graphic.paint.DefaultSlicePainter;
import com.bralevo.ngm.uicore.graphic.paint.SlicePainter;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.text.SystemTextLayout;
import com.bralevo.ngm.uicore.graphic.text.SystemTextLine;
import com.bralevo.ngm.uicore.graphic.text.TextLayout;
import com.bralevo.ngm.uicore.media.VideoImage;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.ResourceFactory;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;
import com.bralevo.utils.reflection.TypeFactory;

import playn.core.Canvas;
import playn.core.CanvasImage;
import playn.core.Image;
import playn.core.PixelBuffer;
import playn.core.PixelFilter;
import playn.core.PlayN;
import playn.core.Surface;
import playn.core.SurfaceImage;
import playn.core.WritableImage;
import playn.core.gl.GL20Context;

/**
 * This is a main core component which handles all graphical drawing needs.
 * The way to obtain it: G2D.instance() or G2D.root() (identical)
 * All changes that may be done by Root component or reset work
 * with this instance of the graphic engine.
 */
public abstract class G2D {

    /**
     * Controls how needPaint treats non-positive sizes. STRICT throws IllegalArgumentException and
     * QUIRKS logs a warning and reports that nothing should be painted. An out-of-range source
     * rectangle only warns in both modes.
     */
    public enum MODE {
        STRICT, // the graphical engine checks illegal values
        //     (such as w & h for DrawImage and produces exceptions)
        QUIRKS  // the graphical engine does NOT throw on illegal values
        //      (such as w & h for DrawImage) but logs a warning and skips painting.
        ;

        public boolean isStrict() {
            return this == STRICT;
        }

        public boolean isQuirks() {
            return this == QUIRKS;
        }
    }

    /*============ STATICS ==============*/

    protected final static Log log = Logger.getLogger(G2D.class);

    /**
     * Built on the first errorImage call and then kept; reset does not clear it.
     */
    private static Image ERROR_IMAGE;

    /**
     * Set explicitly by use or created lazily by root; every static factory method draws its
     * contexts from it.
     */
    private static G2DRoot root;

    /**
     * QUIRKS by default, so invalid sizes are skipped with a warning unless setMode(STRICT) is
     * called.
     */
    private static MODE mode = MODE.QUIRKS;

    private static boolean snapToPixel = false;

    private static final Image EMPTY_IMAGE = new EmptyImage();

    private static final VideoImage EMPTY_VIDEO_IMAGE = new EmptyImage.Video();

    /**
     * Read by the image needPaint checks; when false, every image except a CanvasImage is skipped.
     */
    private static boolean drawImages = true;

    /**
     * Assigned by init and nulled by reset. Between the two, register calls and type-based
     * creation dereference null and throw NullPointerException.
     */
    private static ResourceFactory<G2DEffect> fEffects;
    private static ResourceFactory<FillStyle> fStyles;

    /**
     * Shared by all instances. The first G2D constructed creates it through its own
     * createSlicePainter, so a subclass override only matters if that subclass is instantiated
     * first. reset does not clear it.
     */
    private static SlicePainter slicePainter;

    /**
     * The G2D system action and must be called during the application initialization.
     */
    public static void init() {
        // Preparing resource factories
        fEffects = Resources.registerFactory(G2DEffect.class, "g2d.effects");
        fStyles = Resources.registerFactory(FillStyle.class, "g2d.fills");
    }

    /**
     * The G2D system action and must be called during the application reset.
     */
    public static void reset() {
        // Only the two registries are cleared; root, mode, snapping, the slice painter and the
        // cached error image survive a reset.
        fEffects = null;
        fStyles = null;
    }

    /**
     * The G2D effects resource factory.
     *
     * @return the registry of effect types.
     */
    public static TypeFactory<G2DEffect> getEffectsTypeFactory() {
        return fEffects;
    }

    /**
     * The fill styles resource factory.
     *
     * @return the registry of fill styles types.
     */
    public static TypeFactory<FillStyle> getFillStyleTypeFactory() {
        return fStyles;
    }

    /**
     * @param type  example: color-balance
     * @param clazz example: ColorBalanceEffect.class
     */
    public static void registerEffect(String type, Class<? extends G2DEffect> clazz) {
        // The type string becomes the key that createEffect and the "type" field of a config
        // object look up.
        getEffectsTypeFactory().register(type, clazz);
    }

    /**
     * Reads "type" from the config, instantiates the registered class, then hands the whole config
     * to setup so the effect reads its own parameters. T is inferred at the call site, so a
     * mismatched registration fails with ClassCastException there.
     */
    public static <T extends G2DEffect> T createAndSetupEffect(JMObject<JMNode> config) {
        String type = config.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("Effect type is undefined\n" + config);
        }
        T effect = createEffect(type);
        effect.setup(config);
        return effect;
    }

    public static <T extends G2DEffect> T createEffect(String type) {
        // A null type yields null without touching the factory, unlike createFillStyle, which
        // passes the type straight through.
        return type == null ? null : (T) getEffectsTypeFactory().create(type);
    }

    /**
     * Instantiates the class directly and applies it once from a 1×1 CPU-mode source into a 1×1
     * AUTO-mode destination, so whatever the effect does on its first application happens here and
     * not during real drawing. Both caches are disposed afterwards.
     */
    public static void prepareEffect(Class<? extends G2DEffect> effectClass) {
        G2DEffect effect = getEffectsTypeFactory().createInstance(effectClass);
        G2D src = G2D.createCache(RenderMode.CPU, 1, 1);
        G2D dst = G2D.createCache(RenderMode.AUTO, 1, 1);
        // Only the destination is bracketed by start and finish and cleared; the source is read
        // and never started.
        dst.start();
        dst.clear();
        effect.applyEffect(RenderMode.AUTO, src, dst, 0, 0, 1, 1, 0, 0, 1, 1);
        dst.finish();
        dst.dispose();
        src.dispose();
    }

    public static void registerFillStyle(String type, Class<? extends FillStyle> clazz) {
        getFillStyleTypeFactory().register(type, clazz);
    }

    /**
     * Same contract as createAndSetupEffect, but the instance comes from the fill-style registry.
     */
    public static <T extends FillStyle> T createAndSetupFillStyle(JMObject<JMNode> config) {
        String type = config.getString("type");
        if (type == null) {
            throw new IllegalArgumentException("FillStyle type is undefined\n" + config);
        }
        T fill = createFillStyle(type);
        fill.setup(config);
        return fill;
    }

    public static <T extends FillStyle> T createFillStyle(String type) {
        return (T) getFillStyleTypeFactory().create(type);
    }


    public static MODE getMode() {
        return mode;
    }

    public static void setMode(MODE mode) {
        G2D.mode = mode;
    }

    public static void disableImages(boolean disabled) {
        drawImages = !disabled;
    }

    public static boolean isDrawImages() {
        return drawImages;
    }

    public static Image emptyImage() {
        return EMPTY_IMAGE;
    }

    public static VideoImage emptyVideoImage() {
        return EMPTY_VIDEO_IMAGE;
    }

    public static Image errorImage() {
        if (ERROR_IMAGE == null) {
            // Built on demand, then passed through the root's snapshotImage, which in this base
            // class turns a CanvasImage into its snapshot.
            ERROR_IMAGE = snapshot(createErrorImage());
        }
        return ERROR_IMAGE;
    }


    public static boolean isSnapToPixel() {
        return snapToPixel;
    }

    public static void setSnapToPixel(boolean snapToPixel) {
        G2D.snapToPixel = snapToPixel;
    }

    /*============ G2D Factory Methods ============*/

    public static float snapPos(float val) {
        // snapPos and snapSize behave identically; both return the input unchanged unless pixel
        // snapping is on.
        return isSnapToPixel() ? MathUtils.round(val) : val;
    }

    public static float snapSize(float val) {
        return isSnapToPixel() ? MathUtils.round(val) : val;
    }

    /**
     * Replaces the shared root for all later static factory calls; passing null makes the next
     * root call build a default root again.
     */
    public static void use(G2DRoot g2d) {
        root = g2d;
    }

    public static G2DRoot instance() {
        return root();
    }

    public static G2DRoot root() {
        if (root == null) {
            // The backend is chosen only once, when the root is first needed: a GL context means a
            // surface root, and no context means a canvas root.
            root = hasGLContext() ? new G2DRootSurface() : new G2DRootCanvas();
        }
        return root;
    }

    public static boolean hasGLContext() {
        return getGLContext() != null;
    }

    public static GL20Context getGLContext() {
        // PlayN returns null here when no GL context exists, and hasGLContext relies on that.
        return PlayN.graphics().ctx();
    }

    public static boolean isSurfaceSupported() {
        // Calling this forces the root to be created if it does not exist yet.
        return root().hasSurface();
    }

    /**
     * AUTO picks a surface when the root supports one and a canvas otherwise. GPU always asks for
     * a surface, and every other mode, such as CPU, gets a canvas.
     */
    public static G2D createCache(RenderMode ctxType, int width, int height) {
        G2D cache;
        switch (ctxType) {
            case AUTO:
                cache = isSurfaceSupported() ? G2D.createSurface(width, height) : G2D.createCanvas(width, height);
                break;
            case GPU:
                cache = G2D.createSurface(width, height);
                break;
            default:
                cache = G2D.createCanvas(width, height);
                break;
        }
        return cache;
    }

    public static G2D createCache(RenderMode ctxType) {
        return createCache(ctxType, 1, 1);
    }

    /**
     * Unlike the RenderMode overloads, this size-only form always returns a canvas context.
     */
    public static G2DCanvas createCache(int width, int height) {
        return createCanvas(width, height);
    }

    public static G2DCanvas createCache() {
        return createCache(1, 1);
    }

    public static G2DCanvas createCanvas(int width, int height) {
        return G2D.root().createG2DCanvas(width, height);
    }

    public static G2DSurface createSurface(int width, int height) {
        return G2D.root().createG2DSurface(width, height);
    }

    public static CanvasImage createCanvasImage(int width, int height) {
        // Sizes are clamped to at least 1, so createCanvasImage(0, 10) yields a 1×10 image and
        // never a zero-sized one.
        return PlayN.graphics().createImage(Math.max(1, width), Math.max(1, height));
    }

    public static SurfaceImage createSurfaceImage(int width, int height) {
        return PlayN.graphics().createSurface(Math.max(1, width), Math.max(1, height));
    }

    public static Image snapshot(Image ci) {
        // Delegates to the root instance, so an override of snapshotImage in the root's class
        // applies.
        return root().snapshotImage(ci);
    }

    /*============ Per class data ============*/

    protected Insets errorBorder = new Insets(2);
    /**
     * Seeded with one state for a fresh Transform2D. dispose nulls it, so any state, transform,
     * save or restore call after dispose throws NullPointerException.
     */
    private G2DStateStack stateStack;

    protected G2D() {
        stateStack = new G2DStateStack(G2DState.take(new Transform2D()));
        // The painter is created only if no earlier instance has created it; see slicePainter.
        if (slicePainter == null) {
            slicePainter = createSlicePainter();
        }
    }

    /*============ Common methods ============*/

    public boolean isReady() {
        return true;
    }

    /**
     * start and finish are final and only run the onStart and onFinish hooks, which do nothing
     * here. Callers bracket drawing with them, as prepareEffect does.
     */
    public final void start() {
        onStart();
    }

    public final void finish() {
        onFinish();
    }

    protected void onStart() {}

    protected void onFinish() {}

    public void dispose() {
        // Hands the current top state back through G2DState.release before dropping the stack.
        G2DState.release(stateStack.get());
        this.stateStack = null;
    }

    /*============ Containment ============*/

    public boolean hasCanvas() {
        // The base class reports no backing canvas and getCanvas returns null, so callers check
        // hasCanvas first; subclasses backed by a PlayN Canvas override these.
        return false;
    }

    public Canvas getCanvas() {
        return null;
    }

    public G2DCanvas toG2DCanvas() {
        return null;
    }

    public boolean hasSurface() {
        // Same pattern for surfaces: false here, with getSurface and toG2DSurface returning null.
        return false;
    }

    public Surface getSurface() {
        return null;
    }

    public G2DSurface toG2DSurface() {
        return null;
    }

    /*============ States ============*/

    public G2DState getState() {
        // The convenience overloads below mutate this top state directly, so a stroke or fill they
        // set stays in effect after the call unless the caller wraps it in save and restore.
        return stateStack.get();
    }

    public Transform2D getTransform() {
        return getState().transform();
    }

    public G2DState save() {
        // Must be balanced by restore; drawSlice relies on this pair to scope its transform
        // changes to one image.
        return stateStack.save();
    }

    public G2DState restore() {
        return stateStack.restore();
    }

    /*============ Paint ============*/

    /**
     * Whether the same repeated state, such as current transform, clip or size, needs to be painted again.
     */
    public boolean needRepaint() {
        // The base answer is always true; a subclass can report false to skip repainting an
        // unchanged state.
        return true;
    }

    protected static boolean needPaint(Image image, float x, float y, float w, float h) {
        boolean result = false;
        // An image that is not ready is skipped silently. With w = 0 in QUIRKS mode, a warning is
        // logged and false is returned; STRICT throws instead.
        if (image.isReady()) {
            if (w <= 0 || h <= 0) {
                String src = "image:" + image + "\nx:" + x + " y:" + y + " w:" + w + " h:" + h;
                if (getMode().isQuirks()) {
                    log.warn("Quirk detected: " + src);
                } else {
                    throw new IllegalArgumentException("[G2D] Invalid dimensions: " + src);
                }
            } else {
                // CanvasImages are drawn even when images are disabled
                result = isDrawImages() || (image instanceof CanvasImage);
            }
        }
        return result;
    }

    protected static boolean needPaint(Image image, float x, float y, float w, float h,
                                       float sx, float sy, float sw, float sh) {
        boolean result = false;
        if (image.isReady()) {
            // The range check comes first and only warns, returning false in either mode. For
            // example, a 100×50 image with sx = 90 and sw = 20 gives 110 > 100, so the draw is
            // skipped. Negative sx or sy falls through to the next branch.
            if (sx + sw > image.width() || sy + sh > image.height()) {
                String src = "image:" + image + "\nx:" + x + " y:" + y + " w:" + w + " h:" + h
                        + ", sx:" + sx + " sy:" + sy + " sw:" + sw + " sh:" + sh;
                log.warn("Source out of range image: " + src); // only warn
            } else if (w <= 0 || h <= 0 || sx < 0 || sy < 0 || sw <= 0 || sh <= 0) {
                String src = "image:" + image + "\nx:" + x + " y:" + y + " w:" + w + " h:" + h
                        + ", sx:" + sx + " sy:" + sy + " sw:" + sw + " sh:" + sh;
                if (getMode().isQuirks()) {
                    log.warn("Quirk detected: " + src);
                } else {
                    throw new IllegalArgumentException("[G2D] Invalid dimensions: " + src);
                }
            } else {
                // CanvasImages are drawn even when images are disabled
                result = isDrawImages() || (image instanceof CanvasImage);
            }
        }
        return result;
    }

    protected static boolean needPaint(float x, float y, float w, float h) {
        boolean result;
        // Only QUIRKS filters anything here; in STRICT this returns true without looking at the
        // size.
        if (getMode().isQuirks()) {
            result = !(w <= 0 || h <= 0);
            if (!result) {
                log.warn("Quirk detected: " + "x:" + x + " y:" + y + " w:" + w + " h:" + h);
            }
        } else {
            result = true;
        }
        return result;
    }

    protected static boolean needPaintLine(final float x0, final float y0, final float x1, final float y1) {
        // Lines are never filtered.
        return true;
    }

    public void draw(DrawTask task) {
        task.paint(this);
    }

    /**
     * Draws the image at its own size.
     */
    public void drawImage(Image image, float x, float y) {
        drawImage(image, x, y, image.width(), image.height());
    }

    public void drawImage(Image image) {
        drawImage(image, 0, 0);
    }

    @Deprecated
    public void drawLine(final float x0, final float y0, final float x1, final float y1, int color, float strokeWidth) {
        // The stroke set here stays on the current state for later stroke calls.
        getState().setStroke(color, strokeWidth);
        drawLine(x0, y0, x1, y1);
    }

    /**
     * Draws an outline of shape
     */
    public void strokeShape(Shape path, int color, float strokeWidth) {
        getState().setStroke(color, strokeWidth);
        strokeShape(path);
    }

    public void fillRect(float x, float y, float w, float h, int color) {
        // The fill color persists on the current state after this call, as it does for fillShape.
        getState().setFillColor(color);
        fillRect(x, y, w, h);
    }

    /**
     * Draws filled shape
     */
    public void fillShape(Shape path, int color) {
        getState().setFillColor(color);
        fillShape(path);
    }

    /**
     * Draw image stretched between borders
     *
     * @param image  image to draw
     * @param x      destination x
     * @param y      destination y
     * @param w      destination width - initial slice dst width plus stretch delta
     * @param h      destination height - initial slice dst height plus stretch delta
     * @param border image area for top, left, bottom, right stretches
     * @param insets stretches insets in dst
     * @param sx     source x
     * @param sy     source y
     * @param sw     source width
     * @param sh     source height
     */
    public void drawImage(Image image, float x, float y, float w, float h,
                          Insets border, Insets insets, Repetition.XY repeat,
                          float sx, float sy, float sw, float sh) {
        // Hands the whole stretch-and-repeat job to the shared painter, which draws back into this
        // context.
        slicePainter.paintSlice(this, image, x, y, w, h, border, insets, repeat, sx, sy, sw, sh);
    }

    public void drawImage(G2D ctx, Image image, float x, float y, float w, float h,
                          Insets border, Insets insets, Repetition.XY repeat,
                          float sx, float sy, float sw, float sh) {
        // This context only supplies the painter; all drawing goes into ctx.
        slicePainter.paintSlice(ctx, image, x, y, w, h, border, insets, repeat, sx, sy, sw, sh);
    }

    public void drawImage(Image image, float x, float y, float w, float h,
                          Insets border, Insets insets, Repetition.XY repeat) {
        // Uses the full image as the source rectangle.
        drawImage(image, x, y, w, h, border, insets, repeat, 0, 0, image.width(), image.height());
    }

    public void drawSlice(Slice slice) {
        // The chain of defaults runs slice size, then origin 0,0, then STRETCH repetition.
        drawSlice(slice, slice.width(), slice.height());
    }

    public void drawSlice(Slice slice, float w, float h) {
        drawSlice(slice,0, 0, w, h);
    }

    public void drawSlice(Slice slice, float x, float y, float w, float h) {
        drawSlice(slice,x, y, w, h, Repetition.XY.STRETCH);
    }

    public void drawSlice(Slice slice, float x, float y, float w, float h, Repetition.XY repeat) {
        // The source rectangle is the slice's original size. The border is passed only when the
        // slice is marked as a border slice and is null otherwise.
        IPoint2D srcSize = slice.getOriginalSize();
        drawSlice(slice, x, y, w, h,  // destination
                slice.isBorder() ? slice.getBorder() : null, slice.getInsets(),
                repeat, 0, 0, srcSize.x(), srcSize.y());
    }

    public void drawSlice(Slice slice, float x, float y, float w, float h, Insets border, Insets insets,
                          Repetition.XY repeat, float sx, float sy, float sw, float sh) {
        // A slice that is not ready draws nothing. A slice with an error gets the error image
        // stretched over the destination with errorBorder and empty insets, using the whole error
        // image as source.
        if (slice.isReady()) {
            if (slice.hasError()) {
                drawImage(errorImage(), x, y, w, h, errorBorder, Insets.EMPTY, repeat,
                        0, 0, errorImage().width(), errorImage().height());
            } else {
                IPoint2D dstSize = slice.size();
                IPoint2D offset = slice.getOffset();
                // Swap the slice rotation direction
                RadialDir rotation = slice.getRotation();
                rotation = (rotation == null) ? null : rotation.swap();
                FlipDir flip = slice.getFlip();
                // A transform is needed for flip, rotation or a non-zero offset. It is also needed
                // when the slice's size differs from the source size sw × sh.
                boolean transformDst = flip != null || rotation != null ||
                        !offset.equals(0, 0) || !dstSize.equals(sw, sh);

                float dx = x;
                float dy = y;
                float dw = w;
                float dh = h;
                if (transformDst) {
                    // wr and hr map slice units to destination units. For example, a 20×10 slice
                    // drawn at w = 40 and h = 30 gives wr = 2 and hr = 3, so an offset of (1, 2)
                    // moves the origin to x + 2, y + 6.
                    float wr = w / dstSize.x();
                    float hr = h / dstSize.y();
                    dx = x + offset.x() * wr;
                    dy = y + offset.y() * hr;
                    // Saved before the transform is mutated; the matching restore below runs under
                    // the same transformDst condition, so the stack stays balanced.
                    save();
                    Transform2D t = getTransform();
                    if (rotation != null) {
                        // The ratios are crossed when rotated: dw scales sw by hr and dh scales sh
                        // by wr. With sw = 20, sh = 10, wr = 2 and hr = 3, this gives dw = 60 and
                        // dh = 20.
                        dw = sw * hr;
                        dh = sh * wr;
                        // The shift is chosen from the slice's own, unswapped rotation: CLOCKWISE
                        // shifts down by dw and anything else shifts right by dh, before rotating
                        // about dx, dy.
                        if (slice.getRotation() == RadialDir.CLOCKWISE) {
                            t.translate(0, dw);
                        } else {
                            t.translate(dh, 0);
                        }
                        t.rotate(rotation.radians(), dx, dy);
                    } else {
                        dw = sw * wr;
                        dh = sh * hr;
                    }
                    // Each flipped axis is translated by the drawn extent along it, then mirrored
                    // about dx or dy.
                    if (flip != null) {
                        switch (flip) {
                            case X:
                                t.translate(dw, 0);
                                t.scale(-1, 1, dx, 0);
                                break;
                            case Y:
                                t.translate(0, dh);
                                t.scale(1, -1, 0, dy);
                                break;
                            case XY:
                                t.translate(dw, dh);
                                t.scale(-1, -1, dx, dy);
                                break;
                        }
                    }
                }

                // Destination values are the transformed dx, dy, dw and dh, while the source
                // rectangle, border and insets pass through unchanged.
                drawImage(slice.getImage(), dx, dy, dw, dh, border, insets, repeat, sx, sy, sw, sh);

                if (transformDst) {
                    restore();
                }
            }
        }
    }

    /*============ Active ============*/

    @Deprecated
    public void drawBackground(Background bg, float tx, float ty, float w, float h) {
        if (bg != null) {
            bg.paint(this, tx, ty, w, h);
        }
    }

    /**
     * Text drawing does nothing in the base class; subclasses supply it.
     */
    public void fillText(SystemTextLine text, float x, float y) {}

    public void strokeText(SystemTextLine text, float x, float y) {}

    public static void strokeText(Canvas canvas, SystemTextLayout layout, HPos align, float x, float y) {
        // The first line starts at y plus the layout's top bound. Each later line moves down by
        // ascent + descent + leading; with 10, 3 and 2, the next line sits 15 below. The x of each
        // line adds the alignment offset computed from the layout width and that line's width.
        float sy = y + layout.bounds.y();
        for (SystemTextLine line : layout.getLines()) {
            float sx = layout.bounds.x() + x + align.offset(layout.textWidth(), line.width());
            canvas.strokeText(line, sx, sy);
            sy += line.ascent() + line.descent() + line.leading();
        }
    }

    public static void fillText(Canvas canvas, SystemTextLayout layout, HPos align, float x, float y) {
        float sy = y + layout.bounds.y();
        for (SystemTextLine line : layout.getLines()) {
            float sx = layout.bounds.x() + x + align.offset(layout.textWidth(), line.width());
            canvas.fillText(line, sx, sy);
            sy += line.ascent() + line.descent() + line.leading();
        }
    }

    public static void drawText(Canvas canvas,
                                float ox, float oy, TextFormat format, SystemTextLayout layout, HPos align,
                                float sx, float sy) {
        // The origin is shifted by half the stroke thickness. Positions are then divided by sx and
        // sy, so they land at the intended spot once a canvas scale of sx, sy is active. With
        // thickness 2, ox = 10 and sx = 2, x is 11 and scx is 5.5; sx or sy of zero gives
        // non-finite positions.
        float thickness = format.hasStroke() ? format.getStroke().getThickness() : 0;
        float x = ox + thickness / 2;
        float y = oy + thickness / 2;

        float scx = x / sx;
        float scy = y / sy;

        // The shadow is drawn first, shifted by the offset's x and y entries, so the outline and
        // fill paint over it.
        if (format.hasShadow()) {
            canvas.setFillColor(format.getShadow().getColor());
            int[] offset = format.getShadow().getOffset();
            float shx = (offset[0] + x) / sx;
            float shy = (offset[1] + y) / sy;
            fillText(canvas, layout, align, shx, shy);
        }
        // The outline is made by filling the text eight times in the stroke color, shifted by
        // ±thickness horizontally, vertically and diagonally. The fill then goes on top last,
        // which is why this order must be kept.
        if (format.hasStroke()) {
            float ptscx = (x + thickness) / sx;
            float ptscy = (y + thickness) / sy;
            float mtscx = (x - thickness) / sx;
            float mtscy = (y - thickness) / sy;
            canvas.setFillColor(format.getStroke().getColor());
            fillText(canvas, layout, align, mtscx, scy);
            fillText(canvas, layout, align, ptscx, scy);
            fillText(canvas, layout, align, scx, mtscy);
            fillText(canvas, layout, align, scx, ptscy);
            fillText(canvas, layout, align, mtscx, mtscy);
            fillText(canvas, layout, align, mtscx, ptscy);
            fillText(canvas, layout, align, ptscx, mtscy);
            fillText(canvas, layout, align, ptscx, ptscy);
        }
        if (format.hasFill()) {
            canvas.setFillColor(format.getColor());
            fillText(canvas, layout, align, scx, scy);
        }
    }

    /*============ Pixels ============*/

    /**
     * Gets the buffer of RGBA pixels at the specified location.
     */
    public PixelBuffer getPixels(int x, int y, int width, int height) {
        // All pixel access goes through the backing image from getImage.
        return getImage().getPixels(x, y, width, height);
    }

    public void setPixels(PixelBuffer buffer, int x, int y) {
        getImage().setPixels(buffer, x, y);
    }

    public void filterPixels(PixelFilter filter, int x, int y, int width, int height) {
        getImage().filterPixels(filter, x, y, width, height);
    }

    public Image snapshotImage(Image image) {
        // Only a CanvasImage is snapshotted; other images come back unchanged.
        return image instanceof CanvasImage ? ((CanvasImage) image).snapshot() : image;
    }

    /*============ Service ============*/

    @Override
    public String toString() {
        return Reflection.simpleName(this);
    }

    protected SlicePainter createSlicePainter() {
        return new DefaultSlicePainter(log);
    }

    private static Image createErrorImage() {
        // Draws a red one-pixel frame on a 50×50 canvas cache. It then scales the " ERROR" text,
        // laid out at width 300, to fill the box. For text bounds of 100×20, the scale is sx = 0.5
        // and sy = 2.5, and those same factors go to drawText so positions are divided back out.
        final G2D ctx = G2D.createCache(50, 50);
        ctx.getState().setStrokeColor(0xffff0000);
        ctx.strokeRect(0, 0, ctx.width() - 1, ctx.height() - 1);

        final TextLayout layout = new TextFormat().setColor(0xffff0000).getLayout(" ERROR", 300);
        IPoint2D bounds = layout.getBounds(null);
        final float sx = ctx.width() / bounds.x();
        final float sy = ctx.height() / bounds.y();
        ctx.getTransform().scale(sx, sy);
        layout.drawText(ctx, 0, 0, HPos.CENTER, sx, sy);
        return ctx.getImage();
    }

    public abstract void clear();

    public abstract void clearRect(float x, float y, float width, float height);

    public abstract void clipEnd();

    /**
     * clipStart must be matched by clipEnd once the clipped drawing is done.
     */
    public abstract void clipStart(float x, float y, float width, float height);

    public abstract void clipStart(Shape path);

    /**
     * Every single-image drawImage overload above ends here; width and height are the destination
     * size, which needPaint can vet.
     */
    public abstract void drawImage(Image image, float x, float y, float width, float height);

    /**
     * sx to sheight select the source rectangle in image pixels, matching the range check in the
     * nine-argument needPaint.
     */
    public abstract void drawImage(Image image, float x, float y, float width, float height,
                                   float sx, float sy, float swidth, float sheight);

    public abstract void drawLine(float x0, float y0, float x1, float y1);

    public abstract void fillCircle(float x, float y, float radius);

    public abstract void fillRect(float x, float y, float w, float h);

    public abstract void fillShape(Shape path);

    /**
     * Backs getPixels, setPixels and filterPixels, and is what createErrorImage returns.
     */
    public abstract WritableImage getImage();

    public abstract int height();

    /**
     * Returns a G2D so the caller can keep using the resized context.
     */
    public abstract G2D resize(int width, int height);

    public abstract void strokeCircle(float x, float y, float radius);

    public abstract void strokeRect(float x, float y, float w, float h);

    public abstract void strokeShape(Shape path);

    public abstract int width();

}
