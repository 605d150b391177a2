/*
 * Holds a style as two maps: standard properties in an EnumMap keyed by StyleProperty, and custom
 * properties in a HashMap keyed by IStyleProperty. Typed setters and getters wrap setProperty and
 * getProperty. The getters return null when a property is unset, while lowercase accessors such as
 * displayMode, opacity and textScale substitute a default. Styles are combined by copying, through
 * set and the copy constructors, or by layering with merge, which turns text size into a scale.
 * Values are stored by reference, so copies and merges share mutable objects such as TextDecor
 * with their source.
 */
package com.bralevo.ngm.uicore.styles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.styles.common.StyleOrigin;
import com.bralevo.ngm.uicore.styles.properties.DebugLayout;
import com.bralevo.ngm.uicore.styles.properties.DisplayMode;
import com.bralevo.ngm.uicore.styles.properties.IStyleProperty;
import com.bralevo.ngm.uicore.styles.properties.Placing;
import com.bralevo.ngm.uicore.styles.properties.Spacing;
import com.bralevo.ngm.uicore.styles.properties.StyleProperty;
import com.bralevo.ngm.uicore.styles.properties.TextDecor;
import com.bralevo.utils.Filter;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import static com.bralevo.ngm.uicore.styles.properties.StyleProperty.*;

/**
 * Style is the base class for styles. It only stores style attributes
 * (standard and custom properties); it never applies these values to UI components itself.
 *
 */
public class Style {

    private Style parent;
    /**
     * EnumMap iterates in StyleProperty declaration order, which fixes the order in which set,
     * merge and toString visit standard properties.
     */
    private Map<StyleProperty, Object> props = new EnumMap<>(StyleProperty.class);
    /**
     * Custom properties are never copied by set or merge, and only clearProperties removes them.
     */
    private Map<IStyleProperty, Object> customProps = new HashMap<>();

    /**
     * Starts as DEFAULT; nothing in this class changes it.
     */
    private StyleOrigin origin = StyleOrigin.DEFAULT;

    public Style() {
    }

    /**
     * Copies only the standard properties of proto that pass the filter; proto's custom properties
     * are not copied.
     */
    public Style(Style proto, Filter<IStyleProperty> filter) {
        set(proto, filter);
    }

    public Style(Style proto) {
        this(proto, Filter.ACCEPT);
    }

    /**
     * Hook for subclasses to read extra properties from a configuration node; the base version
     * reads nothing.
     */
    public void setup(JMObject<JMNode> cfg) {
        // no custom style properties by default
    }

    public StyleOrigin getOrigin() {
        return origin;
    }

    public Style getParent() {
        return parent;
    }

    void set(Style proto, Filter<IStyleProperty> filter) {
        // This replaces rather than adds: both maps are cleared first, custom properties included,
        // even though only standard ones are copied back.
        clearProperties();
        Map<StyleProperty, Object> pmap = proto.getProperties();
        for (StyleProperty p : pmap.keySet()) {
            if (filter.accept(p)) {
                setProperty(p, (pmap.get(p)));
            }
        }
    }

    /**
     * Layers proto over this style. Each standard key of proto overwrites the same key here, keys
     * that proto lacks are kept, and custom properties are left alone. Text size is handled first
     * and becomes a scale.
     */
    public void merge(Style proto) {
        Map<StyleProperty, Object> pmap = proto.getProperties();
        // special case: scale and size are modified one after another
        if (proto.hasProperty(StyleProperty.TEXT_SIZE)) {
            UnitValue size = proto.getProperty(StyleProperty.TEXT_SIZE);
            // A key can be present with a null value, because setters store null; that case
            // changes nothing here.
            if (size != null) {
                Unit uSize = size.getUnit();
                // For an absolute size, the size is stored and the scale reset; for example, 14px
                // sets TEXT_SIZE to 14px and TEXT_SCALE to 1.
                if (!uSize.isRelative()) {
                    setTextSize(size);
                    setTextScale(1f);
                } else if (uSize == Unit.REM) {
                    setTextScale(size.getValue());
                } else {
                    // For other relative units, the new scale comes from size.value with the
                    // current scale passed in, and TEXT_SIZE is again left unchanged.
                    float scale = textScale();
                    setTextScale(size.value(1, scale, Unit.PX));
                }
            }
        }
        for (StyleProperty p : pmap.keySet()) {
            switch (p) {
                case TEXT_SIZE:
                // Proto's TEXT_SCALE is never copied directly; only the scale derived above from
                // TEXT_SIZE reaches this style.
                case TEXT_SCALE:
                    // special case: processed above
                    continue;
                case TEXT_FORMAT:
                    // A text format entry first drops this style's font, size, italic, bold,
                    // color, decor and scale entries, which computeTextFormat would otherwise
                    // apply over the named format.
                    removeProperties(TEXT_FONT, TEXT_SIZE, TEXT_ITALIC, TEXT_BOLD, TEXT_COLOR, TEXT_DECOR, TEXT_SCALE);
                    break;
            }
            setProperty(p, (pmap.get(p)));
        }
    }

    public boolean hasProperty(StyleProperty property) {
        return props.containsKey(property);
    }

    public boolean hasProperty(IStyleProperty property) {
        return customProps.containsKey(property);
    }

    public Map<StyleProperty, Object> getProperties() {
        // Returns the live map, not a copy, so callers that modify it change this style.
        return props;
    }

    public Map<IStyleProperty, Object> getCustomProperties() {
        return customProps;
    }

    public void setProperty(StyleProperty key, Object val) {
        // A null value is stored as a present key, so hasProperty reports true while the getter
        // returns null. setTextScale is the one setter that removes the key instead.
        props.put(key, val);
    }

    public void setProperty(IStyleProperty key, Object val) {
        customProps.put(key, val);
    }

    public <T> T getProperty(StyleProperty key) {
        // This is an unchecked cast, so a wrong target type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) props.get(key);
    }

    public <T> T getProperty(IStyleProperty key) {
        return (T) customProps.get(key);
    }

    public void clearProperties() {
        // Clears both maps, whereas removeProperties touches only the standard one.
        props.clear();
        customProps.clear();
    }

    public void removeProperties(StyleProperty... keys) {
        for (StyleProperty p : keys) {
            props.remove(p);
        }
    }

    //---------------------------------------------------------------------------------------------
    //
    //  STYLE PROPERTIES
    //
    //---------------------------------------------------------------------------------------------

    public void setDisplayMode(DisplayMode value) {
        setProperty(DISPLAY, value);
    }

    public DisplayMode getDisplayMode() {
        return getProperty(DISPLAY);
    }

    public DisplayMode displayMode() {
        // An unset or null display falls back to INLINE. The lowercase accessors below follow the
        // same pattern with their own defaults.
        DisplayMode disp = getDisplayMode();
        if (disp == null) {
            disp = DisplayMode.INLINE;
        }
        return disp;
    }

    public void setVisibility(Boolean value) {
        setProperty(VISIBILITY, value);
    }

    public Boolean getVisibility() {
        return getProperty(VISIBILITY);
    }

    public boolean isVisible() {
        Boolean vis = getVisibility();
        // Unset visibility counts as visible.
        return (vis == null) ? true : vis;
    }

    public void setOpacity(Float value) {
        setProperty(OPACITY, value);
    }

    public Float getOpacity() {
        return getProperty(OPACITY);
    }

    public float opacity() {
        Float op = getOpacity();
        // Unset opacity counts as fully opaque, 1.
        return (op == null) ? 1 : op;
    }

    public void setPlacing(Placing value) {
        setProperty(PLACING, value);
    }

    public Placing getPlacing() {
        return getProperty(PLACING);
    }

    public Placing placing() {
        Placing plc = getPlacing();
        if (plc == null) {
            plc = Placing.RELATIVE;
        }
        return plc;
    }

    public void setBackground(Background value) {
        setProperty(BACKGROUND, value);
    }

    public Background getBackground() {
        return getProperty(BACKGROUND);
    }

    public void setBorder(Border value) {
        setProperty(BORDER, value);
    }

    public Border getBorder() {
        return getProperty(BORDER);
    }

    public void setDebugLayout(DebugLayout value) {
        setProperty(DEBUG_LAYOUT, value);
    }

    public DebugLayout getDebugLayout() {
        return getProperty(DEBUG_LAYOUT);
    }

    public DebugLayout debugLayout() {
        DebugLayout val = getDebugLayout();
        if (val == null) {
            val = DebugLayout.NONE;
        }
        return val;
    }

    public void setTop(UnitValue value) {
        setProperty(TOP, value);
    }

    public UnitValue getTop() {
        return getProperty(TOP);
    }

    public void setLeft(UnitValue value) {
        setProperty(LEFT, value);
    }

    public UnitValue getLeft() {
        return getProperty(LEFT);
    }

    public void setWidth(UnitValue value) {
        setProperty(WIDTH, value);
    }

    public UnitValue getWidth() {
        return getProperty(WIDTH);
    }

    public void setHeight(UnitValue value) {
        setProperty(HEIGHT, value);
    }

    public UnitValue getHeight() {
        return getProperty(HEIGHT);
    }

    public void setLineHeight(UnitValue value) {
        setProperty(LINE_HEIGHT, value);
    }

    public UnitValue getLineHeight() {
        return getProperty(LINE_HEIGHT);
    }

    public void setHPos(HPos value) {
        setProperty(HPOS, value);
    }

    public HPos getHPos() {
        return getProperty(HPOS);
    }

    public HPos hPos() {
        HPos pos = getHPos();
        if (pos == null) {
            pos = HPos.LEFT;
        }
        return pos;
    }

    public void setHPosOffset(UnitValue value) {
        setProperty(HPOS_OFFSET, value);
    }

    public UnitValue getHPosOffset() {
        return getProperty(HPOS_OFFSET);
    }

    public void setVPos(VPos value) {
        setProperty(VPOS, value);
    }

    public VPos getVPos() {
        return getProperty(VPOS);
    }

    public VPos vPos() {
        VPos pos = getVPos();
        if (pos == null) {
            // Vertical position defaults to BASELINE, just as horizontal defaults to LEFT.
            pos = VPos.BASELINE;
        }
        return pos;
    }

    public void setVPosOffset(UnitValue value) {
        setProperty(VPOS_OFFSET, value);
    }

    public UnitValue getVPosOffset() {
        return getProperty(VPOS_OFFSET);
    }

    public void setMargin(UnitInsets value) {
        setProperty(MARGIN, value);
    }

    public UnitInsets getMargin() {
        return getProperty(MARGIN);
    }

    public void setPadding(UnitInsets value) {
        setProperty(PADDING, value);
    }

    public UnitInsets getPadding() {
        return getProperty(PADDING);
    }

    public void setSpacing(Spacing value) {
        setProperty(SPACING, value);
    }

    public Spacing getSpacing() {
        return getProperty(SPACING);
    }

    public Spacing spacing() {
        Spacing plc = getSpacing();
        if (plc == null) {
            plc = Spacing.NORMAL;
        }
        return plc;
    }

    public void setTextFormatId(String value) {
        setProperty(TEXT_FORMAT, value);
    }

    public String getTextFormatId() {
        return getProperty(TEXT_FORMAT);
    }

    public void setTextFont(String value) {
        setProperty(TEXT_FONT, value);
    }

    public String getTextFont() {
        return getProperty(TEXT_FONT);
    }

    public void setTextSize(UnitValue value) {
        setProperty(TEXT_SIZE, value);
    }

    public UnitValue getTextSize() {
        return getProperty(TEXT_SIZE);
    }

    public void setTextScale(Float value) {
        // Null removes the key instead of storing null, so textScale() then returns 1 and merge's
        // scale arithmetic starts from 1.
        if (value == null) {
            removeProperties(TEXT_SCALE);
        } else {
            setProperty(TEXT_SCALE, value);
        }
    }

    public Float getTextScale() {
        return getProperty(TEXT_SCALE);
    }

    public float textScale() {
        Float scale = getTextScale();
        return (scale == null) ? 1f : scale;
    }

    public void setTextColor(Integer value) {
        setProperty(TEXT_COLOR, value);
    }

    public Integer getTextColor() {
        return getProperty(TEXT_COLOR);
    }

    public void setTextBold(Boolean value) {
        setProperty(TEXT_BOLD, value);
    }

    public Boolean getTextBold() {
        return getProperty(TEXT_BOLD);
    }

    public void setTextItalic(Boolean value) {
        setProperty(TEXT_ITALIC, value);
    }

    public Boolean getTextItalic() {
        return getProperty(TEXT_ITALIC);
    }

    public void setTextDecor(TextDecor value) {
        setProperty(TEXT_DECOR, value);
    }

    public TextDecor getTextDecor() {
        return getProperty(TEXT_DECOR);
    }

    public TextDecor getOrCreateTextDecor() {
        // Creates and stores a TextDecor on first use, and later calls return that same object.
        // The three line setters below therefore modify it in place, which also affects any style
        // that shares it through set or merge.
        TextDecor decor = getTextDecor();
        if (decor == null) {
            decor = new TextDecor();
            setTextDecor(decor);
        }
        return decor;
    }

    public void setTextOverline(Integer color, float size) {
        getOrCreateTextDecor().setOverline(color, size);
    }

    public void setTextLinethrough(Integer color, float size) {
        getOrCreateTextDecor().setLinethrough(color, size);
    }

    public void setTextUnderline(Integer color, float size) {
        getOrCreateTextDecor().setUnderline(color, size);
    }

    //---------------------------------------------------------------------------------------------
    //
    //  OVERRIDDEN METHODS
    //
    //---------------------------------------------------------------------------------------------

    protected String toStringParams() {
        // Subclasses return extra fields here; a non-empty result is printed before the
        // properties, followed by a comma.
        return "";
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Standard properties come first in enum order, then custom ones in HashMap order, all
        // separated by "; ".
        Set<StyleProperty> pks = props.keySet();
        for (StyleProperty p : pks) {
            Object val = getProperty(p);
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(p.getTitle()).append(":").append(p.asString(val));
        }
        Set<IStyleProperty> cpks = customProps.keySet();
        for (IStyleProperty p : cpks) {
            Object val = getProperty(p);
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(p.getTitle()).append(":").append(p.asString(val));
        }
        String params = toStringParams();
        return "RTFStyle {" + (params.isEmpty() ? "" : (params + ", ")) + sb.toString() + '}';
    }

}
