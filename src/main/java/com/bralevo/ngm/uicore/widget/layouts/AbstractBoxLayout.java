/*
 * Holds the settings shared by box layouts: alignment, spacing, the fill, distribute and centered
 * flags, and two offsets. setup reads them from a config object, and getConfig writes them back.
 * Each setting lives in a plain backing field. A bindable property for it is created lazily, only
 * when its accessor is first called, and that property's invalidate override copies each new value
 * back into the field. Setters write the field directly until the property exists, then route
 * through the property, and getters always read the field. Subclasses supply a grow ratio per
 * child, which getChangeRatios gathers in the order of the managed list.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBool;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

/**
 * Base class for box layouts.
 */
public abstract class AbstractBoxLayout extends Layout {

    /**
     * Keys read by setup and written by getConfig. The alignment key is used as the literal
     * "alignment" in both places rather than taken from this interface.
     */
    public interface CFG extends Layout.CFG {
        String ALIGNMENT_OFFSET = "alignment-offset";
        String CONTENT_OFFSET = "content-offset";
        String CENTERED = "centered";
        String SPACING = "spacing";
        String FILL_WIDTH = "fill-width";
        String FILL_HEIGHT = "fill-height";
        String DISTRIBUTE = "distribute";
    }

    /**
     * Backing fields are the only state the getters read. Except for the two offsets, these
     * defaults match the fallback values passed to the cfg readers in setup.
     */
    private Pos _alignment = Pos.TOP_LEFT;
    private float _spacing = 0;
    private boolean _fillWidth = true;
    private boolean _fillHeight = true;
    private boolean _distribute = false;
    private boolean _centered = false;
    private UnitValue _alignmentOffset = UnitValue.PX_ZERO;
    private UnitValue _contentOffset = UnitValue.PX_ZERO;

    /**
     * Each wrapper stays null until its property accessor is first called. From then on, the
     * matching setter delegates to it instead of writing the backing field.
     */
    private Property<Pos> alignment;
    private FloatProperty spacing;
    private Property<Boolean> fillWidth;
    private Property<Boolean> fillHeight;
    private Property<Boolean> distribute;
    private Property<Boolean> centered;
    private FloatProperty alignmentOffset;
    private FloatProperty contentOffset;

    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        super.setup(cfg, owner);
        // Each key is applied only when present, so an absent key leaves the current value in
        // place instead of resetting it to the fallback default.
        if (cfg.contains("alignment")) {
            setAlignment(Pos.parse(cfg.getString("alignment"), Pos.TOP_LEFT));
        }
        if (cfg.contains(CFG.SPACING)) {
            setSpacing(cfg.getFloat(CFG.SPACING, 0f));
        }
        if (cfg.contains(CFG.FILL_WIDTH)) {
            setFillWidth(cfg.getBoolean(CFG.FILL_WIDTH, true));
        }
        if (cfg.contains(CFG.FILL_HEIGHT)) {
            setFillHeight(cfg.getBoolean(CFG.FILL_HEIGHT, true));
        }
        if (cfg.contains(CFG.DISTRIBUTE)) {
            setDistribute(cfg.getBoolean(CFG.DISTRIBUTE, false));
        }
        if (cfg.contains(CFG.ALIGNMENT_OFFSET)) {
            // Offsets arrive as strings and are parsed into a UnitValue, with Unit.PERCENT passed
            // as the second argument to UnitValue.parse.
            setAlignmentOffset(UnitValue.parse(cfg.getString(CFG.ALIGNMENT_OFFSET), Unit.PERCENT));
        }
        if (cfg.contains(CFG.CONTENT_OFFSET)) {
            setContentOffset(UnitValue.parse(cfg.getString(CFG.CONTENT_OFFSET), Unit.PERCENT));
        }
        if (cfg.contains(CFG.CENTERED)) {
            setCentered(cfg.getBoolean(CFG.CENTERED, false));
        }
    }

    /**
     * @param child the child to check
     * @return the grow ratio of the given child
     */
    protected abstract Float growRatio(Widget child);

    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> cfg = super.getConfig();

        Pos align = getAlignment();
        // Alignment is written only when it is non-null and not TOP_LEFT. A config saved with the
        // default alignment therefore omits the key, and setup leaves the field at TOP_LEFT.
        if (align != null && align != Pos.TOP_LEFT) {
            cfg.put("alignment", align.getTitle());
        }
        // Spacing, the fill, distribute and centered flags and the two offsets are always written,
        // even at their defaults.
        cfg.put(CFG.SPACING, getSpacing());
        cfg.put(CFG.FILL_WIDTH, JMBool.valueOf(isFillWidth()));
        cfg.put(CFG.FILL_HEIGHT, JMBool.valueOf(isFillHeight()));
        cfg.put(CFG.DISTRIBUTE, JMBool.valueOf(isDistribute()));
        cfg.put(CFG.CENTERED, JMBool.valueOf(isCentered()));
        // Offsets are stored as the UnitValue's string form, which setup reads back with
        // UnitValue.parse.
        cfg.put(CFG.ALIGNMENT_OFFSET, getAlignmentOffset().toString());
        cfg.put(CFG.CONTENT_OFFSET, getContentOffset().toString());

        return cfg;
    }

    /**
     * @return the alignment property
     */
    public Property<Pos> alignmentProperty() {
        if (alignment == null) {
            // The property starts from the current backing value. invalidate copies the new value
            // into _alignment before calling the base invalidate, so anything triggered from there
            // that calls getAlignment already sees the new value.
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

    /**
     * @return the alignment
     */
    public Pos getAlignment() {
        return _alignment;
    }

    /**
     * @param value the alignment to set
     */
    public void setAlignment(Pos value) {
        // Before the property exists, the field is written directly. Afterwards the write goes
        // through the property, whose invalidate updates the field.
        if (alignment == null) {
            _alignment = value;
        } else {
            alignment.setValue(value);
        }
    }

    /**
     * @return the spacing property
     */
    public FloatProperty spacingProperty() {
        if (spacing == null) {
            // The same lazy pattern as alignment, with the property's value cast to float before
            // it is stored in _spacing.
            spacing = new FloatProperty(_spacing) {
                @Override
                protected void invalidate() {
                    _spacing = (float) getValue();
                    super.invalidate();
                }
            };
        }
        return spacing;
    }

    /**
     * @return the spacing
     */
    public float getSpacing() {
        return _spacing;
    }

    /**
     * @param value the spacing to set
     */
    public void setSpacing(float value) {
        if (spacing == null) {
            _spacing = value;
        } else {
            spacing.setValue(value);
        }
    }

    /**
     * @return the fillWidth property
     */
    public Property<Boolean> fillWidthProperty() {
        if (fillWidth == null) {
            // The same lazy pattern applies to every boolean flag: the property is seeded from the
            // field, and invalidate writes the new value back into it.
            fillWidth = new BooleanProperty(_fillWidth) {
                @Override
                protected void invalidate() {
                    _fillWidth = getValue();
                    super.invalidate();
                }
            };
        }
        return fillWidth;
    }

    /**
     * @return the fillWidth
     */
    public boolean isFillWidth() {
        return _fillWidth;
    }

    /**
     * @param value whether to fill width or not
     */
    public void setFillWidth(boolean value) {
        if (fillWidth == null) {
            _fillWidth = value;
        } else {
            fillWidth.setValue(value);
        }
    }

    /**
     * @return the fillHeight property
     */
    public Property<Boolean> fillHeightProperty() {
        if (fillHeight == null) {
            fillHeight = new BooleanProperty(_fillHeight) {
                @Override
                protected void invalidate() {
                    _fillHeight = getValue();
                    super.invalidate();
                }
            };
        }
        return fillHeight;
    }

    /**
     * @return the fillHeight
     */
    public boolean isFillHeight() {
        return _fillHeight;
    }

    /**
     * @param value whether to fill height or not
     */
    public void setFillHeight(boolean value) {
        if (fillHeight == null) {
            _fillHeight = value;
        } else {
            fillHeight.setValue(value);
        }
    }

    /**
     * @return the distribute property
     */
    public Property<Boolean> distributeProperty() {
        if (distribute == null) {
            distribute = new BooleanProperty(_distribute) {
                @Override
                protected void invalidate() {
                    _distribute = getValue();
                    super.invalidate();
                }
            };
        }
        return distribute;
    }

    /**
     * @return the distribute
     */
    public boolean isDistribute() {
        return _distribute;
    }

    /**
     * @param value whether to distribute content
     */
    public void setDistribute(boolean value) {
        if (distribute == null) {
            _distribute = value;
        } else {
            distribute.setValue(value);
        }
    }

    /**
     * @return the alignment offset property
     */
    public FloatProperty getAlignmentOffsetProperty() {
        if (alignmentOffset == null) {
            // Only the numeric part of the offset is bindable. The unit always comes from whatever
            // _alignmentOffset holds when invalidate runs.
            alignmentOffset = new FloatProperty(getAlignmentOffset().getValue()) {
                @Override
                protected void invalidate() {
                    // A new UnitValue with the same unit is stored, so the shared PX_ZERO default
                    // or an instance passed to setAlignmentOffset is never changed in place.
                    _alignmentOffset = new UnitValue(getValue(), _alignmentOffset.getUnit());
                    super.invalidate();
                }
            };
        }
        return alignmentOffset;
    }

    /**
     * @return the alignment offset
     */
    public UnitValue getAlignmentOffset() {
        return _alignmentOffset;
    }

    /**
     * @param offset the alignment offset
     */
    public void setAlignmentOffset(UnitValue offset) {
        if (alignmentOffset == null) {
            // While no property exists, the whole UnitValue, unit included, replaces the field.
            _alignmentOffset = offset;
        } else {
            // Once the property exists, only the number is taken from offset and its unit is
            // dropped. For example, with a current offset of 10 percent, passing 5 px results in
            // new UnitValue(5, PERCENT) being stored.
            alignmentOffset.setValue(offset.getValue());
        }
    }

    /**
     * @return the content offset property
     */
    public FloatProperty getContentOffsetProperty() {
        if (contentOffset == null) {
            // Mirrors the alignment offset property: the property holds only the number, and
            // invalidate rebuilds the UnitValue with the unit of the current content offset.
            contentOffset = new FloatProperty(getContentOffset().getValue()) {
                @Override
                protected void invalidate() {
                    _contentOffset = new UnitValue(getValue(), _contentOffset.getUnit());
                    super.invalidate();
                }
            };
        }
        return contentOffset;
    }

    /**
     * @return the content offset
     */
    public UnitValue getContentOffset() {
        return _contentOffset;
    }

    /**
     * @param offset the content offset
     */
    public void setContentOffset(UnitValue offset) {
        if (contentOffset == null) {
            // Like setAlignmentOffset, the offset's unit is kept only on this direct path. Through
            // the property, only its value is applied.
            _contentOffset = offset;
        } else {
            contentOffset.setValue(offset.getValue());
        }
    }

    /**
     * @return the centered property
     */
    public Property<Boolean> centeredProperty() {
        if (centered == null) {
            // The property is seeded from _centered, and invalidate keeps that field in step
            // before the base invalidate runs.
            centered = new BooleanProperty(_centered) {
                @Override
                protected void invalidate() {
                    _centered = getValue();
                    super.invalidate();
                }
            };
        }
        return centered;
    }

    /**
     * @return the centered
     */
    public boolean isCentered() {
        return _centered;
    }

    /**
     * @param value whether centered the content or not
     */
    public void setCentered(boolean value) {
        if (centered == null) {
            _centered = value;
        } else {
            centered.setValue(value);
        }
    }

    @Override
    public boolean overrideBias() {
        return true;
    }

    @Override
    public Bias getContentBias(ParentWidget me) {
        // The content bias comes from the inherited getFirstNotNullBias, called with the owning
        // widget.
        return getFirstNotNullBias(me);
    }

    /**
     * Builds one entry per managed child in list order, so index i of the result matches
     * managed.get(i). An empty list gives an empty array. Each Float from growRatio is unboxed
     * when stored, so growRatio must not return null for a managed child, or this throws
     * NullPointerException.
     */
    protected float[] getChangeRatios(List<Widget> managed) {
        float[] changeRatios = new float[managed.size()];
        for (int i = 0, size = managed.size(); i < size; i++) {
            changeRatios[i] = growRatio(managed.get(i));
        }
        return changeRatios;
    }

}
