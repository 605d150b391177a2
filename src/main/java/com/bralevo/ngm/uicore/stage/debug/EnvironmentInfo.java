/*
 * Shows an overlay listing either build information or device details, chosen by Environment,
 * inside a swipeable Content panel. Each show() clears the rows, rebuilds them for the chosen
 * environment, appends a Close button, makes the overlay visible and logs the environment name.
 * hide() clears the rows again and hides the overlay. Content wraps a VBox whose size listener
 * copies the container's size into the panel's preferred size, and each added row runs a layout
 * pass so the panel follows the growing list. Because rows are rebuilt on every show, they reflect
 * the handler's state at that moment.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.platform.device.Container;
import com.bralevo.ngm.uicore.platform.device.DeviceHandler;
import com.bralevo.ngm.uicore.platform.device.Display;
import com.bralevo.ngm.uicore.platform.device.Feature;
import com.bralevo.ngm.uicore.platform.device.OS;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.SwipePanel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A widget for environment info.
 */
public class EnvironmentInfo extends VBox {

    /**
     * Shared by all instances; show() logs the chosen environment at info level.
     */
    protected static Log log = Logger.getLogger(EnvironmentInfo.class);

    private final Content content;

    public EnvironmentInfo() {
        setAlignment(Pos.TOP_CENTER);
        setFillWidth(false);
        // Starts hidden with an empty container; nothing is built until show() is called.
        setVisible(false);

        content = new Content();
        VBox.setMargin(content, new Insets(55f, 0f, 10f, 0f));
        VBox.setVgrow(content, Priority.NEVER);

        addChildren(content);
    }

    public void show() {
        // The no-argument form always shows the DEVICE details.
        show(Environment.DEVICE);
    }

    public void show(Environment env) {
        // Clearing first means repeated show calls replace the rows instead of appending to them.
        // The Close button is created after the info rows, so it ends up last.
        content.init();
        content.createEnvironmentInfo(env);
        content.createCloseButton(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                hide();
            }
        });
        setVisible(true);
        log.info(env.toString());
    }

    public void hide() {
        // The rows are dropped on hide, so the next show rebuilds everything from scratch.
        content.init();
        setVisible(false);
    }

    /**
     * A SwipePanel whose content is a single VBox container. Its preferred size is kept equal to
     * that container's size, both by the size listener and by the computePref overrides.
     */
    static class Content extends SwipePanel {

        private final DeviceHandler deviceHandler;

        private final InvalidationListener invalidationListener;

        private final VBox container;

        Content() {
            deviceHandler = Device.getHandler();
            invalidationListener = new InvalidationListener() {
                @Override
                public void invalidated(com.bralevo.utils.binding.Observable observable) {
                    // On any change to the container's size, its current width and height become
                    // this panel's preferred size; a 300 by 450 container gives a 300 by 450
                    // preference.
                    setPrefSize(container.width(), container.height());
                }
            };
            setLayout(new AnchorLayout());
            setOrientation(Orientation.PORTRAIT);
            setBackground(new Background("#66cfc,#dd222", "0,1"));
            setVisible(true);
            setPropagative(false);
            container = new VBox();
            // The minimum of 200 by 100 gives an empty container some area, and the 10-unit
            // padding surrounds every row.
            container.setMinSize(200f, 100f);
            container.setPadding(new Insets(10f));
            // The listener is kept in a field and attached to the container's size property. This
            // is how growth of the container reaches this panel.
            container.sizeProperty().addListener(invalidationListener);
            setContent(container);

            container.getRenderer().setCacheBranch();

            AnchorLayout.setAnchors(this, 0f);
        }

        /**
         * Removes every child, including the Close button, so callers must add it again after
         * rebuilding.
         */
        public void init() {
            container.removeChildren();
        }

        /**
         * The container is laid out first so its size reflects the new children, and only then is
         * a layout of this panel requested, which then uses that size.
         */
        private void _layout() {
            container.layout();
            requestLayout();
        }

        @Override
        protected float computePrefWidth(float height) {
            // Ignores the given height and returns the container's current width.
            return container.width();
        }

        @Override
        protected float computePrefHeight(float unused) {
            // Ignores the given width and returns the container's current height.
            return container.height();
        }

        @Override
        public void setVisible(boolean v) {
            super.setVisible(v);
            // Becoming visible requests a layout so the size is recomputed; hiding requests
            // nothing.
            if(v) {
                requestLayout();
            }
        }

        void createEnvironmentInfo(Environment env) {
            // GAME adds only build rows, and DEVICE adds six sections in a fixed order. A null env
            // makes the enum switch throw NullPointerException before any row is added.
            switch (env) {
                case GAME:
                    build();
                    break;
                case DEVICE:
                    device();
                    screen();
                    graphics();
                    os();
                    browser();
                    features();
                    break;
                default:
                    throw new IllegalArgumentException("Unknown environment type " + env);
            }
        }

        void createCloseButton(Handler<ActionEvent> handler) {
            Button button = new Button("Close");
            button.setBackground(new Background("#66333,#dd2c2", "0,1"));
            // Only a preferred size of 70 by 30 is set here, unlike a pinned min/max size.
            button.setPrefSize(70, 30);
            button.setOnAction(handler);
            HBox row = new HBox();
            row.setAlignment(Pos.CENTER);
            row.addChildren(button);
            HBox.setMargin(button, new Insets(5f, 0f, 0f, 0f));
            container.addChildren(row);
            _layout();
        }

        void createRow(String k, String v) {
            createRow(k, null, v);
        }

        /**
         * Adds a wrapped key and value pair, with an optional On/Off badge between them when on is
         * non-null, followed by a 1-pixel separator line. The key is at least 200 wide, and the
         * value is between 200 and 400 wide.
         */
        void createRow(String k, String on, String v) {
            HBox row = new HBox();
            Label key = new Label();
            key.setTextAlign(Pos.CENTER_LEFT);
            key.setMinHeight(15f);
            key.setMinWidth(200f);
            key.setTextFormat(new TextFormat().setColor(0xddffffff).setStyle(FontStyle.BOLD));
            key.setNowrap(false);
            key.setText(k);

            HBox.setMargin(key, new Insets(5));
            row.addChildren(key);

            if(on != null) {
                Button onoff = new Button();
                onoff.setTextAlign(Pos.CENTER);
                onoff.setPrefSize(30f, 15f);
                onoff.setTextFormat(new TextFormat().setStyle(FontStyle.BOLD));
                onoff.setText(on);
                // Only the exact string "On" picks the first background; "Off" or any other text
                // gets the second.
                onoff.setBackground(new Background("On".equals(on) ? "#66333,#dd2c2":"#66333,#ddf33", "0,1"));
                HBox.setMargin(onoff, new Insets(5));
                row.addChildren(onoff);
            }

            Label value = new Label();
            value.setTextAlign(Pos.CENTER_LEFT);
            value.setMinHeight(15f);
            value.setMinWidth(200f);
            value.setMaxWidth(400f);
            value.setTextFormat(new TextFormat().setColor(0xddffffff));
            value.setNowrap(false);
            value.setText(v);
            HBox.setMargin(value, new Insets(5));
            row.addChildren(value);

            container.addChildren(row);

            Pane line = new Panel();
            line.setBackground(new Background("#9999"));
            // Equal min and max heights keep the separator exactly 1 unit tall.
            line.setMinHeight(1);
            line.setMaxHeight(1);
            VBox.setMargin(line, new Insets(0, 0, 0, 0));
            container.addChildren(line);

            // Runs a layout pass after each row, so the panel grows with every added row.
            _layout();
        }

        void device() {
            com.bralevo.ngm.uicore.platform.device.DeviceInfo info = deviceHandler.getInfo();
            String str =
                    "Type: " + info.getType() +
                            ", Name: " + asString(info.getName()) +
                            ", Model: " + asString(info.getModel()) +
                            ", Vendor: " + asString(info.getVendor()) +
                            ", Serial: " + asString(info.getSerial());
            createRow("Device: ", str);
        }

        void screen() {
            Display display = deviceHandler.getDisplay();
            String str =
                    "Screen Size: " + display.getScreenSize() +
                            ", Window: " + display.getWindowSize() +
                            ", PixelRatio: " + display.getPixelRatio();
            createRow("Screen: ", str);
        }

        void graphics() {
            // Shows whatever String.valueOf gives for G2D.root(), or "null" when there is no root.
            createRow("Graphics: ", String.valueOf(G2D.root()));
        }

        void os() {
            OS os = deviceHandler.getInfo().getOS();
            String str =
                    "Type: " + os.getType() +
                            ", Ver. " + asString(os.getVersion()) +
                            ", Distribution: " + asString(os.getDistr()) +
                            ", Arch: " + asString(os.getArch());
            createRow("OS: ", str);
        }

        void browser() {
            Container.Browser browser = deviceHandler.getBrowser();
            // The Browser and User Agent rows appear only when the handler reports a browser.
            if (browser != null) {
                String str =
                        "Family: " + browser.getFamily() +
                                ", Name: " + asString(browser.getName()) +
                                ", Version: " + asString(browser.getVersion()) +
                                ", Engine: " + asString(browser.getEngine());
                createRow("Browser: ", str);
                createRow("User Agent: ", browser.getAgent());
            }
        }

        void features() {
            List<Class> features = new ArrayList<Class>(deviceHandler.getFeatures());
            Collections.sort(features, new Comparator<Class>() {
                @Override
                public int compare(Class o1, Class o2) {
                    return Reflection.simpleName(o1).compareTo(Reflection.simpleName(o2));
                }
            });
            for (Class featureClass : features) {
                Feature feature = Device.getFeature(featureClass);
                String fr = Reflection.simpleName(feature);

                // The On/Off state is not put in this text; it is passed separately to the
                // three-argument createRow, which shows it as a badge.
                StringBuilder builder = new StringBuilder();
                builder.append("[").append(fr).append("]");

                JMObject<JMNode> fi = feature.getFeatureInfo();
                // The ": " separator and the formatted info are appended only for a non-empty info
                // object, leaving just "[Foo]" otherwise.
                if (!fi.isEmpty()) {
                    builder.append(": ").append(JMM.format(fi));
                }

                createRow(feature.getTitle() + ": ", feature.isActive() ? "On" : "Off", builder.toString());
            }
        }

        void build() {
            JMObject<JMNode> node = Project.buildInfo();
            // With no build info, GAME shows only the Close button. Otherwise each field becomes a
            // row labelled "field: " with its string value.
            if (node != null) {
                for (String field : node.fields()) {
                    createRow(field + ": ", node.getString(field));
                }
            }
        }

        /**
         * Turns null into "?" and anything else into its String.valueOf text.
         */
        String asString(Object o) {
            return o == null ? "?" : String.valueOf(o);
        }
    }

    /**
     * Chooses which set of rows show(Environment) builds.
     */
    public enum Environment {
        GAME, DEVICE
    }
}
