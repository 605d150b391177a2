/*
 * Positions each managed child of a parent widget by anchor distances from the parent's inner
 * edges. Each anchor, and optional per-child relative, alignment and bounded values, is stored as
 * a constraint on the child. When a child constraint is absent, the layout-wide default set
 * through setup or the property accessors is used instead. layoutChildren turns the anchors into
 * pixel offsets and picks either a stretched or a preferred size. It then applies aspect ratio,
 * clamping and alignment before resizing and relocating each child. computeWidth and computeHeight
 * run the same anchor arithmetic in reverse to report min and preferred sizes.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class AnchorLayout extends Layout {

    protected static Log log = Logger.getLogger(AnchorLayout.class);
    
    /**
     * Property wrappers are created lazily by the accessor methods; until then they stay null and
     * only the plain backing fields below hold state.
     */
    private Property<Pos> alignment;
    private Property<Boolean> relative;
    private Property<Boolean> bounded;
    
    /**
     * Backing values read by the getters and by layout; each property's invalidate copies its new
     * value here, so these always reflect the current setting.
     */
    private Pos _alignment = Pos.TOP_LEFT;
    private boolean _relative = false;
    private boolean _bounded = false;
    
    /**
     * Configuration keys read in setup, in addition to those inherited from the base layout
     * configuration.
     */
    public interface CFG extends Layout.CFG {
        
        String BOUNDED = "bounded";
        String RELATIVE = "relative";
        
    }
    
    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        // Each key is applied only when present, so absent keys leave the current defaults
        // untouched; the alignment key is read by its literal name.
        super.setup(cfg, owner);
        if (cfg.contains(CFG.RELATIVE)) {
            setRelative(cfg.getBoolean(CFG.RELATIVE, false));
        }
        if (cfg.contains("alignment")) {
            // A malformed alignment value is logged as a warning rather than thrown, so the rest
            // of the configuration is still applied.
            try {
                setAlignment(parseAlignmentPos(cfg.get("alignment")));
            } catch (Exception e) {
                log.warn(e.getMessage() + ", cfg:\n" + cfg);
            }
        }
        if (cfg.contains(CFG.BOUNDED)) {
            setBounded(cfg.getBoolean(CFG.BOUNDED, false));
        }
    }
    
    @Override
    public JMObject<JMNode> getConfig() {
        return super.getConfig();
    }
    
    /**
     * Lazily creates the property seeded with the current field value; its invalidate override
     * keeps the field in step with later property writes.
     */
    public Property<Pos> alignmentProperty() {
        if (alignment == null) {
            alignment = new ObjectProperty<Pos>(_alignment) {
                @Override
                protected void invalidate() {
                    _alignment = getValue();
                    super.invalidate();
                }
            };
        }
        return alignment;
    }
    
    public Pos getAlignment() {
        return _alignment;
    }
    
    /**
     * Writes the field directly while no property exists, and otherwise goes through the property
     * so that its invalidation and any listeners run.
     */
    public void setAlignment(Pos value) {
        if (alignment == null) {
            _alignment = value;
        } else {
            alignment.setValue(value);
        }
    }
    
    public Property<Boolean> relativeProperty() {
        if (relative == null) {
            relative = new BooleanProperty(_relative) {
                @Override
                protected void invalidate() {
                    _relative = getValue();
                    super.invalidate();
                }
            };
        }
        return relative;
    }
    
    public boolean isRelative() {
        return _relative;
    }
    
    /**
     * Same pattern as setAlignment: the field is written directly before the property exists, and
     * through the property afterwards.
     */
    public void setRelative(boolean value) {
        if (relative == null) {
            _relative = value;
        } else {
            relative.setValue(value);
        }
    }
    
    public Property<Boolean> boundedProperty() {
        if (bounded == null) {
            bounded = new BooleanProperty(_bounded) {
                @Override
                protected void invalidate() {
                    _bounded = getValue();
                    super.invalidate();
                }
            };
        }
        return bounded;
    }
    
    public boolean isBounded() {
        return _bounded;
    }
    
    /**
     * Same pattern as setAlignment: direct field write before the property exists, property write
     * afterwards.
     */
    public void setBounded(boolean value) {
        if (bounded == null) {
            _bounded = value;
        } else {
            bounded.setValue(value);
        }
    }
    
    @Override
    public void setupConstraint(String id, Widget w, JMNode cfg) {
        // The "fit" constraint sets all four anchors at once from an insets-style value; an
        // unparsable value falls back to UnitInsets.EMPTY.
        if (id.equalsIgnoreCase("fit")) {
            UnitInsets a = UnitInsets.parse(cfg, UnitInsets.EMPTY);
            setAnchors(w, a.top(), a.right(), a.bottom(), a.left());
        } else {
            super.setupConstraint(id, w, cfg);
        }
    }
    
    /**
     * Per-child constraint keys; valueOf converts a config node into the object stored for that
     * key.
     */
    enum Constraints implements Layout.Constraints {

        TOP, RIGHT, BOTTOM, LEFT, RELATIVE, ALIGNMENT, BOUNDED;
        
        @Override
        public Object valueOf(JMNode cfg) {
            Object o = null;
            switch (this) {
                case TOP:
                case RIGHT:
                case BOTTOM:
                case LEFT:
                    // Side anchors must be scalar values and are parsed as a number with an
                    // optional unit.
                    if (!JMHelper.isValue(cfg)) {
                        throw new IllegalArgumentException("side-anchor constraint must be JMValue, " + cfg.nodeType() + " found");
                    }
                    o = UnitValue.parse(((JMValue) cfg).asText());
                    break;
                case RELATIVE:
                    if (!JMHelper.isValue(cfg)) {
                        throw new IllegalArgumentException("relative constraint must be JMValue, " + cfg.nodeType() + " found");
                    }
                    // Boolean constraints default to false when the value cannot be read as a
                    // boolean.
                    o = ((JMValue) cfg).asBoolean(false);
                    break;
                case ALIGNMENT:
                    o = parseAlignmentPos(cfg);
                    break;
                case BOUNDED:
                    if (!JMHelper.isValue(cfg)) {
                        throw new IllegalArgumentException("relative constraint must be JMValue, " + cfg.nodeType() + " found");
                    }
                    o = ((JMValue) cfg).asBoolean(false);
                    break;
            }
            return o;
        }

    }

    @Override
    protected Layout.Constraints[] constraints() {
        return Constraints.values();
    }
    
    public static void clearConstraints(Widget child) {
        // The cast selects the UnitValue overload, since a bare null would match both the Float
        // and UnitValue four-argument versions.
        setAnchors(child, (UnitValue) null, null, null, null);
        setAlignment(child, null);
        setRelative(child, null);
        setBounded(child, null);
    }
    
    public static Pos getAlignment(Widget child) {
        return (Pos) getConstraint(child, Constraints.ALIGNMENT);
    }
    
    public static void setAlignment(Widget child, Pos alignment) {
        setConstraint(child, Constraints.ALIGNMENT, alignment);
    }
    
    public static void setBounded(Widget child, Boolean bounded) {
        setConstraint(child, Constraints.BOUNDED, bounded);
    }
    
    public static Boolean getBounded(Widget child) {
        return (Boolean) getConstraint(child, Constraints.BOUNDED);
    }
    
    public static Boolean getRelative(Widget child) {
        return (Boolean) getConstraint(child, Constraints.RELATIVE);
    }
    
    public static void setRelative(Widget child, Boolean relative) {
        setConstraint(child, Constraints.RELATIVE, relative);
    }
    
    /**
     * Each side is set independently; a null argument clears that side's anchor.
     */
    public static void setAnchors(Widget child, Float top, Float right, Float bottom, Float left) {
        setTopAnchor(child, top);
        setRightAnchor(child, right);
        setBottomAnchor(child, bottom);
        setLeftAnchor(child, left);
    }
    
    public static void setAnchors(Widget child, UnitValue top, UnitValue right, UnitValue bottom, UnitValue left) {
        setTopAnchor(child, top);
        setRightAnchor(child, right);
        setBottomAnchor(child, bottom);
        setLeftAnchor(child, left);
    }
    
    public static void setAnchors(Widget child, String anchors) {
        setAnchors(child, UnitInsets.parse(anchors, UnitInsets.EMPTY));
    }
    
    /**
     * Mirrors top onto bottom and right onto left, e.g. setAnchors(c, 5f, 10f) gives top 5, right
     * 10, bottom 5, left 10.
     */
    public static void setAnchors(Widget child, Float tb, Float rl) {
        setAnchors(child, tb, rl, tb, rl);
    }
    
    public static void setAnchors(Widget child, Float trbl) {
        setAnchors(child, trbl, trbl, trbl, trbl);
    }
    
    public static void setAnchors(Widget child, UnitValue trbl) {
        setAnchors(child, trbl, trbl, trbl, trbl);
    }
    
    /**
     * Pixel insets are routed through the Float overload, so their unit is resolved later by the
     * relative flag.
     */
    public static void setAnchors(Widget child, Insets anchors) {
        setAnchors(child, anchors.top(), anchors.right(), anchors.bottom(), anchors.left());
    }
    
    public static void setAnchors(Widget child, UnitInsets anchors) {
        setAnchors(child, anchors.top(), anchors.right(), anchors.bottom(), anchors.left());
    }
    
    public static void setTopAnchor(Widget child, UnitValue value) {
        setConstraint(child, Constraints.TOP, value);
    }
    
    /**
     * Wraps the number in a UnitValue with no unit, leaving getUnit to choose PX or PERCENT at
     * layout time; null clears the anchor.
     */
    public static void setTopAnchor(Widget child, Float value) {
        setTopAnchor(child, value != null ? new UnitValue(value, null) : null);
    }
    
    public static UnitValue getTopAnchor(Widget child) {
        return (UnitValue) getConstraint(child, Constraints.TOP);
    }

    public static void setLeftAnchor(Widget child, UnitValue value) {
        setConstraint(child, Constraints.LEFT, value);
    }
    
    public static void setLeftAnchor(Widget child, Float value) {
        setLeftAnchor(child, value != null ? new UnitValue(value, null) : null);
    }
    
    public static UnitValue getLeftAnchor(Widget child) {
        return (UnitValue) getConstraint(child, Constraints.LEFT);
    }
    
    public static void setBottomAnchor(Widget child, UnitValue value) {
        setConstraint(child, Constraints.BOTTOM, value);
    }
    
    public static void setBottomAnchor(Widget child, Float value) {
        setBottomAnchor(child, value != null ? new UnitValue(value, null) : null);
    }
    
    public static UnitValue getBottomAnchor(Widget child) {
        return (UnitValue) getConstraint(child, Constraints.BOTTOM);
    }
    
    public static void setRightAnchor(Widget child, UnitValue value) {
        setConstraint(child, Constraints.RIGHT, value);
    }
    
    public static void setRightAnchor(Widget child, Float value) {
        setRightAnchor(child, value != null ? new UnitValue(value, null) : null);
    }
    
    public static UnitValue getRightAnchor(Widget child) {
        return (UnitValue) getConstraint(child, Constraints.RIGHT);
    }
    
    /**
     * Returns null when the anchor or its value is missing, meaning that side is unanchored. An
     * explicit unit wins; otherwise the child's relative constraint, then the layout's relative
     * flag, picks PERCENT when true or PX when false.
     */
    protected Unit getUnit(Widget child, UnitValue v) {
        Unit unit = null;
        if (v != null && v.getValue() != null) {
            unit = v.getUnit();
            if (unit == null) {
                Boolean crel = getRelative(child);
                if (crel != null) {
                    if (crel) {
                        unit = Unit.PERCENT;
                    } else {
                        unit = Unit.PX;
                    }
                } else {
                    if (isRelative()) {
                        unit = Unit.PERCENT;
                    } else {
                        unit = Unit.PX;
                    }
                }
            }
        }
        return unit;
    }
    
    /**
     * The child's own alignment overrides the layout default; the result can still be null, and
     * layoutChildren then treats it as TOP_LEFT.
     */
    protected Pos alignmentPos(Widget child) {
        Pos bp = getAlignment(child);
        if (bp == null) {
            bp = getAlignment();
        }
        return bp;
    }
    
    /**
     * A child-level bounded constraint overrides the layout-wide flag.
     */
    protected boolean bounded(Widget child) {
        Boolean bounded = getBounded(child);
        return bounded != null ? bounded : isBounded();
    }
    
    /**
     * Accepts only a text scalar naming a valid Pos; every other input throws
     * IllegalArgumentException with the offending type or text.
     */
    protected static Pos parseAlignmentPos(JMNode cfg) {
        if (!JMHelper.isValue(cfg)) {
            throw new IllegalArgumentException("alignment param must be JMValue, " + cfg.nodeType() + " found");
        }
        JMValue v = (JMValue) cfg;
        if (v.valueType() != JMValue.Type.TEXT) {
            throw new IllegalArgumentException("alignment param must be Pos, " + v.valueType() + " found");
        }
        Pos pos = Pos.parse(v.asText(), null);
        if (pos == null) {
            throw new IllegalArgumentException("alignment param must be valid Pos, " + v.asText() + " found");
        }
        return pos;
    }
    
    @Override
    public void layoutChildren(ParentWidget parent) {
        List<Widget> managed = getManagedChildren(parent);
        if (!managed.isEmpty()) {
            // Snapping follows the parent's setting and must be set before snapSize and snapPos
            // are used below.
            setSnapToPixel(parent.isSnapToPixel());
            Insets insets = getInsets(parent);
            float pw = parent.width();
            float ph = parent.height();
            int size = managed.size();
            for (int i = 0; i < size; i++) {
                Widget child = managed.get(i);
                UnitValue at = getTopAnchor(child);
                UnitValue ar = getRightAnchor(child);
                UnitValue ab = getBottomAnchor(child);
                UnitValue al = getLeftAnchor(child);
                // A non-null unit marks the side as anchored; opposite sides both anchored make
                // that dimension stretch.
                Unit ut = getUnit(child, at);
                Unit ur = getUnit(child, ar);
                Unit ub = getUnit(child, ab);
                Unit ul = getUnit(child, al);
                boolean stretchWidth = false;
                boolean stretchHeight = false;
                if (ul != null && ur != null) {
                    stretchWidth = true;
                }
                if (ut != null && ub != null) {
                    stretchHeight = true;
                }
                // Unanchored sides count as zero offset; percentages are resolved against the
                // parent's full width or height.
                float topAnchor = ut == null ? 0 : Unit.pixels(ut, at.getValue(), ph, 0);
                float bottomAnchor = ub == null ? 0 : Unit.pixels(ub, ab.getValue(), ph, 0);
                float leftAnchor = ul == null ? 0 : Unit.pixels(ul, al.getValue(), pw, 0);
                float rightAnchor = ur == null ? 0 : Unit.pixels(ur, ar.getValue(), pw, 0);
                Float ratio = child.getAspectRatio();
                Bias bias = child.getContentBias();
                Bounds childLayoutBounds = child.getLayoutBounds();
                // Default position is the child's current one, kept on any axis that has no
                // anchor.
                float x = child.x() + childLayoutBounds.minX();
                float y = child.y() + childLayoutBounds.minY();
                float areaW, areaH;
                // With no content bias both sizes are computed independently (-1 meaning no given
                // other dimension). With LANDSCAPE the width is found first and the height is
                // computed for it. Any other bias computes the height first and the width from it.
                if (bias == null) {
                    // compute native size
                    areaW = computeChildWidth(child, parent, insets, stretchWidth, leftAnchor, rightAnchor, -1);
                    areaH = computeChildHeight(child, parent, insets, stretchHeight, topAnchor, bottomAnchor, -1);
                } else if (bias == Bias.LANDSCAPE) {
                    //compute biased size - horizontal / vertical
                    areaW = computeChildWidth(child, parent, insets, stretchWidth, leftAnchor, rightAnchor, -1);
                    areaH = computeChildHeight(child, parent, insets, stretchHeight, topAnchor, bottomAnchor, areaW);
                } else {
                    areaH = computeChildHeight(child, parent, insets, stretchHeight, topAnchor, bottomAnchor, -1);
                    areaW = computeChildWidth(child, parent, insets, stretchWidth, leftAnchor, rightAnchor, areaH);                    
                }
                float w = areaW;
                float h = areaH;
                // Fits the aspect ratio inside the area. Example: a 200x200 area with ratio 2
                // gives 2 >= 1, so h becomes 100 and w stays 200. With a bias, the dimension it
                // reports as driving is kept and the other is derived from it.
                if (ratio != null) {
                    if (bias == null) {
                        if (ratio >= w / h) {
                            h = w / ratio;
                        } else {
                            w = h * ratio;
                        }
                    } else {
                        if (bias.isHorizontal()) {
                            h = w / ratio;
                        }
                        if (bias.isVertical()) {
                            w = h * ratio;
                        }
                    }
                }
                
                // The left anchor wins when both horizontal anchors are set. Right-only example:
                // parent width 300, right inset 10, anchor 20, w 100 gives x = 170.
                if (ul != null) {
                    x = insets.left() + leftAnchor;
                } else if (ur != null) {
                    x = pw - insets.right() - rightAnchor - w;
                }
                
                // The top anchor takes priority over the bottom in the same way; bottom-only
                // placement subtracts the final height h.
                if (ut != null) {
                    y = insets.top() + topAnchor;
                } else if (ub != null) {
                    y = ph - insets.bottom() - bottomAnchor - h;
                }
                
                // Clamping applies only to stretched dimensions, since preferred sizes are left as
                // computed.
                if (bounded(child)) {
                    if (stretchWidth) {
                        w = boundedWidth(w, child);
                    }
                    if (stretchHeight) {
                        h = boundedHeight(h, child);
                    }
                }
                
                Pos alignment = alignmentPos(child);
                if (alignment == null) {
                    alignment = Pos.TOP_LEFT;
                }
                // Alignment only matters when ratio or clamping changed the size from the area
                // size, shifting the child within that area.
                if (areaW != w) {
                    x += alignment.getHpos().offset(areaW, w);
                }
                if (areaH != h) {
                    y += alignment.getVpos().offset(areaH, h);
                }
                
                child.resize(snapSize(w), snapSize(h));
                child.relocate(snapPos(x), snapPos(y));
                
            }
        }
    }

    /**
     * Stretching requires the child to be resizable; otherwise the preferred width is used.
     * Example: parent 400 wide, insets width 20, anchors 10 and 30 give 340.
     */
    private float computeChildWidth(Widget child, ParentWidget parent, Insets insets, boolean stretch, float leftAnchor, float rightAnchor, float height) {
        return stretch && child.isResizable()
            ? parent.width() - insets.width() - leftAnchor - rightAnchor
            : computeChildPrefAreaWidth(child, Insets.EMPTY, height);
    }

    private float computeChildHeight(Widget child, ParentWidget parent, Insets insets, boolean stretch, float topAnchor, float bottomAnchor, float width) {
        return stretch && child.isResizable()
            ? parent.height() - insets.height() - topAnchor - bottomAnchor
            : computeChildPrefAreaHeight(child, Insets.EMPTY, width);
    }
    
    /**
     * Clamps to min first and max last, so if a widget's min exceeds its max the max wins.
     */
    private float boundedWidth(float width, Widget w) {
        float min = w.minWidth(-1);
        float max = w.maxWidth(-1);
        return Math.min(Math.max(width, min), max);
    }

    private float boundedHeight(float height, Widget w) {
        float min = w.minHeight(-1);
        float max = w.maxHeight(-1);
        return Math.min(Math.max(height, min), max);
    }
    
    @Override
    public float computeMinWidth(ParentWidget me, float height) {
        return computeWidth(me, true, height);
    }

    @Override
    public float computeMinHeight(ParentWidget me, float width) {
        return computeHeight(me, true, width);
    }

    @Override
    public float computePrefWidth(ParentWidget me, float height) {
        return computeWidth(me, false, height);
    }

    @Override
    public float computePrefHeight(ParentWidget me, float width) {
        return computeHeight(me, false, width);
    }

    /**
     * Returns the widest child extent plus the parent's horizontal insets; with no managed
     * children only the insets width is returned.
     */
    private float computeWidth(ParentWidget me, boolean minimum, float height) {
        float max = 0;
        List<Widget> children = getManagedChildren(me);
        float pw = me.width();
        int size = children.size();
        for (int i = 0; i < size; i++) {
            Widget child = children.get(i);
            UnitValue ar = getRightAnchor(child);
            UnitValue al = getLeftAnchor(child);
            Unit ur = getUnit(child, ar);
            Unit ul = getUnit(child, al);
            // Anchors whose unit type is RELATION add no pixels here; their values are summed into
            // anchorPercents instead.
            float leftAnchor = ul != null && ul.getType() != Unit.Type.RELATION ? Unit.pixels(ul, al.getValue(), pw, 0) : 0;
            float rightAnchor = ur != null && ur.getType() != Unit.Type.RELATION ? Unit.pixels(ur, ar.getValue(), pw, 0) : 0;
            float anchorPercents = (ur != null && ur.getType() == Unit.Type.RELATION ? ar.getValue() : 0) + (ul != null && ul.getType() == Unit.Type.RELATION ? al.getValue() : 0);
            // An unanchored child keeps its current left position as extra extent; a right-only
            // child is counted from zero.
            float left = ul != null ? leftAnchor : (ur != null ? 0 : child.getLayoutBounds().minX() + child.x());
            float right = ur != null ? rightAnchor : 0;
            // A PORTRAIT child's width depends on its height, so its own min or preferred height
            // replaces the given height.
            if (child.getContentBias() == Bias.PORTRAIT) {
                height = minimum ? child.minHeight(-1) : child.prefHeight(-1);
            }
            // The pixel extent is scaled up so that it fills what the RELATION anchors leave, e.g.
            // pref 80 + left 10 with a RELATION right of 20 gives 90 * 100 / 80 = 112.5.
            max = Math.max(max, ((minimum ? child.minWidth(height) : child.prefWidth(height)) + left + right) * 100 / (100 - anchorPercents));//possible overhead for re-computing. 
        }
        Insets insets = getInsets(me);
        return insets.width() + max;
    }

    /**
     * Vertical counterpart of computeWidth, using top and bottom anchors and the parent's vertical
     * insets.
     */
    private float computeHeight(ParentWidget me, boolean minimum, float width) {
        float max = 0;
        List<Widget> children = getManagedChildren(me);
        float ph = me.height();
        int size = children.size();
        for (int i = 0; i < size; i++) {
            Widget child = children.get(i);
            UnitValue at = getTopAnchor(child);
            UnitValue ab = getBottomAnchor(child);
            Unit ut = getUnit(child, at);
            Unit ub = getUnit(child, ab);
            float topAnchor = ut != null && ut.getType() != Unit.Type.RELATION ? Unit.pixels(ut, at.getValue(), ph, 0) : 0;
            float bottomAnchor = ub != null && ub.getType() != Unit.Type.RELATION ? Unit.pixels(ub, ab.getValue(), ph, 0) : 0;
            float anchorPercents = (ut != null && ut.getType() == Unit.Type.RELATION ? at.getValue() : 0) + (ub != null && ub.getType() == Unit.Type.RELATION ? ab.getValue() : 0);
            float top = ut != null ? topAnchor : (ub != null ? 0 : child.getLayoutBounds().minY() + child.y());
            float bottom = ub != null ? bottomAnchor : 0;
            // A LANDSCAPE child's height depends on its width, so its own min or preferred width
            // replaces the given width.
            if (child.getContentBias() == Bias.LANDSCAPE) {
                width = minimum ? child.minWidth(-1) : child.prefWidth(-1);
            }
            max = Math.max(max, ((minimum ? child.minHeight(width) : child.prefHeight(width)) + top + bottom) * 100 / (100 - anchorPercents));//possible overhead for re-computing. 
        }
        Insets insets = getInsets(me);
        return insets.height() + max;
    }
    
}
