/*
 * A yes/no dialog panel built from configuration. setup looks up its five child widgets by their
 * config ids and stores them in a list indexed by enum ordinal, and get reads them back by the
 * same ordinal, so setup must run before show or get. show can replace the message text, rebinds
 * both buttons so each hides the popup and then calls its handler if one is given, and makes the
 * popup visible.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class ConfirmPopup extends Panel {

    public enum Control {
        TEXT("text"), BUTTON_NO("button.no"), BUTTON_YES("button.yes"), LABEL_NO("label.no"), LABEL_YES("label.yes");
        private String id;

        Control(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Holds one widget per Control in declaration order; get depends on that order.
     */
    private List<Widget> controls = new ArrayList<Widget>(Control.values().length);

    @SuppressWarnings("unchecked")
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        setPropagative(false);
        for (Control control : Control.values()) {
            // Widgets are added in enum order, so the list index equals the ordinal; for example
            // BUTTON_YES, ordinal 2, is stored at index 2.
            controls.add((Widget) lookup(control.getId()));
        }
    }

    public void show(String msg, final Handler<ActionEvent> ok, final Handler<ActionEvent> cancel) {
        // A null message leaves the label's previous text in place.
        if (msg != null)
            ((Label) get(Control.TEXT)).setText(msg);

        get(ConfirmPopup.Control.BUTTON_YES).setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // The popup is hidden before the callback runs, so a callback that calls show
                // again leaves it visible.
                setVisible(false);
                if (ok != null) {
                    ok.handle(event);
                }
            }
        });

        get(ConfirmPopup.Control.BUTTON_NO).setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                setVisible(false);
                if (cancel != null) {
                    cancel.handle(event);
                }
            }
        });

        setVisible(true);
    }

    @SuppressWarnings("unchecked")
    public <T extends Widget> T get(ConfirmPopup.Control control) {
        // Unchecked cast: if the caller's target type does not match the widget found for that id,
        // the assignment throws ClassCastException.
        return (T) controls.get(control.ordinal());
    }
}
