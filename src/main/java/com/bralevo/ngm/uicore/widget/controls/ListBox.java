/*
 * Shows a list of text rows inside a SwipePanel that fills the box through anchors. Each row is a
 * ListBoxItem wrapped in its own StackPanel inside the inner container. A row counts as selected
 * when its wrapper has a background, and valueProperty holds the last item chosen. setup reads the
 * style first, because creating a row reads the style's formats and padding. It then adds the
 * configured items and picks a horizontal or vertical box layout for the container from the style
 * orientation.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;
import com.bralevo.ngm.uicore.widget.layouts.VBoxLayout;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ngm.uicore.widget.parents.SwipePanel;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class ListBox extends Control {

    public enum SelectionMode {
        SINGLE,
        MULTIPLE;
    }

    /**
     * Holds the last selected item; it is reset to null when that same item's highlight is toggled
     * off by a click.
     */
    private final ObjectProperty<ListBoxItem> valueProperty = new ObjectProperty<>();

    private final Panel container;
    private final SwipePanel swipePanel;
    private final ListBoxStyle style;

    public ListBox() {
        style = new ListBoxStyle();

        setLayout(new AnchorLayout());
        swipePanel = new SwipePanel();
        // The container takes the box's full width in portrait bias and its full height in
        // landscape bias, so the other dimension follows the content.
        container = new Panel() {

            @Override
            protected float computePrefWidth(float height) {
                return getContentBias() == Bias.PORTRAIT
                        ? ListBox.this.width()
                        : super.computePrefWidth(height);
            }

            @Override
            protected float computePrefHeight(float width) {
                return getContentBias() == Bias.LANDSCAPE
                        ? ListBox.this.height()
                        : super.computePrefHeight(width);
            }

            @Override
            public Bias getContentBias() {
                return ListBox.this.getContentBias();
            }

        };
        swipePanel.setContent(container);
        addChildren(swipePanel);
        AnchorLayout.setAnchors(swipePanel, 0f);
        setPropagative(false);
    }

    public ObjectProperty<ListBoxItem> valueProperty() {
        return valueProperty;
    }

    @Override
    public Bias getContentBias() {
        // Follows the style orientation; anything other than LANDSCAPE counts as PORTRAIT.
        return getOrientation() == Orientation.LANDSCAPE
                ? Bias.LANDSCAPE
                : Bias.PORTRAIT;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        style.init(cfg);

        // Each entry is an object read by addItem using "id", "title" and an optional "divider"
        // flag.
        if (cfg.isArray("items")) {
            for (JMObject<JMNode> i : (JMArray<JMObject<JMNode>>) cfg.get("items"))
                addItem(i);
        }


        // Landscape uses a horizontal box; any other orientation gets a vertical box that
        // stretches rows to full width.
        switch (style.orientation) {
            case LANDSCAPE:
                HBoxLayout hbox = new HBoxLayout();
                hbox.setSpacing(style.spacing);
                hbox.setAlignment(style.alignment);
                swipePanel.setOrientation(Orientation.LANDSCAPE);
                container.setLayout(hbox);
                break;
            default:
                VBoxLayout vbox = new VBoxLayout();
                vbox.setSpacing(style.spacing);
                vbox.setAlignment(style.alignment);
                vbox.setFillWidth(true);
                swipePanel.setOrientation(Orientation.PORTRAIT);
                container.setLayout(vbox);
        }


        // A layout is requested and the container is also laid out at once, so the rows are placed
        // before the next layout pass.
        requestLayout();
        container.layout();
    }

    public void addItem(String id, String title) {
        createChildItem(id, title, false);
    }

    public void addDivider(String id, String title) {
        createChildItem(id, title, true);
    }

    protected void addItem(JMObject<JMNode> i) {
        createChildItem(i.getString("id"), i.getString("title"),
                i.getBoolean("divider", false));
    }

    public ListBoxItem getSelectedItem() {
        return valueProperty.getValue();
    }

    /**
     * The item is made non-interactive and the click handler sits on its wrapper panel. A null
     * style format ends up as TextFormat.DEFAULT through Labeled.updateTextFormat.
     */
    private void createChildItem(String id, String title, boolean divider) {
        ListBoxItem item = new ListBoxItem();
        item.setId(id);
        item.setText(title);
        item.setDivider(divider);
        item.setTextFormat(item.isDivider() ? style.dividerFormat : style.format);
        item.setInteractive(false);
        item.setTextPadding(style.padding);

        StackPanel panel = new StackPanel() {

            @Override
            public boolean hitTest(float x, float y) {
                // A row only accepts a hit when the point passes both the swipe panel's hit test
                // and its own.
                return ListBox.this.swipePanel.hitTest(x, y) && super.hitTest(x, y);
            }

        };
        panel.setAlignment(item.isDivider() ? Pos.TOP_CENTER : Pos.TOP_LEFT);
        panel.setPropagative(true);
        panel.addChildren(item);
        panel.setOnClick(new Handler<ClickEvent>() {

            @Override
            public void handle(ClickEvent event) {
                // In SINGLE mode every highlight is cleared first, so the clicked non-divider row
                // always ends up highlighted and becomes the value. This also runs when a divider
                // is clicked.
                if (SelectionMode.SINGLE.equals(style.mode))
                    unselectAll();
                Pane source = (Pane) event.getSource();
                ListBoxItem item = (ListBoxItem) source.getChildren().get(0);
                if (!item.isDivider()) {
                    // A highlighted row is cleared, and valueProperty is emptied only if it held
                    // this item; an unhighlighted row is highlighted and becomes the value.
                    if (source.getBackground() != null) {
                        source.setBackground(null);
                        if (valueProperty.getValue() == item)
                            valueProperty.setValue(null);
                    } else {
                        source.setBackground(style.selection);
                        valueProperty.setValue(item);
                    }
                }
            }
        });

        container.addChildren(panel);
        requestLayout();
        container.layout();
    }

    /**
     * Clears only the highlights; valueProperty keeps its current item.
     */
    public void unselectAll() {
        for (Widget w : container.getChildren())
            ((Pane) w).setBackground(null);
    }

    /**
     * Highlights every row whose id matches without clearing the others, so the value ends up as
     * the last match. A null id throws NullPointerException.
     */
    public void setSelectedValueWithId(String id) {
        List<? extends Widget> children = container.getChildren();
        for (Widget child : children) {
            Pane pane = (Pane) child;
            ListBoxItem item = (ListBoxItem) pane.getChildren().get(0);

            if (id.equals(item.getId())) {
                pane.setBackground(style.selection);
                valueProperty.setValue(item);
            }
        }
    }

    /**
     * An out-of-range index is ignored; other highlights are left as they are.
     */
    public void setSelectedIndex(int index) {
        List<? extends Widget> children = container.getChildren();
        if (index >= 0 && index < children.size()) {
            Pane pane = (Pane) children.get(index);
            pane.setBackground(style.selection);
            valueProperty.setValue((ListBoxItem)pane.getChildren().get(0));
        }
    }

    public Orientation getOrientation() {
        return style.orientation;
    }
    
    public final String getSelectedValue() {
        ListBoxItem value = valueProperty.getValue();
        // Returns the empty string when nothing is selected, otherwise the item's stored text.
        return value == null ? "" : value.getText();
    }

    /**
     * The divider flag is read when the row is created, so changing it later does not change the
     * row's format or alignment.
     */
    public static class ListBoxItem extends Label {

        private boolean divider;

        public void setDivider(boolean divider) {
            this.divider = divider;
        }
        
        public boolean isDivider() {
            return divider;
        }
    }

    /**
     * Read once in setup; the defaults are PORTRAIT orientation and SINGLE mode.
     */
    private final class ListBoxStyle {

        private TextFormat format;
        private TextFormat dividerFormat;
        private Pos alignment;
        private float spacing;
        private Background selection;
        private Orientation orientation = Orientation.PORTRAIT;
        private SelectionMode mode = SelectionMode.SINGLE;
        public Insets padding = new Insets(0f);

        public void init(JMObject<JMNode> cfg) {
            if (cfg.contains("orientation"))
                orientation = Orientation.parse(cfg.getString("orientation"), orientation);
            if (cfg.contains("selection"))
                selection = new Background(cfg.getString("selection"));
            // Upper-cased with the ROOT locale, so "multiple" is accepted; any value that is not a
            // constant makes valueOf throw IllegalArgumentException.
            if (cfg.contains("mode"))
                mode = SelectionMode.valueOf(cfg.getString("mode").toUpperCase(java.util.Locale.ROOT));
            if (cfg.contains("text-pad"))
                padding = new Insets(cfg.get("text-pad"));

            // Spacing defaults to 0 and alignment to CENTER, and the divider format falls back to
            // the item format.
            spacing = cfg.getFloat("spacing", 0f);
            alignment = Pos.parse(cfg.getString("alignment"), Pos.CENTER);
            format = cfg.contains("format") ? JMM.textFormat(cfg.get("format")) : null;
            dividerFormat = cfg.contains("divider") ? JMM.textFormat(cfg.get("divider")) : format;
        }
    }
}
