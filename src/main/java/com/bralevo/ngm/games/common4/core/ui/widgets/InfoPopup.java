/*
 * Modal popup with a text label and a close button, both looked up by id at setup in Control
 * order. show optionally sets the message and wires the close button to hide the popup before
 * calling the given handler. setup must run before show or get.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class InfoPopup extends PopupPanel {

    public enum Control {
        TEXT("text"),
        BUTTON_CLOSE("button.close"),
        ;

        private String id;

        Control(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Filled by setup in Control.values() order so that get can index it by ordinal.
     */
    private List<Widget> controls = new ArrayList<>(Control.values().length);

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        setModal(true);
        setPropagative(false);

        for (Control control : Control.values()) {
            controls.add((Widget) lookup(control.getId()));
        }
    }

    /**
     * Passes a null message, so the label keeps its current text.
     */
    public void show(Handler<ActionEvent> close) {
        show(null, close);
    }

    /**
     * Each call replaces the close handler, so a handler from an earlier call never fires.
     */
    public void show(String msg, Handler<ActionEvent> close) {
        if (msg != null) {
            ((Label) get(Control.TEXT)).setText(msg);
        }
        get(Control.BUTTON_CLOSE).setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                setVisible(false);
                if (close != null)
                    close.handle(event);
            }
        });
        setVisible(true);
    }

    /**
     * Unchecked cast: the caller's target type must match the configured widget.
     */
    public <T extends Widget> T get(Control control) {
        return (T)controls.get(control.ordinal());
    }

}
