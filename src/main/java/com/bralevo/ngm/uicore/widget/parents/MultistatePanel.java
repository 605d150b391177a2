/*
 * Keeps one widget per named state, plus optional overlay widgets, as children of a pane, and
 * shows only the ones that match the current state. setup builds the widgets from the "content"
 * and "overlays" config objects, starting each one hidden and unmanaged, and then applies the
 * configured state. Any change to the state or modifier property reruns invalidateState. That
 * method picks the widget for state plus modifier, falls back to the plain state, and makes only
 * the picked content and overlay visible and managed. The disabled flag drives the modifier, and
 * getConfig writes the state maps back in the shape setup reads.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.utils.tracking.SizeType;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.properties.StringProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Panel which can show/hide its content when needed
 */
public class MultistatePanel extends Pane {

    /**
     * Bias read from config in setup; getContentBias in this class reads this field, which only
     * setup assigns.
     */
    private Bias bias;

    /**
     * Content widgets keyed by state name; each is also a child of this panel, and at most one is
     * shown at a time.
     */
    private final Map<Object, Widget> stateContent = new HashMap<Object, Widget>();
    /**
     * Overlay widgets keyed by state name, shown alongside the content picked for the same state.
     */
    private final Map<Object, Widget> stateOverlays = new HashMap<Object, Widget>();
    /**
     * Content and overlay picked by the last invalidateState run, each null when no entry matches.
     */
    private Widget current;
    private Widget overlay;

    @Override
    public void setup(final JMObject<JMNode> cfg) {
        // Pane's setup runs first. It configures a layout that is already set, reads clipped and
        // bias, and adds children only when content is an array, so the object form of content is
        // left for this method.
        super.setup(cfg);
        // A layout object with a type replaces the current layout with a new one of that type;
        // without a type, the existing layout, if any, is kept and configured.
        if (cfg.isObject(CFG.LAYOUT)) {
            final JMObject<JMNode> layoutCfg = cfg.get(CFG.LAYOUT);
            final String type = layoutCfg.getString("type");
            if (type != null) {
                setLayout(Widgets.createLayout(type));
            }
            if (getLayout() != null) {
                getLayout().setup(layoutCfg, this);
            }
        }
        if (cfg.contains(CFG.CLIPPED)) {
            final boolean clipped = cfg.getBoolean(CFG.CLIPPED, false);
            setClipped(clipped);
        }
        if (cfg.contains(CFG.BIAS)) {
            bias = Bias.parse(cfg.getString(CFG.BIAS), null);
        }
        // Here content is an object mapping state name to widget config, such as {"on": {...},
        // "off": {...}}.
        if (cfg.isObject(CFG.CONTENT)) {
            setupContent(JMM.toObject(cfg.get(CFG.CONTENT)), stateContent);
        }
        if (cfg.isObject("overlays")) {
            setupContent(JMM.toObject(cfg.get("overlays")), stateOverlays);
        }
        // The state is applied last so both maps are already filled when invalidateState runs, and
        // the named widget is shown at once.
        if (cfg.isValue("state")) {
            setState(cfg.getString("state"));
        }
    }

    /**
     * Builds each field's widget and starts it hidden and unmanaged so it takes no space until
     * picked, then records it under its field name and adds it as a child. A widget that fails to
     * build is logged and skipped, which leaves that state without a widget.
     */
    protected void setupContent(final JMObject<JMNode> cfg, final Map<Object, Widget> target) {
        for (final String state : cfg.fields()) {
            final JMObject<JMNode> wc = JMM.toObject(cfg.get(state));
            try {
                final Widget w = Widgets.createAndSetupWidget(wc);
                w.setManaged(false);
                w.setVisible(false);
                target.put(state, w);
                addChildren(w);
            } catch (final Exception e) {
                error("Can't add state " + wc, e);
            }
        }
    }

    /**
     * State widgets are written back as the "content" and "overlays" objects keyed by state name,
     * the form setup reads, in place of the plain child array, together with the current state.
     */
    @Override
    public JMObject<JMNode> getConfig() {
        final JMObject<JMNode> cfg = super.getConfig();
        if (!stateContent.isEmpty()) {
            cfg.put(CFG.CONTENT, contentConfig(stateContent));
        }
        if (!stateOverlays.isEmpty()) {
            cfg.put("overlays", contentConfig(stateOverlays));
        }
        cfg.put("state", getState());
        return cfg;
    }

    /** The state widgets' configs keyed by state name, the form setupContent reads. */
    protected JMBasicObject<JMNode> contentConfig(final Map<Object, Widget> source) {
        final JMBasicObject<JMNode> cfg = new JMBasicObject<JMNode>();
        for (final Map.Entry<Object, Widget> e : source.entrySet()) {
            cfg.put(String.valueOf(e.getKey()), e.getValue().getConfig());
        }
        return cfg;
    }

    @Override
    protected void layoutNestedParents() {
        // Only managed children are walked, so state widgets that invalidateState left unmanaged
        // are not laid out.
        final List<? extends Widget> children = getManagedChildren();
        for (int i = 0, size = children.size(); i < size; i++) {
            final Widget child = children.get(i);
            if (child instanceof ParentWidget) {
                ((ParentWidget) child).layout();
            }
        }
    }

    /**
     * Any invalidation of the state reruns invalidateState, so calling setState alone is enough to
     * switch the visible widgets.
     */
    private StringProperty curState = new StringProperty("") {
        protected void invalidate() {
            super.invalidate();
            invalidateState();
        }
    };

    public StringProperty stateProperty() {
        return curState;
    }

    public String getState() {
        return curState.getValue();
    }

    public void setState(final String state) {
        curState.setValue(state);
    }

    /**
     * Suffix appended to the state name when looking up widgets; onDisabledChange sets it.
     */
    private StringProperty curMod = new StringProperty("") {
        protected void invalidate() {
            super.invalidate();
            invalidateState();
        }
    };

    public StringProperty modProperty() {
        return curMod;
    }

    public String getMod() {
        return curMod.getValue();
    }

    public void setMod(final String mod) {
        curMod.setValue(mod);
    }

    protected void invalidateState() {
        final String state = curState.getValue();
        // content registered for state + modifier wins over the plain state
        final String stateMod = state + curMod.getValue();
        // With state "on" and modifier ":disabled", the key "on:disabled" is tried first and "on"
        // second; an empty modifier makes both lookups use the same key.
        current = stateContent.get(stateMod);
        if (current == null) {
            current = stateContent.get(state);
        }
        // Overlays fall back the same way, independently of the content lookup.
        overlay = stateOverlays.get(stateMod);
        if (overlay == null) {
            overlay = stateOverlays.get(state);
        }
        // Every child is checked, including any not registered for a state, and each one that is
        // neither the picked content nor the picked overlay is hidden and unmanaged. If no entry
        // matches, all children end up hidden.
        final List<Widget> children = children();
        for (int i = 0, childrenSize = children.size(); i < childrenSize; i++) {
            final Widget child = children.get(i);
            final boolean shown = child == current || child == overlay;
            child.setVisible(shown);
            child.setManaged(shown);
        }
    }

    public Widget getCurrent() {
        return current;
    }

    public Widget getOverlay() {
        return overlay;
    }

    protected Map<Object, Widget> getStateContent() {
        return stateContent;
    }

    protected Map<Object, Widget> getStateOverlays() {
        return stateOverlays;
    }

    @Override
    protected void onDisabledChange() {
        super.onDisabledChange();
        // Disabling makes lookups try state + ":disabled" first, so a state can register a
        // separate widget for its disabled look.
        setMod(isDisabled() ? ":disabled" : "");
    }

    @Override
    public Bias getContentBias() {
        // Precedence is the bias from config, then the layout's bias when the layout overrides it,
        // then the inherited bias.
        return bias != null ? bias : (
                getLayout() != null && getLayout().overrideBias() ? getLayout().getContentBias(this) : super.getContentBias());
    }

    /**
     * Each size query is recorded in Stats first. The layout then computes the value when one is
     * set, and the inherited computation is used otherwise.
     */
    @Override
    protected float computeMaxWidth(float height) {
        Stats.computeSize(this, SizeType.HMAX);
        return getLayout() == null ? super.computeMaxWidth(height) : getLayout().computeMaxWidth(this, height);
    }

    @Override
    protected float computeMaxHeight(float width) {
        Stats.computeSize(this, SizeType.WMAX);
        return getLayout() == null ? super.computeMaxHeight(width) : getLayout().computeMaxHeight(this, width);
    }

    @Override
    protected float computeMinWidth(float height) {
        Stats.computeSize(this, SizeType.WMIN);
        return getLayout() == null ? super.computeMinWidth(height) : getLayout().computeMinWidth(this, height);
    }

    @Override
    protected float computeMinHeight(float width) {
        Stats.computeSize(this, SizeType.HMIN);
        return getLayout() == null ? super.computeMinHeight(width) : getLayout().computeMinHeight(this, width);
    }

    @Override
    protected float computePrefWidth(float height) {
        Stats.computeSize(this, SizeType.WPREF);
        return getLayout() == null ? super.computePrefWidth(height) : getLayout().computePrefWidth(this, height);
    }

    @Override
    protected float computePrefHeight(float width) {
        Stats.computeSize(this, SizeType.HPREF);
        return getLayout() == null ? super.computePrefHeight(width) : getLayout().computePrefHeight(this, width);
    }
}
