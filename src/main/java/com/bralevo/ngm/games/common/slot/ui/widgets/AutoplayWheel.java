/*
 * A stacked autoplay wheel holding named wheel selectors, of which one is shown at a time, plus an
 * overlay and a glow layer. setup builds the selectors, overlay and glow from config, then picks
 * the active selector from the current regulations, and a RegulationEvent repeats that choice. The
 * "limited" selector is used when regulations forbid playing until a feature, and "full"
 * otherwise. On GameResetEvent the wheel removes its own event handlers and stops reacting to
 * regulation changes.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.model.Regulations;
import com.bralevo.ngm.games.common.core.platform.events.RegulationEvent;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoplayWheel extends StackPanel {

    /**
     * Holds the registrations made in the constructor so that reset can remove them.
     */
    protected List<HandlerRegistration> handlers = new ArrayList<>();
    Selectors selectors;
    Region overlay;
    AnchorPanel glowPanel;
    
    public AutoplayWheel() {
        setSnapToPixel(false);
        setAlignment(Pos.BOTTOM_CENTER);

        selectors = new Selectors();
        overlay = new StackPanel();
        glowPanel = new AnchorPanel();
        glowPanel.setRelative(true);
        
        setMinSize(1, 1);

        addChildren(selectors, overlay, glowPanel);

        // Regulations may still be null at setup, so the active selector is chosen again whenever
        // they change.
        handlers.add(Events.addHandler(RegulationEvent.class, new Handler<RegulationEvent>() {
            @Override
            public void handle(RegulationEvent event) {
                applayRegulation(GameContext.regulations());
            }
        }));

        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));

    }

    @Override
    public boolean isPropagative() {
        return false;
    }
    
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.isObject("selectors")) {
            setupSelectors(JMM.toObject(cfg.get("selectors")));
        }

        // A plain value only sets the existing overlay's background. An object replaces the
        // overlay with a new widget, which then sits after the glow panel in the child order.
        if (cfg.contains("overlay")) {
            if (cfg.isValue("overlay")) {
                overlay.setBackground(new Background((JMNode) cfg.get("overlay")));
            } else {
                removeChildren(overlay);
                overlay = (Region) Widgets.createAndSetupWidget((JMObject) cfg.get("overlay"));
                addChildren(overlay);
            }
        }

        if (cfg.contains("glow")) {
            JMObject<JMNode> wc = (JMObject) cfg.get("glow");
            // Without a "type" field, the glow widget is created as type "mock".
            Widget w = Widgets.createWidget(wc.getString("type", "mock"));
            w.setup(wc);
            glowPanel.addChildren(w);
        }

        // Skipped while regulations are still null; the RegulationEvent handler applies them
        // later.
        Regulations reg = GameContext.regulations();
        if (reg != null) {
            applayRegulation(reg);
        }
    }

    protected void setupSelectors(JMObject<JMNode> cfg) {
        selectors.clear();
        // Each field key becomes a selector name, and the first one added starts visible. The keys
        // matter because setActiveSelector looks selectors up by SELECTOR_TYPE names.
        for (String key : cfg.fields()) {
            WheelSelector wheel = new WheelSelector();
            wheel.setup(JMM.toObject(cfg.get(key)));
            wheel.setSnapToPixel(false);
            selectors.addSelector(key, wheel);
        }
    }

    public WheelSelector getSelector() {
        return selectors.getCurrent();
    }

    /**
     * Constant names are used as selector keys, so they must match the "selectors" field names in
     * config exactly, including case.
     */
    public static enum SELECTOR_TYPE {
        full, 
        limited
    }
        
    protected void applayRegulation(Regulations reg) {
        if (reg.isForbidUntilFeature()) {
            selectors.setActiveSelector(SELECTOR_TYPE.limited);
        } else {
            selectors.setActiveSelector(SELECTOR_TYPE.full);
        }
    }

    @Override
    public Float getAspectRatio() {
        Background bg = getBackground();
        // Uses the background's preferred size when one is set: 400 by 200 gives 2.0.
        return bg != null ? Float.valueOf(bg.getPrefWidth() / bg.getPrefHeight()) : super.getAspectRatio();
    }

    public BooleanProperty getGlowVisibleProperty() {
        return glowPanel.visibleProperty();
    }
    
    /**
     * Only unregisters the event handlers; children and selectors are left as they are.
     */
    protected void reset() {
        for (HandlerRegistration reg : handlers) {
            reg.removeHandler();
        }
    }
    
    static class Selectors extends StackPanel {

        WheelSelector current;
        Map<String, WheelSelector> items = new HashMap<>();

        Selectors() {
            setAlignment(Pos.BOTTOM_CENTER);
        }

        /**
         * The first selector added becomes current and visible; later ones start hidden.
         */
        void addSelector(String key, WheelSelector wheel) {
            items.put(key, wheel);
            addChildren(wheel);

            if (current == null) {
                current = wheel;                
                wheel.setVisible(true);
            } else {
                wheel.setVisible(false);
            }
        }

        void clear() {
            items.clear();
            current = null;
        }

        WheelSelector getCurrent() {
            return current;
        }

        boolean setActiveSelector(SELECTOR_TYPE type) {
            
            boolean found = false;

            // An unknown key leaves the current selector shown and returns false. A known key
            // implies current is non-null, since the first addSelector set it.
            if (items.containsKey(type.name())) {
                current.setVisible(false);
                current = items.get(type.name());
                current.setVisible(true);
                found = true;
            }
            return found;
        }
    }
}
