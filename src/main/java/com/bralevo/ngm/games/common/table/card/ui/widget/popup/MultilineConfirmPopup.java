/*
 * Confirmation popup that can show a second, smaller line of text below the main message.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.concurrent.Handler;

public class MultilineConfirmPopup extends ConfirmPopup {

    protected Label subText;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        subText = (Label) lookup("text_small");
    }

    public void show(String mainMsg, String subMsg, Handler<ActionEvent> ok, Handler<ActionEvent> cancel) {
        // A null subMsg hides the small label and leaves its previous text unchanged.
        if (subMsg != null) {
            subText.setText(subMsg);
        }
        subText.setVisible(subMsg != null);
        // The main message and both handlers are passed on to ConfirmPopup's own show.
        show(mainMsg, ok, cancel);
    }
}
