/*
 * Switches widget configuration between right- and left-handed layouts. Its lifecycle listener
 * watches every widget setup: when a config carries an "@H" object, the sub-object for the current
 * hand is merged in, and the widget is remembered together with that "@H" object. When the
 * left-hand setting changes, the hand listener calls switchHand, which runs setup again on each
 * remembered widget with the matching "right" or "left" sub-object. The constructor registers both
 * listeners, init applies the current hand once, reset forgets remembered widgets, and shutdown
 * unregisters the listeners.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.utils;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HandManager {

    /**
     * Overridable factory methods initialize these three fields in this order, before any subclass
     * constructor body runs, so overrides must not depend on subclass fields. Any of them may
     * return null, which the null checks below treat as turning that part off.
     */
    protected final HandWidgetLifecycleListener widgetsListener = createWidgetsListener();

    protected final InvalidationListener<ReadOnlyProperty<Boolean>> handListener = createHandListener();

    protected final BooleanProperty handProperty = getHandProperty();

    public HandManager() {
        if (null != widgetsListener) {
            Widgets.getLifecycleDispatcher().addListener(widgetsListener);
        }
        if (null != handProperty && null != handListener) {
            handProperty.addListener(handListener);
        }
    }

    /**
     * Runs the hand listener directly with the property, so the current hand is applied to
     * remembered widgets without waiting for an invalidation.
     */
    public void init(){
        if (null != handProperty && null != handListener) {
            handListener.invalidated(handProperty);
        }
    }

    protected BooleanProperty getHandProperty() {
        return RouletteGame.settings().getLeftHandProperty();
    }

    /**
     * The property value must be non-null because Hand.valueOf unboxes it; true maps to LEFT and
     * false to RIGHT.
     */
    protected Hand getCurrentHand(){
        return Hand.valueOf(handProperty.getValue());
    }

    /**
     * Forgets remembered widgets but keeps both listeners registered, so widgets set up afterwards
     * are still tracked.
     */
    public void reset() {
        if (null != widgetsListener) {
            widgetsListener.handSwitchableWidgets.clear();
        }
    }

    /**
     * Unregisters the listeners but leaves the remembered list as it is; call reset as well to
     * drop the widget references.
     */
    public void shutdown() {
        if (null != widgetsListener) {
            Widgets.getLifecycleDispatcher().removeListener(widgetsListener);
        }
        if (null != handProperty && null != handListener) {
            handProperty.removeListener(handListener);
        }
    }

    protected void switchHand(Hand hand){
        if(null != widgetsListener){
            widgetsListener.switchHand(hand);
        }
    }

    protected InvalidationListener<ReadOnlyProperty<Boolean>> createHandListener() {
        return new InvalidationListener<ReadOnlyProperty<Boolean>>() {
            @Override
            public void invalidated(ReadOnlyProperty<Boolean> observable) {
                switchHand(Hand.valueOf(observable.getValue()));
            }
        };
    }

    protected HandWidgetLifecycleListener createWidgetsListener() {
        return new HandWidgetLifecycleListener();
    }

    /**
     * Declared non-static so it can read the outer manager's current hand during onSetup.
     */
    protected class HandWidgetLifecycleListener extends WidgetLifecycleListener.Stub {

        /** Field that contains hand configurations
         <pre>
             "table_widget" : {
             "classes" : "center_center",
             "@H": {
             "right" :{
             "rotation": 90,
             "outSlice": "/cwp/slices_vertical/right",
             "overSlice": "/cwp/slices_vertical/right_hover",
             "pressSlice": "/cwp/slices_vertical/right_press",
             "scheme": "cwp/vtr-right",
             "x": 888.4,
             "y": 444
             },
             "left": {
             "rotation": 270,
             "icon": null,
             "outSlice": "/cwp/slices_vertical/left",
             "overSlice": "/cwp/slices_vertical/left_hover",
             "pressSlice": "/cwp/slices_vertical/left_press",
             "scheme": "cwp/vtr-left",
             "x": 229,
             "y": 444

             }
             }
             }
         </pre> */
        private final static String CFG_KEY = "@H";

        /** List containing widgets and their configuration matched to hand indexes
         <pre>
             [
             {
             "right" :{
             "rotation": 90,
             "outSlice": "/cwp/slices_vertical/right",
             "overSlice": "/cwp/slices_vertical/right_hover",
             "pressSlice": "/cwp/slices_vertical/right_press",
             "scheme": "cwp/vtr-right",
             "x": 888.4,
             "y": 444
             },
             "left": {
             "rotation": 270,
             "icon": null,
             "outSlice": "/cwp/slices_vertical/left",
             "overSlice": "/cwp/slices_vertical/left_hover",
             "pressSlice": "/cwp/slices_vertical/left_press",
             "scheme": "cwp/vtr-left",
             "x": 229,
             "y": 444

             }
             }
             ]
         </pre> */
        private final List<HandSwitchableWidget> handSwitchableWidgets = new ArrayList<HandSwitchableWidget>();

        public HandWidgetLifecycleListener() {
        }

        @Override
        public void onSetup(Widget w, JMObject<JMNode> cfg) {
            // Example: with the current hand LEFT, the "left" object under "@H" is merged into
            // cfg, while the whole "@H" object is kept for later switches. Locale.ROOT makes
            // "RIGHT" lowercase to "right" whatever the default locale is.
            if (cfg.contains(CFG_KEY)) {
                final JMObject<JMNode> hConf = JMM.toObject(cfg.get(CFG_KEY));
                JMM.merge(cfg, JMM.toObject(hConf.get(getCurrentHand().name().toLowerCase(Locale.ROOT))));
                updateConfigForWidget(w, hConf);
            }
        }

        /**
         * Widgets are matched by identity, so a widget set up again replaces its entry instead of
         * adding a second one; new widgets are appended in setup order.
         */
        private void updateConfigForWidget(Widget w, JMObject<JMNode> hConf) {
            for (int i = 0;i < handSwitchableWidgets.size();i++) {
                if (handSwitchableWidgets.get(i).getWidget() == w) {
                    handSwitchableWidgets.set(i, new HandSwitchableWidget(w, hConf));
                    return;
                }
            }
            handSwitchableWidgets.add(new HandSwitchableWidget(w, hConf));
        }

        /**
         * Applies the chosen hand's sub-object to every remembered widget, in the order they were
         * first set up.
         */
        protected void switchHand(Hand hand) {
            for (HandSwitchableWidget wcf : handSwitchableWidgets) {
                wcf.switchTo(hand);
            }
        }

    }

    protected static class HandSwitchableWidget {

        private final Widget widget;

        private final JMObject<JMNode> cfg;

        HandSwitchableWidget(Widget widget, JMObject<JMNode> cfg) {
            this.widget = widget;
            this.cfg = cfg;
        }

        public Widget getWidget() {
            return widget;
        }

        public JMObject<JMNode> getCfg() {
            return cfg;
        }

        public void switchTo(Hand hand) {
            getWidget().setup(JMM.toObject(cfg.get(hand.name().toLowerCase(Locale.ROOT))));
        }
    }

    public static enum Hand {

        RIGHT, LEFT;

        public Hand opposite(){
            return this == LEFT ? RIGHT : LEFT;
        }

        public boolean isRight() {
            return this == RIGHT;
        }

        public boolean isLeft() {
            return this == LEFT;
        }

        public static Hand valueOf(Boolean isLeftHand) {
            return isLeftHand ? LEFT : RIGHT;
        }

    }
}
