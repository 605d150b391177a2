/*
 * A drop-down: a label showing the current choice sits in a pressable panel, and pressing it
 * toggles a ListBox below or above that panel. When a popup holder pane is set, the list goes into
 * it, positioned from this box's top transform; otherwise the list is added to this box itself.
 * setup configures the list and the label from the same config, selects the first item, and then
 * keeps the label in step with each selection change, hiding the list afterwards. When the box
 * becomes hidden, the list is removed from the holder.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.concurrent.Handler;

public class SelectBox extends VBox {

    /**
     * Optional pane that hosts the list as a popup; while it is null, toggle adds the list to this
     * box instead.
     */
    private Pane popupsHolder;

    private final StackPanel selection = new StackPanel();
    private final Labeled text = new Label("");
    private final ListBox list;

    {
        // This instance initializer runs before every constructor body, so the label, panel and
        // list exist before any method is called.
        text.setTextAlign(Pos.CENTER_LEFT);
        text.setMinWidth(150);
        text.setMaxHeight(30);
        text.setTextFit(false, false, true);

        selection.addChild(text, Pos.CENTER_LEFT);

        setMaxHeight(30);
        addChildren(selection);

        list = new ListBox();
        list.setMinHeight(150);
        list.setMinWidth(150);
        list.setVisible(false);
        // The list starts hidden and unmanaged, so it takes no layout space until toggled.
        list.setManaged(false);
        selection.setOnPress(new Handler<PressEvent>() {
            @Override
            public void handle(PressEvent event) {
                toggle();
            }
        });
        visibleProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> v, Boolean oldVal, Boolean newVal) {
                // A null value is treated the same as hidden.
                if (newVal == null || !newVal) {
                    if (popupsHolder != null) {
                        popupsHolder.removeChildren(list);
                        hidePopup();
                    }
                }
            }
        });
    }

    public <E extends Enum<E>> void addItems(Class<E> type) {
        // The toString of each constant is used as both the id and the title.
        for (Enum<E> enumVal : type.getEnumConstants()) {
            String value = enumVal.toString();
            addItem(value, value);
        }
    }

    public void setPopupHolder(Pane holder) {
        this.popupsHolder = holder;
    }

    public ObjectProperty<ListBox.ListBoxItem> valueProperty() {
        return list.valueProperty();
    }

    public void addItem(String id, String title) {
        list.addItem(id, title);
    }

    public void setSelectedIndex(int index) {
        // Any earlier selection is cleared first, so only the requested item is left selected.
        list.unselectAll();
        list.setSelectedIndex(index);
    }

    public void setSelectedValueWithId(String id) {
        list.unselectAll();
        list.setSelectedValueWithId(id);
    }

    private void toggle() {
        if (popupsHolder != null) {
            // The list is added to the holder on first open; later toggles reuse it.
            if (!popupsHolder.contains(list))
                popupsHolder.addChildren(list);

            Transform2D topTransform = topTransform();

            // open upwards when the list would not fit below the selection
            float resultTy;
            // With ty 400, label height 30, list min height 150 and holder height 500, 580 is more
            // than 500, so the list is placed at 250 and ends at the top of the selection.
            if (topTransform.ty() + text.height() + list.getMinHeight() > popupsHolder.height())
                resultTy = topTransform.ty() - list.getMinHeight();
            else
                resultTy = topTransform.ty() + text.height();
            list.transform().setTranslation(topTransform.tx(), resultTy);
        } else {
            // Without a holder, the list becomes a child of this box and the VBox layout places it
            // once it is managed.
            if (!contains(list)) addChildren(list);
        }

        // Visibility and managed state flip together, so a hidden list also leaves the layout.
        boolean visible = !list.isVisible();
        list.setVisible(visible);
        list.setManaged(visible);
        requestLayout();
    }

    private void hidePopup() {
        list.setVisible(false);
        list.setManaged(false);
        requestLayout();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        list.setup(cfg);
        text.setup(cfg);

        // The first item is selected before the listener exists, so the label is filled in
        // directly here.
        list.setSelectedIndex(0);
        text.setText(list.getSelectedValue());

        // Each call to setup adds another listener of this kind.
        list.valueProperty().addListener(new ChangeListener<ListBox.ListBoxItem>() {
            @Override
            public void changed(ObservableValue<? extends ListBox.ListBoxItem> v, ListBox.ListBoxItem oldVal,
                    ListBox.ListBoxItem newVal) {
                text.setText(newVal != null ? newVal.getText() : "");
                hidePopup();
            }
        });
    }

    @Override
    protected float computePrefHeight(float width) {
        // Preferred size comes only from the selection panel's layout, so an open list never
        // changes the box's preferred size.
        return selection.getLayout().computePrefHeight(this, width);
    }

    @Override
    protected float computePrefWidth(float height) {
        return selection.getLayout().computePrefWidth(this, height);
    }

    public ListBox.ListBoxItem getSelectedItem() {
        return list.getSelectedItem();
    }
}
