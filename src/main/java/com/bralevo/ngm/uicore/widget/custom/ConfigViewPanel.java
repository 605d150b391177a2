/*
 * Shows a key/value dump of a JMObject as an overlay that starts hidden: setData stores the
 * object, and show() rebuilds one labelled row per field followed by a Close button, then makes
 * the panel visible. hide(), which that button calls, clears the rows and hides it again. The rows
 * live in a VBox inside a SwipePanel subclass whose preferred size follows the VBox's size, so the
 * scrollable area grows as rows are added. The data is read only when show() runs, so a setData
 * made while shown takes effect on the next show.
 */
package com.bralevo.ngm.uicore.widget.custom;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.SwipePanel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;

public class ConfigViewPanel extends VBox {

    private final Content content;

    public ConfigViewPanel() {
        setAlignment(Pos.TOP_CENTER);
        setFillWidth(false);
        setVisible(false);

        content = new Content();

        VBox.setMargin(content, new Insets(55, 0, 10, 0));
        VBox.setVgrow(content, Priority.NEVER);

        addChildren(content);
    }

    public void show() {
        // Rows are cleared first so repeated shows do not stack copies, and the close button is
        // created last so it sits under the rows.
        content.init();
        content.showData();
        content.createCloseButton(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                hide();
            }
        });
        setVisible(true);
    }

    public void hide() {
        // Clearing on hide drops the rows and the close button together; the stored node is kept
        // for the next show.
        content.init();
        setVisible(false);
    }

    public void setData(JMObject<JMNode> node) {
        content.setData(node);
    }

    static class Content extends SwipePanel {

        /**
         * Starts as an empty object, so show() before any setData produces only the close button;
         * setData(null) has the same result because showData skips a null node.
         */
        private JMObject<JMNode> node = new JMBasicObject<JMNode>();

        /**
         * Copies the container's size into this panel's preferred size whenever the container is
         * resized, matching what computePrefWidth and computePrefHeight report.
         */
        private final InvalidationListener invalidationListener = new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                setPrefSize(container.width(), container.height());
            }
        };

        private final VBox container;

        Content() {
            setLayout(new AnchorLayout());
            setOrientation(Orientation.PORTRAIT);
            setBackground(new Background("#66cfc,#dd222", "0,1"));

            setVisible(true);
            setPropagative(false);

            container = new VBox();
            container.setMinSize(200, 100);
            container.setPadding(new Insets(10));
            container.sizeProperty().addListener(invalidationListener);

            setContent(container);

            container.getRenderer().setCacheBranch();

            AnchorLayout.setAnchors(this, 0f);
        }

        public void init() {
            container.removeChildren();
        }

        void setData(JMObject<JMNode> node) {
            this.node = node;
        }

        void showData() {
            if (node != null) {
                // Each field becomes "name: " plus its value read through getString, in the order
                // fields() returns them.
                for (String field : node.fields()) {
                    createRow(field + ": ", node.getString(field));
                }
            }
        }

        /**
         * The container is laid out first so that its new size is known before this panel asks for
         * its own layout.
         */
        private void _layout() {
            container.layout();
            requestLayout();
        }

        @Override
        protected float computePrefWidth(float height) {
            return container.width();
        }

        @Override
        protected float computePrefHeight(float unused) {
            return container.height();
        }

        //relayout when shown
        @Override
        public void setVisible(boolean v) {
            super.setVisible(v);
            if(v) { requestLayout(); }
        }

        void createCloseButton(Handler<ActionEvent> handler) {
            Button button = new Button("Close");
            button.setBackground(new Background("#66333,#dd2c2", "0,1"));
            button.setMinSize(70, 30);
            button.setMaxSize(70, 30);
            button.setOnAction(handler);

            HBox row = new HBox();
            row.setAlignment(Pos.CENTER);
            row.addChildren(button);
            HBox.setMargin(button, new Insets(5, 0, 0, 0));
            container.addChildren(row);

            _layout();
        }

        /**
         * Adds two labels in one row, a bold key at least 140 wide and a wrapping value between
         * 200 and 400 wide, then a separator panel one unit high, and lays out again after each
         * row.
         */
        void createRow(String k, String v) {
            HBox row = new HBox();

            Label key = new Label();
            key.setTextAlign(Pos.CENTER_LEFT);
            key.setMinSize(140, 15);
            key.setTextFormat(new TextFormat().setColor(0xddffffff).setStyle(FontStyle.BOLD));
            key.setText(k);
            HBox.setMargin(key, new Insets(5));
            row.addChildren(key);

            Label value = new Label();
            value.setTextAlign(Pos.CENTER_LEFT);
            value.setMinSize(200, 15);
            value.setMaxWidth(400);
            value.setNowrap(false);
            value.setTextFormat(new TextFormat().setColor(0xddffffff));
            value.setText(v);
            HBox.setMargin(value, new Insets(5));
            row.addChildren(value);

            container.addChildren(row);
            //separator
            Pane line = new Panel();
            line.setBackground(new Background("#9999"));
            line.setMinHeight(1);
            line.setMaxHeight(1);
            container.addChildren(line);

            _layout();
        }
    }
}
