/*
 * Switches widget configuration by stage size. Its lifecycle listener watches widget setups: when
 * a config carries an "@M" object, the sub-object whose key matches the current stage is merged
 * in, and the widget is remembered together with its "@M" object. A listener on the stage size
 * property chooses the key again for each remembered widget and calls setup with the chosen
 * sub-object. Keys are tried in field order and the first match wins; when none matches, "0x0" is
 * used.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.utils;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MediaManager {

    /**
     * Returned when no key matches. "0x0" itself fits the exact-resolution pattern, so it is
     * checked against the stage size first, and the fallback returns it anyway if that check
     * fails.
     */
    public final static String DEFAULT_CONFIG_KEY = "0x0";

    protected final MediaWidgetLifecycleListener widgetsListener = createWidgetsListener();

    /**
     * Unlike the widgets listener, this listener is created inside the constructor, after the
     * widgets listener has been registered.
     */
    protected final InvalidationListener<ReadOnlyProperty<IPoint2D>> mediaListener;

    public MediaManager() {
        Widgets.getLifecycleDispatcher().addListener(widgetsListener);
        mediaListener = createMediaListener();
        Stage.sizeProperty().addListener(mediaListener);
    }

    public void reset() {
        if (null != widgetsListener) {
            widgetsListener.mediaSwitchableWidgets.clear();
        }
    }

    public void shutdown() {
        if (null != mediaListener) {
            Stage.sizeProperty().removeListener(mediaListener);
        }
        if (null != widgetsListener) {
            Widgets.getLifecycleDispatcher().removeListener(widgetsListener);
        }
    }

    /**
     * Reached on every stage size invalidation; it chooses and applies the size-specific
     * sub-object again for each remembered widget.
     */
    protected void switchHand(){
        if(null != widgetsListener){
            widgetsListener.switchMediaConfig();
        }
    }

    protected InvalidationListener<ReadOnlyProperty<IPoint2D>> createMediaListener() {
        return new InvalidationListener<ReadOnlyProperty<IPoint2D>>() {
            @Override
            public void invalidated(ReadOnlyProperty<IPoint2D> observable) {
                switchHand();
            }
        };
    }

    protected MediaWidgetLifecycleListener createWidgetsListener() {
        return new MediaWidgetLifecycleListener();
    }

    protected static class MediaWidgetLifecycleListener extends WidgetLifecycleListener.Stub {

        /** Field that contains media configurations
         <pre>
             "table_widget" : {
             "classes" : "center_center",
             "@M": {
             "950x570":{
             "@S": 0.8
             },
             "0x0": {
             "@S": 1
             }
             }
             }
         </pre> */
        private final static String CFG_KEY = "@M";

        /** List containing widgets and their configuration matched to media properties
         <pre>
             [
             {
             "950x570":{
             "@S": 0.8
             },
             "0x0": {
             "@S": 1
             }
             }
             ]
         </pre> */
        private final List<MediaSwitchableWidget> mediaSwitchableWidgets = new ArrayList<MediaSwitchableWidget>();

        public MediaWidgetLifecycleListener() {
        }

        @Override
        public void onSetup(Widget w, JMObject<JMNode> cfg) {
            // Example: on a 950x570 stage the "950x570" object ("@S" 0.8) is merged into cfg, and
            // on any other size "0x0" ("@S" 1) is used. The whole "@M" object is kept for later
            // size changes.
            if (cfg.contains(CFG_KEY)) {
                final JMObject<JMNode> mConf = JMM.toObject(cfg.get(CFG_KEY));
                JMM.merge(cfg, JMM.toObject(mConf.get(getMediaConfig(mConf))));
                updateConfigForWidget(w, mConf);
            }
        }

        /**
         * Widgets are matched by identity, so a widget set up again replaces its entry rather than
         * being listed twice.
         */
        protected void updateConfigForWidget(Widget w, JMObject<JMNode> hConf) {
            for (int i = 0;i < mediaSwitchableWidgets.size();i++) {
                if (mediaSwitchableWidgets.get(i).getWidget() == w) {
                    mediaSwitchableWidgets.set(i, new MediaSwitchableWidget(w, hConf));
                    return;
                }
            }
            mediaSwitchableWidgets.add(new MediaSwitchableWidget(w, hConf));
        }

        protected void switchMediaConfig() {
            for (MediaSwitchableWidget wcf : mediaSwitchableWidgets) {
                String mediaConfig = getMediaConfig(wcf.getCfg());
                wcf.switchTo(mediaConfig);
            }
        }

        /**
         * Keys are checked in the order fields() returns them and the first match is returned, so
         * when keys overlap the preferred one must come first. Three formats are accepted: exact
         * "1000x600", range "900->1100x500->700" with inclusive bounds, and ">1.5" or "<1.5"
         * compared strictly against width divided by height. Any other key only logs a warning and
         * is skipped.
         */
        protected String getMediaConfig(JMObject<JMNode> cfg) {
            for (String s : cfg.fields()) {
                if(s.matches("\\d+x\\d+")){
                    if(checkExactResolution(s)){
                        return s;
                    }
                } else if(s.matches("\\d+->\\d+x\\d+->\\d+")){
                    if(checkResolutionInRange(s)){
                        return s;
                    }
                } else if(s.matches("(>|<)(\\d+\\.?\\d*|\\.\\d+)")){
                    if(checkRatio(s)){
                        return s;
                    }
                } else{
                    Logger.warn("[MediaManager] Unsupported property: " + s);
                }
            }
            return DEFAULT_CONFIG_KEY;
        }

        /**
         * Digit strings beyond the int range still fit the pattern, but they make Integer.parseInt
         * throw NumberFormatException.
         */
        protected boolean checkExactResolution(String config){
            String[] chunks = config.split("x");
            int width = Integer.parseInt(chunks[0]);
            int height = Integer.parseInt(chunks[1]);
            return width == Stage.width() && height == Stage.height();
        }

        /**
         * Example: "900->1100x500->700" splits on "x" into "900->1100" and "500->700". A 1000x600
         * stage matches because both values lie within the bounds. A reversed range such as
         * "1100->900" never matches.
         */
        protected boolean checkResolutionInRange(String config){
            boolean result = true;
            String[] chunks = config.split("x");
            String[] widthValues = chunks[0].split("->");
            String[] heightValues = chunks[1].split("->");
            int widthFrom = Integer.parseInt(widthValues[0]);
            int widthTo = Integer.parseInt(widthValues[1]);
            int heightFrom = Integer.parseInt(heightValues[0]);
            int heightTo = Integer.parseInt(heightValues[1]);
            if(widthFrom > widthTo || heightFrom > heightTo){
                result = false;
            } else if(!(isInRange(widthFrom, widthTo, Stage.width()) && isInRange(heightFrom, heightTo, Stage.height()))){
                result = false;
            }
            return result;
        }

        /**
         * Example: on a 1000x600 stage the ratio is about 1.667, so ">1.5" matches and "<1.5" does
         * not, and an equal ratio matches neither. Any operator other than "<" is treated as ">",
         * and the pattern allows only these two.
         */
        protected boolean checkRatio(String config){
            boolean result = true;
            Double ratio = Double.valueOf(config.substring(1));
            Double stageRatio = (double)Stage.width() / (double)Stage.height();
            String operator = config.substring(0, 1);
            if("<".equals(operator)){
                if(!(stageRatio < ratio)){
                    result = false;
                }
            } else if(!(stageRatio > ratio)){
                result = false;
            }
            return result;
        }

        private boolean isInRange(int from, int to, int value){
            return value >= from && value <= to;
        }

    }

    protected static class MediaSwitchableWidget {

        private final Widget widget;

        private final JMObject<JMNode> cfg;

        MediaSwitchableWidget(Widget widget, JMObject<JMNode> cfg) {
            this.widget = widget;
            this.cfg = cfg;
        }

        public Widget getWidget() {
            return widget;
        }

        public JMObject<JMNode> getCfg() {
            return cfg;
        }

        public void switchTo(String resolution) {
            getWidget().setup(JMM.toObject(cfg.get(resolution)));
        }
    }

}
