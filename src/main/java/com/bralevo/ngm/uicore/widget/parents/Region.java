/*
 * Base class for resizable parent widgets that adds size constraints, padding, a background, a
 * border and optional clipping to ParentWidget. Each setting lives in plain fields until its
 * property accessor is first called. From then on, writes go through the property, and its
 * invalidate hook copies values back into the fields the getters read. Min, pref and max sizes use
 * the COMPUTED_SIZE and PREF_SIZE sentinels to fall back to computed values or to the preferred
 * size, and each change to them asks the parent to lay out again. Painting draws the background,
 * then the border, inside a clip pushed in beforePaint and popped in afterPaint.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.utils.tracking.SizeType;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

public abstract class Region extends ParentWidget {

    /**
     * Sentinel meaning no explicit size: the size resolvers below then fall back to the compute
     * methods.
     */
    public static final float COMPUTED_SIZE = -1f;
    /**
     * Both components at COMPUTED_SIZE; setup presets its scratch point to this before reading a
     * size key.
     */
    public static final IPoint2D COMPUTED = new Point2D.Immutable(COMPUTED_SIZE, COMPUTED_SIZE);
    public static final float MAX_SIZE = Float.MAX_VALUE;
    /**
     * Sentinel for a min or max size meaning use the preferred size, resolved in minWidth,
     * minHeight, maxWidth and maxHeight.
     */
    public static final float PREF_SIZE = Float.NEGATIVE_INFINITY;
    
    public interface CFG extends Widget.CFG {
        String SIZE_MIN = "size-min";
        String SIZE_MAX = "size-max";
        String BACKGROUND = "background";
    }
    
    /**
     * Set only when beforePaint pushed a clip, so afterPaint pops exactly the clip it opened even
     * if the clipped flag changes during painting.
     */
    private boolean _clippedReg = false;

    private boolean _clipped = false;
    private BooleanProperty clipped;

    private Property<Insets> padding = null;
    private Insets _padding = Insets.EMPTY;
    
    private Background _background;
    private ObjectProperty<Background> background;
    
    private Border _border;
    private ObjectProperty<Border> border;
    
    /**
     * Cached null checks for border and background, kept in step by the setters and the property
     * invalidate hooks, and read by paint and getGraphicBounds.
     */
    private boolean hasBorder = false;
    private boolean hasBackground = false;

    private float _prefWidth = COMPUTED_SIZE;
    private float _prefHeight = COMPUTED_SIZE;
    private Point2DProperty prefSize;

    private float _minWidth = COMPUTED_SIZE;
    private float _minHeight = COMPUTED_SIZE;
    private Point2DProperty minSize;

    private float _maxWidth = COMPUTED_SIZE;
    private float _maxHeight = COMPUTED_SIZE;
    private Point2DProperty maxSize;

    /**
     * Scratch point reused as the inverse-transform destination across hit tests.
     */
    private IPoint2D tmpHitPoint;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // One scratch point serves every key; it is reset to a default before each read, so values
        // from an earlier key do not carry over.
        Point2D ptmp = new Point2D();

        if (cfg.contains("pos")) {
            JMM.point2D(cfg.get("pos"), ptmp.set(Point2D.ZERO));
            setLayoutPos(ptmp.x(), ptmp.y());
        }
        if (cfg.contains("size")) {
            JMM.point2D(cfg.get("size"), ptmp.set(COMPUTED));
            setPrefSize(ptmp.x(), ptmp.y());
            // Unmanaged regions are not sized by a parent layout, so the configured size is also
            // applied directly. Negatives such as COMPUTED_SIZE clamp to 0, e.g. size (-1, 40)
            // gives pref (-1, 40) and actual size (0, 40).
            if (!isManaged()) {
                setSize(Math.max(0, ptmp.x()), Math.max(0, ptmp.y()));
            }
        }
        if (cfg.contains(CFG.SIZE_MIN)) {
            JMM.point2D(cfg.get(CFG.SIZE_MIN), ptmp.set(COMPUTED));
            setMinSize(ptmp.x(), ptmp.y());
        }
        if (cfg.contains(CFG.SIZE_MAX)) {
            JMM.point2D(cfg.get(CFG.SIZE_MAX), ptmp.set(COMPUTED));
            setMaxSize(ptmp.x(), ptmp.y());
        }
        if (cfg.contains(CFG.BACKGROUND)) {
            JMNode cfgBG = cfg.get(CFG.BACKGROUND);
            // An explicit null node leaves the background unset rather than building one.
            if (!JMHelper.isNull(cfgBG)) {
                setBackground(new Background(cfgBG));
            }
        }
        if (cfg.contains("padding")) {
            setPadding(new Insets(cfg.get("padding")));
        }
        if (cfg.contains("border")) {
            JMNode cfgBorder = cfg.get("border");
            if (!JMHelper.isNull(cfgBorder)) {
                setBorder(new Border(cfgBorder));
            }
        }
    }
    
    @Override
    public JMObject<JMNode> getConfig() {
        // Only the background is added here; padding, border and size settings are not written
        // back by this method.
        JMObject<JMNode> cfg = super.getConfig();
        if (getBackground() != null) {
            cfg.put(CFG.BACKGROUND, getBackground().getConfig());
        }
        return cfg;
    }

    //--------------------------------------------------------------------------

    protected boolean isClipped() {
        // Until clippedProperty is first called the plain field holds the value; afterwards the
        // property does.
        return clipped == null ? _clipped : clipped.getValue();
    }

    protected void setClipped(boolean c) {
        if (clipped == null) {
            _clipped = c;
        } else {
            clipped.setValue(c);
        }
    }

    protected BooleanProperty clippedProperty() {
        if (clipped == null) {
            // Created lazily and seeded with the current field value; setClipped then writes
            // through it.
            clipped = new BooleanProperty(_clipped);
        }
        return clipped;
    }

    //--------------------------------------------------------------------------

    @Override
    protected boolean hitChildLimitTest(float x, float y) {
        if (isClipped()) {
            Transform2D t = topTransform();
            // Maps the point through the inverse of the top transform into this region's local
            // space, where the clip rectangle is (0,0)-(width,height).
            tmpHitPoint = t.inverseTransform(x, y, tmpHitPoint);
            IPoint2D p = tmpHitPoint;
            // When clipped, a point outside the visible rectangle cannot hit any child, so the
            // test fails before the inherited check runs.
            if (!PointUtils.inRect(p, 0, 0, width(), height())) {
                return false;
            }
        }
        return super.hitChildLimitTest(x, y);
    }

    //--------------------------------------------------------------------------

    public Property<Insets> paddingProperty() {
        if (padding == null) {
            // This property has no invalidate hook, so after it is created _padding is no longer
            // updated and getPadding reads the property instead.
            padding = new ObjectProperty<>(_padding);
        }
        return padding;
    }

    public Insets getPadding() {
        return padding == null ? _padding : paddingProperty().getValue();
    }

    protected void setPadding(Insets insets) {
        if (padding == null) {
            _padding = insets;
        } else {
            paddingProperty().setValue(insets);
        }
    }

    //--------------------------------------------------------------------------
    
    public final void setBorder(Border value) {
        if (border == null) {
            // Identity comparison: passing the same instance does nothing, and hasBorder is
            // recalculated only on a change.
            if (_border != value) {
                _border = value;
                hasBorder = _border != null;
            }
        } else {
            // Once the property exists it owns the value; its invalidate hook copies it into
            // _border and hasBorder.
            border.setValue(value);
        }
    }

    public final Border getBorder() {
        // Reads the field, which the property's invalidate hook keeps in step, so the result is
        // current in both modes.
        return _border;
    }

    public final ObjectProperty<Border> borderProperty() {
        if (border == null) {
            border = new ObjectProperty<Border>(_border) {
                @Override
                protected void invalidate() {
                    // Fields are updated before super.invalidate runs, so anything it triggers
                    // already sees the new border through getBorder and hasBorder.
                    _border = getValue();
                    hasBorder = _border != null;
                    super.invalidate();
                }
            };
        }
        return border;
    }

    public final void setBackground(Background value) {
        if (background == null) {
            // Same identity check and flag update as setBorder, for the background.
            if (_background != value) {
                _background = value;
                hasBackground = _background != null;
            }
        } else {
            background.setValue(value);
        }
    }

    public final Background getBackground() {
        return _background;
    }

    public final ObjectProperty<Background> backgroundProperty() {
        if (background == null) {
            background = new ObjectProperty<Background>(_background) {
                @Override
                protected void invalidate() {
                    // Fields are synchronized before super.invalidate, as in borderProperty.
                    _background = getValue();
                    hasBackground = _background != null;
                    super.invalidate();
                }
            };
        }
        return background;
    }

    //--------------------------------------------------------------------------
    
    private void requestParentLayout() {
        // A region with no parent has nothing to notify, so size changes are only stored.
        ParentWidget parent = getParent();
        if (parent != null) {
            parent.requestLayout();
        }
    }

    //--------------------------------------------------------------------------

    @Override
    public boolean isResizable() {
        return true;
    }

    //--------------------------------------------------------------------------
    
    public void setUniformSize(IPoint2D size) {
        // Pins min, max and pref to one value so a layout can neither stretch nor shrink the
        // region; each setter may request a parent layout on its own.
        setMinSize(size);
        setMaxSize(size);
        setPrefSize(size);
    }

    public void setUniformSize(float width, float height) {
        setMinSize(width, height);
        setMaxSize(width, height);
        setPrefSize(width, height);
    }

    public void setUniformWidth(float width) {
        setMinWidth(width);
        setMaxWidth(width);
        setPrefWidth(width);
    }

    public void setUniformHeight(float height) {
        setMinHeight(height);
        setMaxHeight(height);
        setPrefHeight(height);
    }    

    //--------------------------------------------------------------------------

    public Point2DProperty prefSizeProperty() {
        if (prefSize == null) {
            // Invalidation copies the new size into the fields the getters read, then requests a
            // parent layout, matching the field path of setPrefSize.
            prefSize = new Point2DProperty(_prefWidth, _prefHeight) {
                @Override
                protected void invalidate() {
                    _prefWidth = x();
                    _prefHeight = y();
                    super.invalidate();
                    requestParentLayout();
                }
            };
        }
        return prefSize;
    }

    public void setPrefSize(float width, float height) {
        if (prefSize == null) {
            // Only a real change triggers a layout request; floats are compared exactly, so
            // setting the same pair twice is a no-op.
            if (_prefWidth != width || _prefHeight != height) {
                _prefWidth = width;
                _prefHeight = height;
                requestParentLayout();
            }
        } else {
            prefSize.set(width, height);
        }
    }
    
    public void setPrefSize(IPoint2D size) {
        setPrefSize(size.x(), size.y());
    }

    public void setPrefWidth(float width) {
        // Keeps the current preferred height; the pair goes through setPrefSize so the change
        // check and layout request stay in one place.
        setPrefSize(width, getPrefHeight());
    }

    public void setPrefHeight(float height) {
        setPrefSize(getPrefWidth(), height);
    }

    public float getPrefWidth() {
        return _prefWidth;
    }

    public float getPrefHeight() {
        return _prefHeight;
    }

    public IPoint2D getPrefSize() {
        // Built fresh from the two floats on each call, so changing the returned point does not
        // change the region.
        return new Point2D(getPrefWidth(), getPrefHeight());
    }

    @Override
    public float prefWidth(float height) {
        float override = getPrefWidth();
        // An explicit preferred width wins; only COMPUTED_SIZE falls through to the inherited
        // computation.
        if (override == COMPUTED_SIZE) {
            override = super.prefWidth(height);
        }
        return override;
    }

    @Override
    public float prefHeight(float width) {
        float override = getPrefHeight();
        if (override == COMPUTED_SIZE) {
            override = super.prefHeight(width);
        }
        return override;
    }

    @Override
    protected float computePrefWidth(float height) {
        Insets insets = getPadding();
        // The padding's width is added on top of the inherited size, e.g. an inherited 90 with
        // insets width 10 gives 100.
        return insets.width() + super.computePrefWidth(height);
    }

    @Override
    protected float computePrefHeight(float width) {
        Insets insets = getPadding();
        return insets.height() + super.computePrefHeight(width);
    }

    //--------------------------------------------------------------------------
    
    public Point2DProperty minSizeProperty() {
        if (minSize == null) {
            minSize = new Point2DProperty(_minWidth, _minHeight) {
                @Override
                protected void invalidate() {
                    _minWidth = x();
                    _minHeight = y();
                    super.invalidate();
                    requestParentLayout();
                }
            };
        }
        return minSize;
    }

    public void setMinSize(float width, float height) {
        if (minSize == null) {
            if (_minWidth != width || _minHeight != height) {
                _minWidth = width;
                _minHeight = height;
                requestParentLayout();
            }
        } else {
            minSize.set(width, height);
        }
    }
    
    public void setMinSize(IPoint2D size) {
        setMinSize(size.x(), size.y());
    }

    public void setMinWidth(float width) {
        setMinSize(width, getMinHeight());
    }

    public void setMinHeight(float height) {
        setMinSize(getMinWidth(), height);
    }

    public float getMinWidth() {
        return _minWidth;
    }

    public float getMinHeight() {
        return _minHeight;
    }

    public IPoint2D getMinSize() {
        return new Point2D(getMinWidth(), getMinHeight());
    }

    @Override
    public float minWidth(float height) {
        float override = getMinWidth();
        // COMPUTED_SIZE uses computeMinWidth, PREF_SIZE (negative infinity) uses prefWidth, and
        // any other value is returned as is; e.g. min PREF_SIZE with pref 120 yields 120.
        if (override == COMPUTED_SIZE) {
            override = computeMinWidth(height);
        } else if (override == PREF_SIZE) {
            override = prefWidth(height);
        }
        return override;
    }

    @Override
    public float minHeight(float width) {
        float override = getMinHeight();
        if (override == COMPUTED_SIZE) {
            override = computeMinHeight(width);
        } else if (override == PREF_SIZE) {
            override = prefHeight(width);
        }
        return override;
    }

    @Override
    protected float computeMinWidth(float height) {
        // Reported to the tracking Stats as a WMIN computation; the computed minimum is only the
        // padding, so a padded region can shrink down to its insets.
        Stats.computeSize(this, SizeType.WMIN);
        return getPadding().width();
    }

    @Override
    protected float computeMinHeight(float width) {
        Stats.computeSize(this, SizeType.HMIN);
        return getPadding().height();
    }

    //--------------------------------------------------------------------------
    
    public Point2DProperty maxSizeProperty() {
        if (maxSize == null) {
            maxSize = new Point2DProperty(_maxWidth, _maxHeight) {
                @Override
                protected void invalidate() {
                    _maxWidth = x();
                    _maxHeight = y();
                    super.invalidate();
                    requestParentLayout();
                }
            };
        }
        return maxSize;
    }

    public void setMaxSize(float width, float height) {
        if (maxSize == null) {
            if (_maxWidth != width || _maxHeight != height) {
                _maxWidth = width;
                _maxHeight = height;
                requestParentLayout();
            }
        } else {
            maxSize.set(width, height);
        }
    }
    
    public void setMaxSize(IPoint2D size) {
        setMaxSize(size.x(), size.y());
    }

    public void setMaxWidth(float width) {
        setMaxSize(width, getMaxHeight());
    }

    public void setMaxHeight(float height) {
        setMaxSize(getMaxWidth(), height);
    }

    public float getMaxWidth() {
        return _maxWidth;
    }

    public float getMaxHeight() {
        return _maxHeight;
    }

    public IPoint2D getMaxSize() {
        return new Point2D(getMaxWidth(), getMaxHeight());
    }

    @Override
    public float maxWidth(float height) {
        float override = getMaxWidth();
        // Same resolution as minWidth; COMPUTED_SIZE falls back to computeMaxWidth, which is
        // unbounded unless an aspect ratio is set.
        if (override == COMPUTED_SIZE) {
            override = computeMaxWidth(height);
        } else if (override == PREF_SIZE) {
            override = prefWidth(height);
        }
        return override;
    }

    @Override
    public float maxHeight(float width) {
        float override = getMaxHeight();
        if (override == COMPUTED_SIZE) {
            override = computeMaxHeight(width);
        } else if (override == PREF_SIZE) {
            override = prefHeight(width);
        }
        return override;
    }

    protected float computeMaxWidth(float height) {
        Float ratio = getAspectRatio();
        // Without an aspect ratio the width is unbounded. With one, the given height decides it:
        // ratio 2 and height 50 allow at most 100, while a height of COMPUTED_SIZE leaves it
        // unbounded.
        float res = Float.MAX_VALUE;
        if (ratio != null) {
            if (height == COMPUTED_SIZE) {
                res = Float.MAX_VALUE;
            } else {
                res = height * ratio;
            }
        }
        return res;
    }

    protected float computeMaxHeight(float width) {
        Float ratio = getAspectRatio();
        float res = Float.MAX_VALUE;
        if (ratio != null) {
            if (width == COMPUTED_SIZE) {
                res = Float.MAX_VALUE;
            } else {
                // Inverse of computeMaxWidth: width 100 with ratio 2 caps the height at 50.
                res = width / ratio;
            }
        }
        return res;
    }

    //--------------------------------------------------------------------------
    
    @Override
    public Bounds getGraphicBounds(GBType type) {
        Bounds bounds = super.getGraphicBounds(type);
        // The background may extend past the local rectangle, so its bounds for (0,0,width,height)
        // are merged into the inherited ones when this region applies to the requested type.
        if (type.isApplicable(this)) {
            if (hasBackground) {
                Background bg = getBackground();
                Bounds lb = new Bounds(0, 0, width(), height());
                bounds.merge(bg.getGraphicBounds(lb));
            }
        }
        return bounds;
    }

    //--------------------------------------------------------------------------
    
    @Override
    protected void beforePaint(G2D g2d) {
        super.beforePaint(g2d);
        if (isClipped()) {
            // Clip to the local bounds so drawing between here and afterPaint stays inside the
            // region.
            g2d.clipStart(0, 0, width(), height());
            _clippedReg = true;
        }
    }

    @Override
    protected void afterPaint(G2D g2d) {
        if (_clippedReg) {
            // The clip is popped before the inherited afterPaint runs, so pushes and pops stay
            // nested.
            g2d.clipEnd();
            _clippedReg = false;
        }
        super.afterPaint(g2d);
    }
    
    //--------------------------------------------------------------------------

    @Override
    public void paint(G2D g2d) {
        // Background first, then border, so the border is drawn on top.
        if (hasBackground) {
            paintBackground(g2d, getBackground());
        }
        if (hasBorder) {
            getBorder().paint(g2d, 0, 0, width(), height());
        }
    }

    protected void paintBackground(G2D g2d, Background bg) {
        // The null check covers subclasses that call this with a background of their own.
        if (bg != null) {
            bg.paint(g2d, 0, 0, width(), height());
        }
    }
}
