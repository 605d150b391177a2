/*
 * Shows one child panel at a time, chosen by a message key that doubles as the state of the
 * underlying multistate panel, with an optional temporary key that overrides it. setMessage with
 * parameters first formats text into the target panel's label and then switches state, so the
 * panel appears already filled in. Panels are found by key in the state content map. A label is
 * either the panel itself or its child with id "txt". showTemp and hideTemp only change the
 * override and re-run the visibility pass.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.context.TextMap;
import com.bralevo.ngm.games.common4.slot.ui.IInfoArea;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.binding.properties.StringProperty;

import java.util.List;

public class MessagePanel extends MultistatePanel implements IInfoArea {

    protected String temp;

    public void setMessage(Message message) {
        setMessage(message.toString());
    }

    public void setMessage(Message message, String ... params) {
        setMessage(message.toString(), params);
    }

    @Override
    public void setMessage(String message, String ... params) {
        // Text goes in before the switch so the newly shown panel never displays stale text.
        updateText(message, params);
        setMessage(message);
    }

    public void updateText(String message, String ... params) {
        // The key serves both to find the panel and as the text key for formatting; if no label is
        // found, nothing is written.
        Labeled l = getLabel(getPanel(message));
        if (l != null) {
            l.setText(TextMap.format(message, params));
        }
    }

    @Override
    protected void invalidateState() {
        // The temporary key wins while it is set; if the key has no panel, getPanel gives null and
        // every child ends up hidden.
        Widget panel = getPanel(temp != null ? temp : getMessage());
        List<Widget> children = children();
        for (int i = 0; i < children.size(); i++) {
            Widget w = children.get(i);
            boolean visible = w == panel;
            w.setVisible(visible);
            // Managed follows visible so hidden panels take no layout space.
            w.setManaged(visible);
        }
    }

    public void showTemp(Message message) {
        showTemp(message.toString());
    }

    @Override
    public void showTemp(String message) {
        temp = message;
        invalidateState();
    }

    @Override
    public void hideTemp() {
        if (temp != null) {
            temp = null;
        }
        invalidateState();
    }

    @Override
    public String getTemp() {
        return temp;
    }

    @Override
    public Widget getCurrent() {
        // Uses the state, not the temporary key, so it ignores any panel shown through showTemp.
        return getPanel(getState());
    }

    public Widget getPanel(String message) {
        return getStateContent().get(message);
    }

    public Labeled getCurrentLabel() {
        return getLabel(getPanel(getMessage()));
    }

    protected Labeled getLabel(Widget widget) {
        Labeled label;
        if (widget instanceof Labeled) {
            label = (Labeled) widget;
        } else if (widget instanceof ParentWidget) {
            Widget child = ((ParentWidget) widget).lookup("txt");
            if (child instanceof Labeled) {
                label = (Labeled) child;
            } else {
                label = null;
            }
        } else {
            label = null;
        }
        return label;
    }

    public StringProperty messageProperty() {
        return stateProperty();
    }

    @Override
    public void setMessage(String value) {
        setState(value);
    }

    public String getMessage() {
        return getState();
    }
}
