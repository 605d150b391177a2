/*
 * Image button whose text is drawn by an inner Label anchored inside it, with optional extra
 * children built from config. setup runs the base setup, then the layout, the label and the
 * "content" children, then the "update-config" flag, and calls init on the first setup only. While
 * updateConfig is true, init and every later state change send the hover-aware state name,
 * lowercased, to ConfigStateManager. The text setters are forwarded to the label, so the label
 * carries all text and text formatting.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.ui.ConfigStateManager;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

public class CompositeButton extends ImageButton {

    /**
     * Set by the first setup so that later setup calls do not run init again.
     */
    protected boolean initialized;
    protected Label label;

    /**
     * Defaults to true, and the "update-config" boolean in config can switch it off. It is read
     * before each call to ConfigStateManager.
     */
    protected boolean updateConfig = true;

    public CompositeButton() {
        // The call dispatches to the override below, so the label gets shrink and grow on and
        // unproportional fitting off.
        setTextFit(true, true, false);
        AnchorLayout layout = new AnchorLayout();
        layout.setRelative(true);
        setLayout(layout);
        AnchorLayout.setAnchors(getLabel(), 0f);
        addChildren(getLabel());
    }

    /**
     * Creates the label on first use. The constructor and every text setter go through here, so
     * they always get a non-null label.
     */
    public Labeled getLabel() {
        if (label == null) {
            label = new Label();
        }
        return label;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        setupLayout(cfg);

        // Only an object under "label" configures the label; values of any other type are ignored.
        if (cfg.isObject("label")) {
            getLabel().setup(JMM.toObject(cfg.get("label")));
        }
        if (cfg.isArray("content")) {
            JMArray<JMObject<JMNode>> elements = JMM.toArray(cfg.get("content"));
            // Each entry is built as a widget and appended. If one entry fails, it is logged and
            // the remaining entries still load.
            for (JMObject<JMNode> c : elements) {
                JMObject<JMNode> wc = JMM.toObject(c);
                try {
                    Widget w = Widgets.createAndSetupWidget(wc);
                    addChildren(w);
                } catch (Exception e) {
                    error("Can't add child " + wc, e);
                }
            }
        }

        // The flag is read before init below, so "update-config": false also suppresses the first
        // applyConfig.
        if (cfg.contains("update-config")) {
            setUpdateConfig(cfg.getBoolean("update-config"));
        }

        if (!initialized) {
            initialized = true;
            init();
        }
    }

    /**
     * Applies the config for the state the button starts in. invalidateState repeats this on every
     * later state change.
     */
    protected void init() {
        if (isUpdateConfig()) {
            ConfigStateManager.applyConfig(getStateDependsOnHover(getState()).name().toLowerCase(), this);
        }
    }

    /**
     * A "layout" object with a "type" replaces the constructor's AnchorLayout with a new layout of
     * that type. Without a type, the existing layout is set up with that object. A non-object
     * "layout" logs a warning and, like a missing key, sets up the layout with an empty object.
     */
    protected void setupLayout(JMObject<JMNode> cfg) {
        if (cfg.isObject("layout")) {
            String type = ((JMObject)cfg.get("layout")).getString("type");
            if (type != null) {
                setLayout(Widgets.createLayout(type));
            }
        }

        if (getLayout() != null) {
            if (cfg.isObject("layout")) {
                getLayout().setup((JMObject<JMNode>) cfg.get("layout"), this);
            } else if (cfg.contains("layout")) {
                warn("Layout config provided for pane with id " + getId() + " is not a JMObject");
                getLayout().setup(new JMBasicObject<JMNode>(), this);
            } else {
                getLayout().setup(new JMBasicObject<JMNode>(), this);
            }
        }
    }

    public boolean isUpdateConfig() {
        return updateConfig;
    }

    public void setUpdateConfig(boolean updateConfig) {
        this.updateConfig = updateConfig;
    }

    @Override
    protected void invalidateState() {
        // Superclass state handling runs first, then the per-state config is reapplied under the
        // state enum's name in lower case.
        super.invalidateState();
        if (isUpdateConfig()) {
            ConfigStateManager.applyConfig(getStateDependsOnHover(getState()).name().toLowerCase(), this);
        }
    }

    @Override
    protected void invalidateFormat() {
        // Sends the current state's text format to the label instead of applying it to the button
        // itself.
        getLabel().setTextFormat(getStateFormat());
    }

    @Override
    public void setTextFormat(TextFormat format) {
        super.setTextFormat(format);
        getLabel().setTextFormat(format);
    }

    @Override
    public void setText(String text) {
        // Text goes only to the label; super.setText is not called.
        getLabel().setText(text);
    }

    @Override
    public void setTextAlign(Pos align) {
        getLabel().setTextAlign(align);
    }

    @Override
    public void setTextFit(boolean shrink, boolean grow, boolean unproportional) {
        getLabel().setTextFit(shrink, grow, unproportional);
    }

    @Override
    public void setNowrap(boolean nowrap) {
        getLabel().setNowrap(nowrap);
    }

    @Override
    public void setWrapWidth(float width) {
        getLabel().setWrapWidth(width);
    }
}
