/*
 * Lets widgets carry named configuration states under the "@S" key of their setup config and
 * switches them between those states later. A listener registered with the widget lifecycle
 * dispatcher in the constructor stores each widget's state table as a widget property and merges
 * the default state into its setup config. The static applyConfig methods then re-run setup on a
 * widget, and optionally on its descendants, with one named state. A manager must exist before
 * widgets are set up for their tables to be recorded; shutdown() removes the listener.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;

import java.util.List;

public class ConfigStateManager {

    /**
     * Key used both in the setup config and as the widget property that holds the state table.
     */
    public static final String CFG_KEY = "@S";
    /**
     * Entry in the state table naming the state merged in at setup: either an object or the name
     * of another entry.
     */
    public static final String CFG_DEFAULT = "#default";

    private StateLifecycleListener widgetsListener;

    public ConfigStateManager() {
        widgetsListener = createWidgetsListener();
        Widgets.getLifecycleDispatcher().addListener(widgetsListener);
    }

    public void shutdown() {
        if (widgetsListener != null) {
            Widgets.getLifecycleDispatcher().removeListener(widgetsListener);
        }
    }

    /**
     * Factory for the listener, so subclasses can supply their own.
     */
    protected StateLifecycleListener createWidgetsListener() {
        return new StateLifecycleListener();
    }

    public static void applyConfig(String state, Widget w) {
        applyConfig(state, w, true);
    }

    /**
     * Widgets without a state table, or whose table lacks the state, are left as they are, but
     * their children are still visited when processChildren is set; a null widget is skipped.
     */
    public static void applyConfig(String state, Widget w, boolean processChildren) {
        if (w != null) {
            // The property read back is the object that the listener stored under "@S".
            JMObject<JMNode> sConf = (JMObject<JMNode>) w.getProperty(CFG_KEY);
            if (sConf != null && sConf.contains(state)) {
                w.setup(JMM.toObject(sConf.get(state)));
            }
            if (processChildren && w instanceof ParentWidget) {
                for (Widget child : ((ParentWidget) w).getChildren()) {
                    applyConfig(state, child, processChildren);
                }
            }
        }
    }

    public static void applyConfig(String state, List<? extends Widget> widgets, boolean processChildren) {
        // A null list is ignored.
        if (widgets != null) {
            for (Widget w : widgets) {
                applyConfig(state, w, processChildren);
            }
        }
    }

    protected static class StateLifecycleListener extends WidgetLifecycleListener.Stub {

        @Override
        public void onSetup(Widget w, JMObject<JMNode> cfg) {
            // Example: "@S": {"#default": "idle", "idle": {...}, "win": {...}} stores the table,
            // resolves "idle" through the value and merges the idle object into cfg; a later
            // applyConfig("win", w) applies the win object.
            if (cfg.contains(CFG_KEY)) {
                JMObject<JMNode> sConf = JMM.toObject(cfg.get(CFG_KEY));
                w.setProperty(CFG_KEY, sConf);
                JMNode def = sConf.get(CFG_DEFAULT);
                if (def != null) {
                    // A plain value is taken as the name of another entry; only an object result
                    // is merged, so a name that leads to no object entry merges nothing.
                    if (JMHelper.isValue(def)) {
                        def = sConf.get(JMHelper.asValue(def).asText());
                    }
                    if (JMHelper.isObject(def)) {
                        JMM.merge(cfg, JMM.toObject(def));
                    }
                }
            }
        }

    }

}
