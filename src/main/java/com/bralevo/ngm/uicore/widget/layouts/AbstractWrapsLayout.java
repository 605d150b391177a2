package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

/**
 * Base class for wrapping layouts.
 */
public abstract class AbstractWrapsLayout extends Layout {

    public interface CFG extends Layout.CFG {
        String ORIENTATION = "orientation";
        String HGAP = "hgap";
        String VGAP = "vgap";
    }

    private Orientation _orientation = Orientation.LANDSCAPE;
    private Pos _alignment = Pos.TOP_LEFT;
    private float _hgap = 0;
    private float _vgap = 0;

    private Property<Orientation> orientation;
    private Property<Pos> alignment;
    private FloatProperty hgap;
    private FloatProperty vgap;

    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        super.setup(cfg, owner);
        if (cfg.contains(CFG.ORIENTATION)) {
            // When the key is present but its value is absent, "hor" is parsed instead; an
            // unrecognised value falls back to LANDSCAPE.
            setOrientation(Orientation.parse(cfg.getString(CFG.ORIENTATION, "hor"), Orientation.LANDSCAPE));
        }
        // The "alignment" key is read as a literal string rather than a CFG constant; an
        // unparseable value falls back to TOP_LEFT.
        if (cfg.contains("alignment")) {
            setAlignment(Pos.parse(cfg.getString("alignment"), Pos.TOP_LEFT));
        }
        if (cfg.contains(CFG.HGAP)) {
            setHgap(cfg.getFloat(CFG.HGAP, 0f));
        }
        if (cfg.contains(CFG.VGAP)) {
            setVgap(cfg.getFloat(CFG.VGAP, 0f));
        }
    }

    /**
     * @return the layout orientation property
     */
    public Property<Orientation> orientationProperty() {
        if (orientation == null) {
            orientation = new ObjectProperty<Orientation>(_orientation) {
                @Override
                protected void invalidate() {
                    _orientation = getValue();
                    super.invalidate();
                }
            };
        }
        return orientation;
    }

    /**
     * @return the layout orientation
     */
    public Orientation getOrientation() {
        return _orientation;
    }

    /**
     * Sets the layout orientation.
     * @param value the orientation to set
     */
    public void setOrientation(Orientation value) {
        // Null is rejected here because getContentBias compares against LANDSCAPE and maps every
        // other value to PORTRAIT.
        if (value == null) {
            throw new IllegalArgumentException("Orientation can't be null");
        }
        if (orientation == null) {
            _orientation = value;
        } else {
            orientation.setValue(value);
        }
    }

    /**
     * @return the alignment property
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
        if (alignment == null) {
            _alignment = value;
        } else {
            alignment.setValue(value);
        }
    }

    /**
     * @return the horizontal gap property
     */
    public FloatProperty hgapProperty() {
        if (hgap == null) {
            hgap = new FloatProperty(_hgap) {
                @Override
                protected void invalidate() {
                    // The cast narrows the property value to float before it is stored in the
                    // field.
                    _hgap = (float) getValue();
                    super.invalidate();
                }
            };
        }
        return hgap;
    }

    /**
     * @return the horizontal gap
     */
    public float getHgap() {
        return _hgap;
    }

    /**
     * @param value the horizontal gap to set
     */
    public void setHgap(float value) {
        if (hgap == null) {
            _hgap = value;
        } else {
            hgap.setValue(value);
        }
    }

    /**
     * @return the vertical gap property
     */
    public FloatProperty vgapProperty() {
        if (vgap == null) {
            vgap = new FloatProperty(_vgap) {
                @Override
                protected void invalidate() {
                    _vgap = (float) getValue();
                    super.invalidate();
                }
            };
        }
        return vgap;
    }

    /**
     * @return the vertical gap
     */
    public float getVgap() {
        return _vgap;
    }

    /**
     * @param value the vertical gap to set
     */
    public void setVgap(float value) {
        if (vgap == null) {
            _vgap = value;
        } else {
            vgap.setValue(value);
        }
    }

    @Override
    public boolean overrideBias() {
        return true;
    }

    @Override
    public Bias getContentBias(ParentWidget me) {
        // The wrap direction sets the bias: horizontal wrapping gives a landscape bias, where
        // height depends on the available width.
        return getOrientation() == Orientation.LANDSCAPE ? Bias.LANDSCAPE : Bias.PORTRAIT;
    }

    /**
     * Computes the max preferred height of the given children - takes into account the given baseline offsets as well
     * as the passed-in widths.
     * @param children The list of widget children
     * @param margins An array of insets that correspond to each child's margin
     * @param width The width by which to compute each child's preferred height
     * @param valignment The vertical alignment of the children
     */
    protected float computeMaxPrefAreaHeight(List<Widget> children, Insets[] margins, float width,
                                             VPos valignment) {
        // Every child is measured at the same width.
        float[] childWidths = createFloatArray(children.size(), width);
        float max;
        // In baseline mode the result is the tallest part above the baseline plus the tallest part
        // below it, measured across all children. For example, baselines of 10 and 20 with heights
        // of 30 and 25 give 20 + 20 = 40, not 30.
        if (valignment == VPos.BASELINE) {
            float maxAbove = 0;
            float maxBelow = 0;
            for (int i = 0; i < children.size(); i++) {
                Widget child = children.get(i);
                float baseline = child.getBaselineOffset();
                // A null margin counts as zero on that side.
                float top = margins[i] != null ? snapSpace(margins[i].top()) : 0;
                float bottom = margins[i] != null ? snapSpace(margins[i].bottom()) : 0;
                maxAbove = Math.max(maxAbove, baseline + top);
                maxBelow = Math.max(maxBelow, snapSpace(snapSize(child.prefHeight(childWidths[i]))) - baseline + bottom);
            }
            max = maxAbove + maxBelow;
        } else {
            max = 0;
            for (int i = 0; i < children.size(); i++) {
                // Here margins[i] is passed on as is, so null handling is left to
                // computeChildPrefAreaHeight. The result is 0 for an empty list.
                max = Math.max(max, computeChildPrefAreaHeight(children.get(i), margins[i], childWidths[i]));
            }
        }
        return max;
    }

}
