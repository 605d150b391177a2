/*
 * Describes a rectangular region of a source image, with its position and size in the image, a
 * separate display size, border and insets, and an optional flip, rotation and offset. setup fills
 * it from a config object, and getConfig writes the non-default part back. The image is fetched
 * lazily from an ImageResource, and load callbacks feed back into invalidate. The UV map and the
 * sub-image are cached and cleared by the setters that affect them. invalidate bumps a version
 * counter, drops the UV cache, requests a repaint and then calls the base class invalidate.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.FlipDir;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.RadialDir;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.ObservableBase;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;

import playn.core.Image;
import playn.core.util.Callback;

/**
 * Slice is part of image resource
 */
@Dynamic(Dynamic.Type.INHERITORS)
public class Slice extends ObservableBase implements ConfigurableResource {

    private static final Log logger = Logger.getLogger(Slice.class);

    /**
     * Shared instance of Empty. It is always ready, reports a 1x1 size and draws the G2D empty
     * image without loading anything.
     */
    public static final Slice EMPTY = new Slice.Empty();

    // base uv corners for each rotation
    private static final float[] uvNoRotate = new float[]{1, 1, 0, 1, 0, 0, 1, 0};
    /**
     * Each table holds four (u, v) corners in unit space. The CW table is the no-rotation corners
     * started one pair later, and the CCW table starts three pairs later, so rotating only changes
     * which corner comes first.
     */
    private static final float[] uvRotateCW = new float[]{0, 1, 0, 0, 1, 0, 1, 1};
    private static final float[] uvRotateCCW = new float[]{1, 0, 1, 1, 0, 1, 0, 0};

    // PROPERTIES .............................................................

    private String id;

    // position and sizes
    private Point2D pos = new Point2D(0, 0);
    /**
     * Display size. It must be at least 1 on each axis, which setSize enforces, and getRgb scales
     * by it.
     */
    private Point2D size = new Point2D(1, 1);
    /**
     * Size of the region inside the source image. calculateUV and getSubImage use it, not the
     * display size.
     */
    private Point2D sizeSrc = new Point2D(1, 1);

    /**
     * Derived in setBorder from whether the border is empty.
     */
    private boolean isBorder = false;
    private Insets border = Insets.EMPTY;
    private Insets insets = Insets.EMPTY;

    private ImageResource source;

    // image
    private Image image;
    /**
     * Cached region of the image. setPos, setOriginalSize and invalidateImage clear it; setSize
     * does not, because the region ignores display size.
     */
    private Image.Region subimage;

    /**
     * Set by the image load failure callback and cleared whenever a new image is set. While it is
     * set, isReady() is false.
     */
    private Throwable error;

    /**
     * Used only by getRgb. Changing it neither invalidates nor bumps the version.
     */
    private Point2D offset = new Point2D(0, 0);

    private FlipDir flip = null;

    private RadialDir rotation = null;

    private boolean isBorderCache = false;

    /**
     * Cached result of calculateUV. It stays null while the slice is not ready, so it is
     * recomputed on each call until then.
     */
    private float[] uvMap = null;

    /**
     * Incremented by each invalidate, so callers can compare versions to spot any change.
     */
    private int ver = 0;

    /**
     * One-element buffer reused by getRgb to avoid allocating on each pixel read.
     */
    private int[] tmpRGBArray;

    // CONSTRUCTORS ...........................................................

    public Slice() {

    }

    /**
     * Copies through the setters, so pos and size get their own values. setResource runs after
     * setOriginalImage; when the prototype has a resource, it clears the copied image, which is
     * fetched again from the resource on first use. The offset is left at zero.
     */
    public Slice(Slice proto) {
        setOriginalImage(proto.getOriginalImage());
        setOriginalSize(proto.getOriginalSize());
        setBorder(proto.getBorder());
        setInsets(proto.getInsets());
        setId(proto.getId());
        setResource(proto.getResource());
        setPos(proto.pos());
        setSize(proto.size());
        setFlip(proto.getFlip());
        setRotation(proto.getRotation());
    }

    /**
     * Throws IllegalArgumentException for a negative position or a size below 1. The display size
     * starts equal to the source size.
     */
    public Slice(Image image, int x, int y, int width, int height) {
        setOriginalImage(image);
        setPos(x, y);
        setOriginalSize(width, height);
        setSize(width, height);
    }

    public Slice(Image image, int width, int height) {
        this(image, 0, 0, width, height);
    }

    // PUBLIC ..................................................................

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // Every key is optional, and a missing key leaves the current value unchanged.
        if (cfg.contains(CFG.ID)) {
            setId(cfg.getString(CFG.ID));
        }

        // An unknown image id is only logged, and the rest of the config is still applied.
        if (cfg.contains(CFG.IMAGE)) {
            String imgId = cfg.getString(CFG.IMAGE, null);
            ImageResource resource = Resources.image(imgId);
            if (resource != null) {
                setResource(resource);
            } else {
                logger.error("Can't setup slice #" + getId() + ", image #" + imgId + " not found");
            }
        }

        // A missing size is only logged; the size stays at its previous value (1x1 on a new
        // slice).
        if (!cfg.contains(CFG.SIZE)) {
            logger.error("Invalid slice config detected. Slice #" + getId() + ", size param is required");
        }
        if (cfg.contains(CFG.POS)) {
            setPos(JMM.point2D(cfg.get(CFG.POS)));
        }
        // size sets both the source and the display size. size-dst is read afterwards, so it
        // overrides only the display size.
        if (cfg.contains(CFG.SIZE)) {
            IPoint2D s = JMM.point2D(cfg.get(CFG.SIZE));
            setSize(s);
            setOriginalSize(s);
        }
        if (cfg.contains(CFG.SIZEDST)) {
            setSize(JMM.point2D(cfg.get(CFG.SIZEDST)));
        }
        if (cfg.contains(CFG.BORDER)) {
            setBorder(new Insets(cfg.get(CFG.BORDER)));
        }
        if (cfg.contains(CFG.INSETS)) {
            setInsets(new Insets(cfg.get(CFG.INSETS)));
        }
        if (cfg.contains(CFG.FLIP)) {
            // An unrecognised value parses to null and clears any flip.
            setFlip(FlipDir.parse(cfg.getString(CFG.FLIP), null));
        }
        if (cfg.contains(CFG.ROTATION)) {
            setRotation(RadialDir.parse(cfg.getString(CFG.ROTATION), null));
        }
        if (cfg.contains(CFG.OFFSET)) {
            // Copied straight into the offset point without invalidate, as in setOffset.
            offset.set(JMM.point2D(cfg.get(CFG.OFFSET)));
        }

        // Handled after flip, so it wins when both keys are present. LANDSCAPE maps to Y and any
        // other parsed orientation maps to X.
        if (cfg.contains(CFG.MIRROR)) {
            logger.warn("!!! '" + CFG.MIRROR + "' slice config parameter is DEPRECATED AND WILL BE REMOVED. Use 'flip' instead, valid values for flip are null, X, Y, XY.");
            Orientation orientation = Orientation.parse(cfg.getString(CFG.MIRROR), null);
            if (orientation != null) {
                setFlip(orientation == Orientation.LANDSCAPE ? FlipDir.Y : FlipDir.X);
            }
        }
    }

    /**
     * Returns null until the slice is ready. Otherwise it returns eight floats: four (u, v)
     * corners in the base table's order, as fractions of the full image.
     */
    private float[] calculateUV() {
        float[] uv;
        if (!isReady()) {
            uv = null;
        } else {
            float x = x(), y = y();

            IPoint2D originalSize = getOriginalSize();

            float w = originalSize.x(), h = originalSize.y();
            Image image = getOriginalImage();

            uv = new float[8];
            // Reciprocals, so the loop multiplies instead of dividing.
            float wr = 1f / image.width();
            float hr = 1f / image.height();

            float[] uvBase = uvNoRotate;
            RadialDir rot = getRotation();
            if (rot == RadialDir.CLOCKWISE) {
                uvBase = uvRotateCW;
            } else if (rot == RadialDir.COUNTERCLOCKWISE) {
                uvBase = uvRotateCCW;
            }

            // apply flip
            boolean flipX = false, flipY = false;
            // The image's own flip mirrors the final coordinate across the whole texture. The
            // slice's flip only mirrors inside the region.
            FlipDir flip = image.flipDir();
            if (flip != null) {
                flipX = flip.x();
                flipY = flip.y();
            }
            flip = getFlip();
            boolean sliceFlipX = flip != null && flip.x();
            boolean sliceFlipY = flip != null && flip.y();

            // calculate uv map
            for (int i = 0; i < uv.length; i += 2) {
                // Example: image 256x128, pos (64, 32), source size 32x32, no rotation or flip.
                // The first corner (1, 1) gives u = (32 + 64) / 256 = 0.375 and v = (32 + 32) /
                // 128 = 0.5.
                uv[i] = ((sliceFlipX ? 1f - uvBase[i] : uvBase[i]) * w + x) * wr;
                uv[i + 1] = ((sliceFlipY ? 1f - uvBase[i + 1] : uvBase[i + 1]) * h + y) * hr;
                if (flipX) {
                    uv[i] = 1f - uv[i];
                }
                if (flipY) {
                    uv[i + 1] = 1f - uv[i + 1];
                }
            }
        }
        return uv;
    }

    /**
     * The map is cached until invalidate() clears it. setFlip and setRotation invalidate it as
     * well.
     */
    public float[] getUvMap() {
        // Lazy. While calculateUV returns null, every call tries again.
        if (uvMap == null) {
            uvMap = calculateUV();
        }
        return uvMap;
    }

    /**
     * Writes only values that differ from the defaults: pos, display size, border and insets. id,
     * image, flip, rotation, offset and size-dst are not written. toString uses this, so a slice
     * without a resource logs a warning each time it is printed.
     */
    public JMNode getConfig() {
        JMBasicObject<JMNode> cfg = new JMBasicObject<>();

        ImageResource res = getResource();
        if (res == null) {
            logger.warn("Undefined Source");
        }

        if (x() != 0 || y() != 0) {
            cfg.put(CFG.POS, JMM.jmNode(pos()));
        }

        if (width() != 1 || height() != 1) {
            cfg.put(CFG.SIZE, JMM.jmNode(size()));
        }

        if (isBorder()) {
            cfg.put(CFG.BORDER, Insets.strValue(border));
        }

        // Compares by reference with Insets.EMPTY, so an equal but separate empty instance is
        // still written.
        if (getInsets() != null && getInsets() != Insets.EMPTY) {
            cfg.put(CFG.INSETS, Insets.strValue(getInsets()));
        }

        return cfg;
    }

    public IPoint2D getOriginalSize() {
        return sizeSrc;
    }

    public void setOriginalSize(IPoint2D size) {
        setOriginalSize(size.x(), size.y());
    }

    /**
     * Clears the sub-image because its size comes from sizeSrc, then invalidates so the UV map is
     * rebuilt.
     */
    public void setOriginalSize(float w, float h) {
        sizeSrc.set(w, h);
        subimage = null;
        invalidate();
    }

    /**
     * Set slice rendering offset
     *
     * @param ox x offset
     * @param oy y offset
     */
    public void setOffset(float ox, float oy) {
        // Does not invalidate, so the version does not change and no repaint is requested.
        offset.set(ox, oy);
    }

    public Point2D getOffset() {
        return offset;
    }

    public Point2D offset() {
        return getOffset();
    }

    /**
     * Set flip of slice<br>
     * <p/>
     * if null, no flip is applied
     * if {@link FlipDir#X}, all X coordinates of uv-mapping will be swapped
     * if {@link FlipDir#Y}, all Y coordinates of uv-mapping will be swapped
     * if {@link FlipDir#XY}, X and Y coordinates of uv-mapping will be swapped
     *
     * @param flip flip direction
     */
    public void setFlip(FlipDir flip) {
        // The sub-image does not depend on flip, so only the UV map needs rebuilding.
        this.flip = flip;
        invalidate();
    }

    public FlipDir getFlip() {
        return flip;
    }

    /**
     * Set rotation of image slice.
     * <p>
     * if null, no rotation is applied
     * if {@link RadialDir#CLOCKWISE}, UV map of slice will be rotated clockwise
     * if {@link RadialDir#COUNTERCLOCKWISE}, UV map of slice will be rotated counter clockwise
     *
     * @param r new slice rotation
     */
    public void setRotation(RadialDir r) {
        // Like flip, rotation affects the UV map and getRgb but not the cached sub-image.
        rotation = r;
        invalidate();
    }

    public RadialDir getRotation() {
        return rotation;
    }

    /**
     * @return Source image of slice. Can be updated externally (for slices created from image).
     *         If image is not loaded yet - returns null or error image
     */
    public Image getOriginalImage() {
        return getOriginalImage(true);
    }

    /**
     * @return Source image of slice. Can be updated externally (for slices created from image).
     *         If image is not loaded yet - returns null or error image
     */
    public Image getOriginalImage(boolean forcePrepare) {
        // Once an image is stored, it is returned as is until setOriginalImage(null). If the
        // resource is not ready and forcePrepare is true, preparation starts and whatever
        // res.image() gives for now is stored; the handler re-runs invalidateImage when
        // preparation finishes. With forcePrepare false, nothing is started and the result may be
        // null. If res.image() gives null, the next call prepares again.
        if (image == null) {
            ImageResource res = getResource();
            if (res != null) {
                if (!res.isReady()) {
                    if (forcePrepare) {
                        res.prepare(new Handler<LoadableResource>() {
                            @Override
                            public void handle(LoadableResource resource) {
                                invalidateImage();
                            }
                        });
                        setOriginalImage(res.image());
                    }
                } else {
                    setOriginalImage(res.image());
                }
            }
        }
        return image;
    }

    public void setOriginalImage(Image image) {
        this.image = image;
        invalidateImage();
    }

    /**
     * Clears the derived state, then registers a callback so the slice is invalidated when the
     * image finishes loading. On failure, the cause is kept and isReady() then reports false. With
     * no image it invalidates at once.
     */
    private void invalidateImage() {
        subimage = null;
        error = null;
        if (image != null) {
            image.addCallback(new Callback<Image>() {
                @Override
                public void onSuccess(Image image) {
                    invalidate();
                }

                @Override
                public void onFailure(Throwable cause) {
                    logger.error("Can't create slice '" + getId() + "', image load failed", cause);
                    error = cause;
                    invalidate();
                }
            });
        } else {
            invalidate();
        }
    }

    /**
     * @return true if slice has been initialized with image and ready to be rendered
     */
    public boolean isReady(boolean checkError) {
        return isReady(checkError, true);
    }

    /**
     * @return true if slice has been initialized with image and ready to be rendered
     */
    public boolean isReady(boolean checkError, boolean retrieveOriginal) {
        // checkError false ignores a stored load error. retrieveOriginal false avoids starting a
        // load through getOriginalImage.
        boolean ready = false;
        if (!checkError || !hasError()) {
            Image img = getOriginalImage(retrieveOriginal);
            if (img != null && img.isReady()) {
                ready = true;
            }
        }
        return ready;
    }

    /**
     * Checks the error and may start loading the resource as a side effect.
     */
    public boolean isReady() {
        return isReady(true);
    }

    /**
     * @return true if slice image was not initialized due to image load error
     */
    public boolean hasError() {
        return error != null;
    }

    /**
     * @return image load error, if hasError returns true, null otherwise
     */
    public Throwable getError() {
        return error;
    }

    /**
     * In most cases it better to use {@link #getOriginalImage()} due it contains
     * original source image
     *
     * @return Image part for current frame
     */
    public Image getImage() {
        return getSubImage();
    }

    /**
     * @return image part for current frame.
     *         Returns null if slice has not been initiated with image (bounds are set)
     */
    protected Image getSubImage() {
        // The region is cut at pos with the source size and cached until pos, source size or image
        // changes.
        if (subimage == null) {
            Image img = getOriginalImage();
            if (img != null) {
                subimage = img.subImage(x(), y(), getOriginalSize().x(), getOriginalSize().y());
            }
        }
        return subimage;
    }

    public int getVersion() {
        return ver;
    }

    @Override
    protected void invalidate() {
        // invalidate runs after the fields change, so the version bump and UV reset cover every
        // setter that calls it.
        ver++;
        uvMap = null;
        if (hasError()) {
            Stage.requestForceRepaint();
        } else {
            Stage.requestForceRepaint();
        }
        super.invalidate();
    }
    
    /**
     * Frees the texture only when the image is loaded. It then detaches the image, so the next
     * access fetches it again from the resource.
     */
    public void releaseImage() {
        if (image != null && image.isReady()) {
            image.clearTexture();
        }
        setOriginalImage(null);
    }
    
    /**
     * @return border flag
     */
    public boolean isBorder() {
        return isBorder;
    }

    /**
     * @return slice border
     */
    public Insets getBorder() {
        return border;
    }

    /**
     * Set slice border
     *
     * @param border border insets, border.empty means no borders
     */
    public void setBorder(Insets border) {
        this.border = border;
        // The border must not be null, because isEmpty is called on it.
        this.isBorder = !border.isEmpty(); // for saving from extra code
    }

    public Insets getInsets() {
        return insets;
    }

    public void setInsets(Insets insets) {
        // No null check here. getGraphicBounds and the min-size methods call methods on the insets
        // directly, while getConfig tolerates null.
        this.insets = insets;
    }

    public boolean isBorderCache() {
        return isBorderCache;
    }

    /**
     * @return position of frame inside source image
     */
    public IPoint2D pos() {
        return pos;
    }

    public float x() {
        return pos().x();
    }

    public float y() {
        return pos().y();
    }

    /**
     * Set frame position inside source image
     *
     * @param pt position (minimal value, inclusive)
     */
    public void setPos(IPoint2D pt) {
        setPos(pt.x(), pt.y());
    }

    /**
     * Set frame position inside source image
     *
     * @param x x position (minimal value, inclusive)
     * @param y y position (minimal value, inclusive)
     */
    public void setPos(float x, float y) {
        // The exception message concatenates this, which builds the config through toString.
        if (x < 0 || y < 0) {
            throw new IllegalArgumentException(this + " Slice frame pos can't be negative");
        }
        pos.set(x, y);
        subimage = null;
        invalidate();
    }

    /**
     * @return slice frame size
     */
    public IPoint2D size() {
        return size;
    }

    public float width() {
        return size().x();
    }

    public float height() {
        return size().y();
    }

    /**
     * Set frame size
     *
     * @param p size to be set
     */
    public void setSize(IPoint2D p) {
        setSize(p.x(), p.y());
    }

    /**
     * Set frame size
     *
     * @param x new frame width
     * @param y new frame height
     */
    public void setSize(float x, float y) {
        // Fractional sizes of 1 or more are accepted. The sub-image is left in place because it
        // uses the source size.
        if (x < 1 || y < 1) {
            throw new IllegalArgumentException(this + " Slice frame size must be greater than 0");
        }
        size.set(x, y);
        invalidate();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public ImageResource getSource() {
        return getResource();
    }

    public void setSource(ImageResource source) {
        setResource(source);
    }

    public ImageResource getResource() {
        return source;
    }

    public void setResource(ImageResource source) {
        // Identity check, so setting the same resource keeps the loaded image. A different one
        // drops it to be fetched lazily.
        if (this.source != source) {
            this.source = source;
            setOriginalImage(null);
        }
    }

    /**
     * Expands a content region outward by the insets, scaled by region size / (slice size − inset
     * size), and writes the result back into region. Example: width 20, insets width 5 and left 2,
     * region 100..130: ax = 30 / 15 = 2, x = 100 − 4 = 96, w = 30 + 10 = 40. If the slice size
     * equals the inset size, float division gives an infinite or NaN scale instead of throwing.
     */
    public Bounds getGraphicBounds(Bounds region) {
        Insets ins = getInsets();
        float iw = ins.width();
        float ax = region.width() / (width() - iw);
        float x = region.minX() - ins.left() * ax;
        float w = region.maxX() - region.minX() + iw * ax;
        float ih = ins.height();
        float ay = region.height() / (height() - ih);
        float y = region.minY() - ins.top() * ay;
        float h = region.maxY() - region.minY() + ih * ay;
        return region.setFrame(x, y, w, h);
    }

    /**
     * Same horizontal scaling as getGraphicBounds, but only x and width of the region are updated.
     */
    public void updateGraphicBoundsXW(Bounds region) {
        Insets ins = getInsets();
        float iw = ins.width();
        float ax = region.width() / (width() - iw);
        float x = region.minX() - ins.left() * ax;
        float w = region.maxX() - region.minX() + iw * ax;
        region.setFrameXW(x, w);
    }

    /**
     * Vertical counterpart: only y and height of the region are updated.
     */
    public void updateGraphicBoundsYH(Bounds region) {
        Insets ins = getInsets();
        float ih = ins.height();
        float ay = region.height() / (height() - ih);
        float y = region.minY() - ins.top() * ay;
        float h = region.maxY() - region.minY() + ih * ay;
        region.setFrameYH(y, h);
    }

    /**
     * With a border: 1 plus border width minus insets width. For example, 10 and 4 give 7. Without
     * a border the minimum is 1.
     */
    public float getMinWidth() {
        float w;
        if (isBorder()) {
            w = 1 + (getBorder().width() - getInsets().width());
        } else {
            w = 1;
        }
        return w;
    }

    /**
     * Vertical counterpart of getMinWidth, using border and insets heights.
     */
    public float getMinHeight() {
        float h;
        if (isBorder()) {
            h = 1 + (getBorder().height() - getInsets().height());
        } else {
            h = 1;
        }
        return h;
    }

    /**
     * Takes display-space coordinates and returns null when the slice is not ready or the point is
     * outside the display size. It scales to source pixels by source size / display size after
     * removing the offset. Example: source 32x32, display 64x64, no offset: x = 10 gives dx = 5.
     */
    public Integer getRgb(int x, int y) {
        Integer rgb;
        if (!isReady() || hasError() || x < 0 || y < 0 || x >= width() || y >= height()) {
            rgb = null;
        } else {
            if (tmpRGBArray == null) {
                tmpRGBArray = new int[1];
            }
            IPoint2D original = getOriginalSize();
            IPoint2D size = size();
            IPoint2D offset = getOffset();
            float sx = original.x() / size.x();
            float sy = original.y() / size.y();
            float dx = (x - offset.x()) * sx;
            float dy = (y - offset.y()) * sy;
            // The range check uses the unrotated mapping. Rotation below recomputes dx and dy from
            // the raw x and y, without the offset.
            if ((dx < 0) || (dx >= original.x()) || (dy < 0) || (dy >= original.y())) {
                rgb = null;
            } else {
                RadialDir rotation = getRotation();
                if (rotation != null) {
                    // Rotation swaps the axes, so each source axis is scaled by the other display
                    // axis. Example with CLOCKWISE, everything 32x32, x = 2 and y = 4: dx = 32 − 4
                    // = 28, dy = 2.
                    sx = original.x() / size.y();
                    sy = original.y() / size.x();
                    switch (rotation) {
                        case CLOCKWISE:
                            dx = original.x() - y * sx;
                            dy = x * sy;
                            break;
                        case COUNTERCLOCKWISE:
                            dx = y * sx;
                            dy = original.y() - x * sy;
                            break;
                        default:
                    }
                }
                // Flip mirrors within the source region after any rotation.
                FlipDir flip = getFlip();
                if (flip != null) {
                    switch (flip) {
                        case X:
                            dx = original.x() - dx;
                            break;
                        case Y:
                            dy = original.y() - dy;
                            break;
                        case XY:
                            dx = original.x() - dx;
                            dy = original.y() - dy;
                            break;
                        default:
                    }
                }
                // Reads from the sub-image, so the coordinates are relative to the region; they
                // are truncated to int and a single pixel is read into the shared buffer.
                getImage().getRgb((int) dx, (int) dy, 1, 1, tmpRGBArray, 0, 1);
                rgb = tmpRGBArray[0];
            }
        }
        return rgb;
    }

    @Override
    public String toString() {
        return JMM.format(getConfig());
    }

    /**
     * Its own isReady(), size and images make it usable without any resource. releaseImage does
     * nothing, so the shared empty image is never detached.
     */
    public static class Empty extends Slice {

        @Override
        public Image getOriginalImage() {
            return G2D.emptyImage();
        }

        @Override
        protected Image getSubImage() {
            return G2D.emptyImage();
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void releaseImage() {

        }

        @Override
        public float width() {
            return 1f;
        }

        @Override
        public float height() {
            return 1f;
        }
    }

    /**
     * Config keys read by setup. getConfig writes only pos, size, border and insets.
     */
    public interface CFG {

        String ID = "id";
        String POS = "pos";
        String IMAGE = "image";
        String SIZE = "size";
        String SIZEDST = "size-dst";
        String BORDER = "border";
        String INSETS = "insets";
        String FLIP = "flip";
        String ROTATION = "rotation";
        String OFFSET = "offset";
        String MIRROR = "mirror";
    }

}
