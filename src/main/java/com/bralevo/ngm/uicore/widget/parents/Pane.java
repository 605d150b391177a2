/*
 * Base for panels that hold child widgets and an optional layout, built from a config object and
 * written back to one. setup configures the layout, the clipped flag and the bias, then creates
 * each element of a content array as a child, and getConfig writes the children's configs back as
 * that array. Size queries go to the layout when one is set. Content bias comes from config, then
 * the layout, then Region.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.utils.tracking.SizeType;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.List;

/**
 * Panel containing any widgets
 */
public abstract class Pane extends Region {

    /**
     * Bias from config or setContentBias; null defers to the layout or Region.
     */
    private Bias bias;

    @Override
    public void setup(final JMObject<JMNode> cfg) {
        super.setup(cfg);

        // The layout is configured before any children are added.
        setupLayout(cfg);

        if (cfg.contains(CFG.CLIPPED)) {
            final boolean clipped = cfg.getBoolean(CFG.CLIPPED, false);
            setClipped(clipped);
        }
        if (cfg.contains(CFG.BIAS)) {
            bias = Bias.parse(cfg.getString(CFG.BIAS), null);
        }
        // Only the array form of content is read here; other forms are left to subclasses.
        if (cfg.isArray(CFG.CONTENT)) {
            final JMArray<JMObject<JMNode>> elements = JMM.toArray(cfg.get(CFG.CONTENT));
            for (final JMObject<JMNode> c : elements) {
                final JMObject<JMNode> wc = JMM.toObject(c);
                // A child that fails to build is logged and skipped, so the remaining children are
                // still added.
                try {
                    final Widget w = Widgets.createAndSetupWidget(wc);
                    addChildren(w);
                } catch (final Exception e) {
                    error("Can't add child " + wc, e);
                }
            }
        }
    }

    /**
     * Configures only a layout that already exists and never creates one. A layout value that is
     * not an object gets a warning, and in that case and when the value is missing, the layout is
     * set up with an empty config.
     */
    protected void setupLayout(final JMObject<JMNode> cfg) {
        if (getLayout() != null) {
            if (cfg.isObject(CFG.LAYOUT)) {
                getLayout().setup(cfg.get(CFG.LAYOUT), this);
            } else if (cfg.contains(CFG.LAYOUT)) {
                warn("Layout config provided for pane with id " + getId() + " is not a JMObject");
                getLayout().setup(new JMBasicObject<JMNode>(), this);
            } else {
                getLayout().setup(new JMBasicObject<JMNode>(), this);
            }
        }
    }

    @Override
    public JMObject<JMNode> getConfig() {
        final JMObject<JMNode> cfg = super.getConfig();
        // Written only when there are children; each child writes its own config, so nested panels
        // are written out recursively.
        final List<? extends Widget> children = getChildren();
        if (children != null && !children.isEmpty()) {
            final JMBasicArray<JMObject<JMNode>> childWidgets = new JMBasicArray<JMObject<JMNode>>();
            for (final Widget w : children) {
                childWidgets.add(w.getConfig());
            }
            cfg.put(CFG.CONTENT, childWidgets);
        }
        return cfg;
    }

    /**
     * These overrides delegate unchanged to Region.
     */
    @Override
    public boolean isClipped() {
        return super.isClipped();
    }

    @Override
    public void setClipped(final boolean c) {
        super.setClipped(c);
    }

    @Override
    public BooleanProperty clippedProperty() {
        return super.clippedProperty();
    }

    @Override
    public void setPadding(final Insets insets) {
        super.setPadding(insets);
    }

    @Override
    public Insets getPadding() {
        return super.getPadding();
    }

    @Override
    public void addChildren(final Widget... children) {
        super.addChildren(children);
    }

    @Override
    public void addChildren(final Iterable<? extends Widget> children) {
        super.addChildren(children);
    }

    @Override
    public void addChildren(final int index, final Widget... children) {
        super.addChildren(index, children);
    }

    @Override
    public void addChildren(final int index, final Iterable<? extends Widget> children) {
        super.addChildren(index, children);
    }

    @Override
    public void removeChildren(final Widget... children) {
        super.removeChildren(children);
    }

    @Override
    public void removeChildren() {
        super.removeChildren();
    }

    @Override
    public Float computeAspectRatio() {
        // A preferred size of 200x100 returns 2.0; a zero or negative side gives a warning and
        // returns null instead of a ratio.
        final float w = prefWidth(-1);
        final float h = prefHeight(-1);
        Float f;
        if (w > 0 && h > 0) {
            f = Float.valueOf(w / h);
        } else {
            warn("Can't determine auto aspect ratio for size: " + w + "x" + h);
            f = null;
        }
        return f;
    }

    @Override
    public Bias getContentBias() {
        // Precedence is the explicit bias, then the layout's bias when the layout overrides it,
        // then Region's.
        return bias != null ? bias : (
                getLayout() != null && getLayout().overrideBias() ? getLayout().getContentBias(this) : super.getContentBias());
    }

    public void setContentBias(final Bias bias) {
        this.bias = bias;
    }

    /**
     * Each size query is recorded in Stats under its SizeType before the value is computed, by the
     * layout if one is set and by Region otherwise.
     */
    @Override
    protected float computeMaxWidth(final float height) {
        Stats.computeSize(this, SizeType.HMAX);
        return getLayout() == null ? super.computeMaxWidth(height) : getLayout().computeMaxWidth(this, height);
    }

    @Override
    protected float computeMaxHeight(final float width) {
        Stats.computeSize(this, SizeType.WMAX);
        return getLayout() == null ? super.computeMaxHeight(width) : getLayout().computeMaxHeight(this, width);
    }

    @Override
    protected float computeMinWidth(final float height) {
        Stats.computeSize(this, SizeType.WMIN);
        return getLayout() == null ? super.computeMinWidth(height) : getLayout().computeMinWidth(this, height);
    }

    @Override
    protected float computeMinHeight(final float width) {
        Stats.computeSize(this, SizeType.HMIN);
        return getLayout() == null ? super.computeMinHeight(width) : getLayout().computeMinHeight(this, width);
    }

    @Override
    protected float computePrefWidth(final float height) {
        Stats.computeSize(this, SizeType.WPREF);
        return getLayout() == null ? super.computePrefWidth(height) : getLayout().computePrefWidth(this, height);
    }

    @Override
    protected float computePrefHeight(final float width) {
        Stats.computeSize(this, SizeType.HPREF);
        return getLayout() == null ? super.computePrefHeight(width) : getLayout().computePrefHeight(this, width);
    }

    /**
     * Config keys that setup reads and getConfig writes.
     */
    public interface CFG extends Region.CFG {
        String
        CLIPPED = "clipped",
        CONTENT = "content",
        BIAS = "bias",
        LAYOUT = "layout";
    }
}
