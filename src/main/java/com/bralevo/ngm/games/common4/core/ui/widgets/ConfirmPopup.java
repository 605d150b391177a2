/*
 * Modal yes/no popup. setup looks up five child widgets by id in Control order, and show sets the
 * message and wires both buttons. Each button hides the popup before calling the caller's handler,
 * which may be null. setup must run before show or get.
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

public class ConfirmPopup extends PopupPanel {

    /**
     * The constants' order is the index used by get, so it must match the order in which setup
     * fills controls.
     */
    public enum Control {
        TEXT("text"),
        BUTTON_NO("button.no"),
        BUTTON_YES("button.yes"),
        LABEL_NO("label.no"),
        LABEL_YES("label.yes"),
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
     * A null msg leaves the text from config or from the previous call unchanged. Each call
     * replaces both button handlers, so only the latest pair fires.
     */
    public void show(String msg, Handler<ActionEvent> ok, Handler<ActionEvent> cancel) {
        if (msg != null) {
            ((Label) get(Control.TEXT)).setText(msg);
        }
        get(Control.BUTTON_YES).setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                setVisible(false);
                if (ok != null)
                    ok.handle(event);
            }
        });

        get(Control.BUTTON_NO).setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                setVisible(false);
                if (cancel != null)
                    cancel.handle(event);
            }
        });

        setVisible(true);
    }

    /**
     * Unchecked cast: the caller's target type must match the widget configured under that
     * control's id.
     */
    public <T extends Widget> T get(Control control) {
        return (T)controls.get(control.ordinal());
    }

}
