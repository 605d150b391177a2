/*
 * Wraps a proto Style and turns its unit-based properties into concrete pixel values for one
 * layout pass: a TextFormat, a position and size, the resolved margin, padding and border insets,
 * and their summed indents. Standard property reads are forwarded to the proto, so the typed
 * getters inherited from Style see the proto's values. compute runs three steps in a fixed order
 * and keeps the results in fields until the next call.
 */
package com.bralevo.ngm.uicore.styles;

import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.styles.properties.StyleProperty;
import com.bralevo.ngm.uicore.styles.properties.TextDecor;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

/**
 * This class is not the [Style] itself. It serves as a wrapper for
 * the style instance behind it and computes values derived from its
 * properties: text format, bounds and indents.
 *
 */
public class ComputedStyle extends Style {

    //---------------------------------------------------------------------------------------------
    //
    //  PRIVATE VARIABLES
    //
    //---------------------------------------------------------------------------------------------

    protected static Log logger = Logger.getLogger(ComputedStyle.class);

    /**
     * Source of the standard property values; only the reference is kept, so later changes to it
     * show up on the next compute.
     */
    private Style proto;

    private TextFormat textFormat;
    private Rectangle indents;

    //---------------------------------------------------------------------------------------------
    //
    //  INTERNAL VARIABLES
    //
    //---------------------------------------------------------------------------------------------

    float emBase = 1;

    private float x = 0;
    private float y = 0;
    private float width = -1;
    private float height = -1;
    /**
     * These start as Insets.EMPTY. Margin and padding are replaced on every computeIndents, but
     * border is replaced only when the proto has a Border.
     */
    private Insets margin = Insets.EMPTY;
    private Insets padding = Insets.EMPTY;
    private Insets border = Insets.EMPTY;

    //---------------------------------------------------------------------------------------------
    //
    //  CONSTRUCTOR
    //
    //---------------------------------------------------------------------------------------------

    public ComputedStyle(Style proto) {
        this.proto = proto;
    }

    //---------------------------------------------------------------------------------------------
    //
    //  PUBLIC METHODS
    //
    //---------------------------------------------------------------------------------------------

    public void compute(float x, float y, float width, float height) {
        // The order matters: computeTextFormat sets emBase, which EM insets need, and
        // computeBounds sets the width and height that computeIndents resolves relative insets
        // against.
        computeTextFormat();
        computeBounds(x, y, width, height);
        computeIndents();
    }

    //---------------------------------------------------------------------------------------------
    //
    //  PUBLIC METHODS
    //
    //---------------------------------------------------------------------------------------------

    @Override
    public boolean hasProperty(StyleProperty key) {
        return proto.hasProperty(key);
    }

    /**
     * Overriding this redirects every typed getter inherited from Style to the proto. The
     * custom-property overloads are not overridden and still read this object's own map.
     */
    @Override
    public <T> T getProperty(StyleProperty key) {
        return proto.getProperty(key);
    }

    /**
     * Requires computeTextFormat first, since getTextFormat is null before it runs; right after
     * that call the result equals emBase.
     */
    protected float scaledTextSize() {
        return getTextFormat().getSize() * textScale();
    }

    protected float emSizeBase() {
        return emBase;
    }

    //---------------------------------------------------------------------------------------------
    //
    //  PROTECTED METHODS
    //
    //---------------------------------------------------------------------------------------------

    protected void computeTextFormat() {
        String state = null;
        // Starts from a fresh TextFormat each time. A known format id is copied in first, and then
        // each explicit text property overrides its field.
        TextFormat format = new TextFormat();
        String formatId = getTextFormatId();
        if (formatId != null) {
            String stateFormatId = Resources.stateId(formatId, state);
            TextFormat fmt = Resources.textFormat(stateFormatId);
            if (fmt != null) {
                format.set(fmt);
            } else {
                // An unknown id is only logged, and computation goes on with the default
                // TextFormat plus the explicit properties.
                logger.warn("Unknown text format " + stateFormatId);
            }
        }
        String family = getTextFont();
        // Each property is written only when the proto sets it, so an unset one keeps the named
        // format's value.
        if (family != null) {
            format.setFont(family);
        }
        Boolean bold = getTextBold();
        if (bold != null) {
            format.setStyle(format.getStyle().setBold(bold));
        }
        Boolean italic = getTextItalic();
        if (italic != null) {
            format.setStyle(format.getStyle().setItalic(italic));
        }
        UnitValue size = getTextSize();
        if (size != null) {
            float sz = format.getSize();
            // The size so far, taken from the named format or the TextFormat default, is passed as
            // both arguments to UnitValue.value, and the result replaces it.
            format.setSize(size.value(sz, sz, Unit.PX));
        }
        Integer color = getTextColor();
        if (color != null) {
            format.setColor(color);
        }
        TextDecor deco = getTextDecor();
        if (deco != null) {
            deco.apply(format);
        }
        // emBase is the scaled text size; for example, size 12 with textScale 1.5 gives 18, and
        // computeValue then uses it for EM insets.
        emBase = format.getSize() * textScale();
        this.textFormat = format;
    }

    public TextFormat getTextFormat() {
        return textFormat;
    }

    protected void computeBounds(float bx, float by, float bw, float bh) {
        // Left and width use the container width bw as multiplier, and top and height use bh. The
        // defaults passed are bx, by, bw and -1.
        x = computeBoundValue(getLeft(), bw, bx);
        y = computeBoundValue(getTop(), bh, by);
        width = computeBoundValue(getWidth(), bw, bw);
        height = computeBoundValue(getHeight(), bh, -1);
    }

    protected float computeBoundValue(UnitValue uv, float mult, float deflt) {
        return UnitValue.valueOf(uv, deflt, mult, Unit.PX);
    }

    protected void computeIndents() {
        float w = width();
        float h = height();
        UnitInsets uMargin = getMargin();
        UnitInsets uPadding = getPadding();
        Border brdr = getBorder();
        // With no Border on the proto, border keeps its previous value, which is Insets.EMPTY
        // until a border has been seen.
        if (brdr != null) {
            border = brdr.getWidthInsets();
        }
        margin = computeInsets(uMargin, w, h);
        padding = computeInsets(uPadding, w, h);
        // calculate total value
        float indx = margin.left() + padding.left() + border.left();
        float indy = margin.top() + padding.top() + border.top();
        float indw = margin.width() + padding.width() + border.width();
        float indh = margin.height() + padding.height() + border.height();
        indents = new Rectangle(indx, indy, indw, indh);
    }

    protected Insets computeInsets(UnitInsets proto, float width, float height) {
        Insets insets;
        if (proto == null) {
            insets = Insets.EMPTY;
        } else {
            // All four sides, top and bottom included, are resolved against width; the height
            // argument is not read.
            float t = computeValue(proto.top(), width);
            float r = computeValue(proto.right(), width);
            float b = computeValue(proto.bottom(), width);
            float l = computeValue(proto.left(), width);
            insets = new Insets(t, r, b, l);
        }
        return insets;
    }

    public float computeValue(UnitValue v, float width) {
        float f = 0;
        // A null value, or a value without a number, yields 0. Relative units use emSizeBase() for
        // EM and the width argument otherwise, while absolute units are converted to pixels.
        if (v != null && v.getValue() != null) {
            Unit unit = v.getUnit();
            if (unit != null && unit.isRelative()) {
                f = v.value(0, (unit == Unit.EM) ? emSizeBase() : width, Unit.PX);
            } else {
                f = v.value(0, Unit.PX);
            }
        }
        return f;
    }

    public Rectangle indents() {
        return indents;
    }

    //---------------------------------------------------------------------------------------------
    //
    //  GETTERS AND SETTERS
    //
    //---------------------------------------------------------------------------------------------

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public Insets margin() {
        return margin;
    }

    public Insets padding() {
        return padding;
    }

    public Insets borderSize() {
        return border;
    }

    //---------------------------------------------------------------------------------------------
    //
    //  OVERRIDDEN METHODS
    //
    //---------------------------------------------------------------------------------------------

    @Override
    public String toString() {
        return "Computed " + "{"
                + "emBase=" + emBase
                + ", x=" + x
                + ", y=" + y
                + ", w=" + width
                + ", h=" + height
                + "}, "
                + proto;
    }
}
