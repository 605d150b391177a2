/*
 * A fading popup that holds a golden chips button found by id during setup; setGcAmount forwards
 * the amount to that button, so it works only after setup has run.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.chips;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.popup.FadePopup;

public class GcTipPopup extends FadePopup {

    protected GoldenChipsButton gcButton;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        gcButton = lookup("golden_chips_button_tip");
    }

    public void setGcAmount(int amount) {
        gcButton.setAmount(amount);
    }

}
