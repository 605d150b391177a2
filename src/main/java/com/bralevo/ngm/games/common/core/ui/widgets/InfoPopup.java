/*
 * A single-button message dialog. setup looks up the text label and the close button by config id
 * and stores them in a list indexed by enum ordinal, which get reads back, so setup must run
 * before show. show can replace the text, rebinds the close button to hide the popup and then run
 * the given handler, and makes the popup visible.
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

public class InfoPopup extends Panel {

    public enum Control {
        TEXT("text"), BUTTON_CLOSE("button.close");
        private String id;

        Control(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * One widget per Control in declaration order; get indexes it by ordinal.
     */
    private List<Widget> controls = new ArrayList<Widget>(Control.values().length);

    @SuppressWarnings("unchecked")
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        setPropagative(false);
        for (Control control : Control.values()) {
            // Widgets are added in enum order, so TEXT is at index 0 and BUTTON_CLOSE at index 1.
            controls.add((Widget) lookup(control.getId()));
        }
    }

    public void show(String msg, final Handler<ActionEvent> close) {
        // A null message keeps the previous text.
        if (msg != null)
            ((Label) get(InfoPopup.Control.TEXT)).setText(msg);

        get(Control.BUTTON_CLOSE).setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Hidden before the handler runs, so the handler can reopen the popup with show.
                setVisible(false);
                if (close != null) {
                    close.handle(event);
                }
            }
        });

        setVisible(true);
    }

    @SuppressWarnings("unchecked")
    public <T extends Widget> T get(InfoPopup.Control control) {
        // Unchecked cast: a target type that does not match the stored widget throws
        // ClassCastException at the assignment.
        return (T) controls.get(control.ordinal());
    }
}
