package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Told about widget types being registered and about each widget's creation, setup from its
 * config and destruction.
 */
public interface WidgetLifecycleListener {

    void onRegister(String type, Class<? extends Widget> clazz);

    void onCreate(Widget widget);

    void onSetup(Widget widget, JMObject<JMNode> cfg);

    void onDestroy(Widget widget);

    /** Listener that ignores everything; override what is needed. */
    class Stub implements WidgetLifecycleListener {

        @Override
        public void onRegister(String type, Class<? extends Widget> clazz) {
        }

        @Override
        public void onCreate(Widget widget) {
        }

        @Override
        public void onSetup(Widget widget, JMObject<JMNode> cfg) {
        }

        @Override
        public void onDestroy(Widget widget) {
        }
    }

    /**
     * Passes each notification to the added listeners, in the order they were added. A listener
     * may add or remove listeners while being notified; that takes effect from the next one.
     */
    class Dispatcher implements WidgetLifecycleListener {

        private final List<WidgetLifecycleListener> listeners = new ArrayList<WidgetLifecycleListener>();

        public void addListener(WidgetLifecycleListener listener) {
            // A listener already present (by equals) is not added again, so it is notified once
            // per event.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeListener(WidgetLifecycleListener listener) {
            // Removing a listener that was never added does nothing.
            listeners.remove(listener);
        }

        /**
         * Copied before each notification so that adds or removes made by a listener neither
         * disturb the running loop nor raise a ConcurrentModificationException.
         */
        private WidgetLifecycleListener[] snapshot() {
            return listeners.toArray(new WidgetLifecycleListener[0]);
        }

        @Override
        public void onRegister(String type, Class<? extends Widget> clazz) {
            // A listener that throws ends the loop; those after it are not notified. The same
            // holds for every notification below.
            for (WidgetLifecycleListener l : snapshot()) {
                l.onRegister(type, clazz);
            }
        }

        @Override
        public void onCreate(Widget widget) {
            for (WidgetLifecycleListener l : snapshot()) {
                l.onCreate(widget);
            }
        }

        @Override
        public void onSetup(Widget widget, JMObject<JMNode> cfg) {
            for (WidgetLifecycleListener l : snapshot()) {
                l.onSetup(widget, cfg);
            }
        }

        @Override
        public void onDestroy(Widget widget) {
            for (WidgetLifecycleListener l : snapshot()) {
                l.onDestroy(widget);
            }
        }
    }
}
