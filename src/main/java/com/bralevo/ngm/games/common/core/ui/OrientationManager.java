/*
 * Keeps widgets whose setup config holds an "@O" section in step with the device orientation. The
 * constructor registers a lifecycle listener, so each widget set up from then on gets its config
 * merged with the section for the current orientation (or the single supported one) and is
 * remembered. init() then subscribes to stage orientation changes. A game limited to one
 * orientation only pauses and resumes on them, while a game supporting both sets every remembered
 * widget up again from its section for the new orientation.
 */
package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager for handling orientation switch.
 * Automatically handles orientable widgets.
 */
public class OrientationManager {

    /**
     * Created in the constructor; its list of remembered widgets is what switchOrientation and
     * reset work on.
     */
    private OrientableWidgetLifecycleListener widgetsListener;
    // handles device orientation switch
    private InvalidationListener<ReadOnlyProperty<Orientation>> orientListener;

    public OrientationManager() {
        widgetsListener = createWidgetsListener();
        Widgets.getLifecycleDispatcher().addListener(widgetsListener);
    }

    /**
     * Must be called once game configuration is loaded and orientation is reported by the container.
     */
    public void init() {
        // Created only here, so calling shutdown before init skips it through the null check.
        orientListener = createOrientListener();
        Stage.orientationProperty().addListener(orientListener);
        // Applies the orientation already reported, so the game is gated or laid out without
        // waiting for the first change.
        if (Stage.orientation() != null) {
            orientListener.invalidated(Stage.orientationProperty());
        }
    }

    public void shutdown() {
        if (orientListener != null) {
            Stage.orientationProperty().removeListener(orientListener);
        }
        if (widgetsListener != null) {
            Widgets.getLifecycleDispatcher().removeListener(widgetsListener);
        }
    }

    public void reset() {
        if (widgetsListener != null) {
            // Only forgets the remembered widgets; the lifecycle listener stays registered and
            // keeps collecting widgets set up later.
            widgetsListener.orientableWidgets.clear();
        }
    }

    /**
     * Should be called to relayout orientable widgets according to the given orientation.
     */
    protected void switchOrientation(Orientation orientation){
        // Relies on widgetsListener being non-null, which the constructor ensures unless an
        // overriding createWidgetsListener returns null.
        widgetsListener.switchOrientation(orientation);
    }

    protected InvalidationListener<ReadOnlyProperty<Orientation>> createOrientListener() {
        return new InvalidationListener<ReadOnlyProperty<Orientation>>() {
            @Override
            public void invalidated(ReadOnlyProperty<Orientation> orient) {
                // With a single supported orientation no relayout happens, because the layout was
                // fixed at setup. Turning to the other orientation pauses the game and stops
                // rendering, and turning back resumes both.
                if (GameContext.config().getSupportedOrientation() != GameConfiguration.SupportedOrientation.BOTH) {
                    if (!GameContext.config().isOrientationSupported(orient.getValue())) {
                        GameContext.pause();
                        Stage.stopRender();
                    } else {
                        GameContext.resume();
                        Stage.startRender();
                    }
                } else {
                    switchOrientation(orient.getValue());
                }
            }
        };
    }

    protected OrientableWidgetLifecycleListener createWidgetsListener(){
        return new OrientableWidgetLifecycleListener();
    }

    /**
     * Handles orientable widgets for layout adaptation.
     */
    protected static class OrientableWidgetLifecycleListener extends WidgetLifecycleListener.Stub {

        /**
         * Key of the config entry that holds one sub-object per orientation, each keyed by the
         * lowercased orientation name.
         */
        static final String CFG_KEY = "@O";

        private List<OrientableWidget> orientableWidgets = new ArrayList<OrientableWidget>();

        @Override
        public void onSetup(Widget w, JMObject<JMNode> cfg) {
            if (cfg.contains(CFG_KEY)) {
                //merge default layout with the one specific for supported orientation
                Enum supportedOrientation = GameContext.config().getSupportedOrientation();
                // With BOTH supported the key comes from the stage's current orientation,
                // otherwise from the name of the configured value, lowercased in either case.
                String orient = (supportedOrientation == GameConfiguration.SupportedOrientation.BOTH
                        ? Stage.orientation() : supportedOrientation).name()
                        .toLowerCase();
                JMObject<JMNode> oConf = JMM.toObject(cfg.get(CFG_KEY));
                // Merges the section for the chosen orientation into the widget's own config.
                JMM.merge(cfg, JMM.toObject(oConf.get(orient)));
                // The whole "@O" object is kept so a later switch can pick any orientation's
                // section; a widget set up twice is remembered twice.
                orientableWidgets.add(new OrientableWidget(w, oConf));
            }
        }

        protected void switchOrientation(Orientation orientation){
            for (OrientableWidget wcf : orientableWidgets) {
                wcf.switchTo(orientation);
            }
        }
    }

    protected static class OrientableWidget {
        /** The widget */
        private Widget widget;
        /** The widget config for orientation specific layouts */
        private JMObject<JMNode> cfg;

        OrientableWidget(Widget w, JMObject<JMNode> cfg) {
            this.widget = w;
            this.cfg = cfg;
        }

        public Widget getWidget() {
            return widget;
        }

        public JMObject<JMNode> getCfg() {
            return cfg;
        }

        public void switchTo(Orientation orient) {
            // Sets the widget up with only the section for the new orientation, looked up by the
            // same lowercased enum name as in onSetup.
            getWidget().setup(JMM.toObject(getCfg().get(orient.name().toLowerCase())));
        }
    }
}
