/*
 * Shows an initially hidden overlay that lists device, screen, OS and feature details as rows of
 * labels in a nested Content box. The data is read from Device.getHandler() only once, in
 * Content's constructor. After that, show() and hide() only toggle visibility and never refresh
 * the rows. The Close button is added after the constructor has built the info rows, so it sits at
 * the bottom, and pressing it hides the overlay.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.platform.device.DeviceHandler;
import com.bralevo.ngm.uicore.platform.device.Display;
import com.bralevo.ngm.uicore.platform.device.Feature;
import com.bralevo.ngm.uicore.platform.device.OS;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Deprecated
public class DeviceInfo extends VBox {

    private final Content content;

    public DeviceInfo() {
        setAlignment(Pos.TOP_CENTER);
        // Without fill width, the content keeps its own width instead of stretching to this box's
        // width.
        setFillWidth(false);
        // Starts hidden, so nothing is shown until show() is called.
        setVisible(false);

        content = new Content();
        content.createCloseButton(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                hide();
            }
        });
        // A 55 top margin pushes the panel down from the top edge. Vgrow NEVER keeps it from
        // taking spare vertical space.
        VBox.setMargin(content, new Insets(55f, 0f, 10f, 0f));
        VBox.setVgrow(content, Priority.NEVER);

        addChildren(content);
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    /**
     * Builds its rows in a fixed order (device, screen, OS, then features) and appends each row to
     * the end of this VBox.
     */
    static class Content extends VBox {

        private final DeviceHandler deviceHandler;

        Content() {
            deviceHandler = Device.getHandler();
            setBackground(new Background("#66cfc,#dd222", "0,1"));
            setAlignment(Pos.TOP_LEFT);
            setPropagative(false);

            device();
            screen();
            os();
            features();
        }

        void createCloseButton(Handler<ActionEvent> handler) {
            Button button = new Button("Close");
            button.setBackground(new Background("#66333,#dd2c2", "0,1"));
            // Equal min and max sizes pin the button at exactly 70 by 30.
            button.setMinSize(70, 30);
            button.setMaxSize(70, 30);
            button.setOnAction(handler);
            HBox row = new HBox();
            row.setAlignment(Pos.CENTER);
            row.addChildren(button);
            HBox.setMargin(button, new Insets(0f, 0f, 5f, 0f));
            addChildren(row);
        }

        /**
         * Each row is an HBox with a centred key label and a value label in 0xddffffff text. The
         * value has no left margin, so the gap between the two labels is only the key's 5-unit
         * right margin.
         */
        void createRow(String k, String v) {
            Label key = new Label();
            key.setTextAlign(Pos.CENTER);
            key.setMinHeight(15f);
            key.setBackground(new Background("#ccc0"));
            key.setText(k);
            Label value = new Label();
            value.setMinHeight(15f);
            value.setText(v);
            value.setTextFormat(new TextFormat().setColor(0xddffffff));
            HBox row = new HBox();
            row.addChildren(key, value);
            HBox.setMargin(key, new Insets(5));
            HBox.setMargin(value, new Insets(5, 5, 5, 0));
            addChildren(row);
        }

        void device() {
            // The fully qualified name avoids a clash with this class, which is also called
            // DeviceInfo.
            com.bralevo.ngm.uicore.platform.device.DeviceInfo info = deviceHandler.getInfo();
            // Type is concatenated directly, while the other fields go through asString, so a
            // missing name shows as "Name: ?".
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

        void os() {
            OS os = deviceHandler.getInfo().getOS();
            String str =
                    "Type: " + os.getType() +
                            ", Ver. " + asString(os.getVersion()) +
                            ", Distribution: " + asString(os.getDistr()) +
                            ", Arch: " + asString(os.getArch());
            createRow("OS: ", str);
        }

        void features() {
            // The copy into an ArrayList lets the sort below reorder this list without touching
            // the handler's collection.
            List<Class> features = new ArrayList<Class>(deviceHandler.getFeatures());
            // Features are ordered by the simple name of their class, not by the title that is
            // displayed.
            Collections.sort(features, new Comparator<Class>() {
                @Override
                public int compare(Class o1, Class o2) {
                    return Reflection.simpleName(o1).compareTo(Reflection.simpleName(o2));
                }
            });
            for (Class featureClass : features) {
                Feature feature = Device.getFeature(featureClass);
                String fr = Reflection.simpleName(feature);

                // Builds text such as "Off [Foo]" for an inactive feature whose class is Foo and
                // whose info is empty.
                StringBuilder builder = new StringBuilder(feature.isActive() ? "On" : "Off");
                builder.append(" [").append(fr).append("]");

                JMObject<JMNode> fi = feature.getFeatureInfo();
                // The ": " separator and the formatted info are appended only when the info object
                // is not empty.
                if (!fi.isEmpty()) {
                    builder.append(": ").append(JMM.format(fi));
                }

                createRow(feature.getTitle() + ": ", builder.toString());
            }
        }

        /**
         * Turns null into "?" and anything else into its String.valueOf text.
         */
        String asString(Object o) {
            return o == null ? "?" : String.valueOf(o);
        }

    }

}
