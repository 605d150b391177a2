/*
 * Saves and restores the autoplay slider's selected index as a one-field JSON object under the key
 * "wheel". write reads the index from the panel's slider, and parse writes it back to the same
 * slider when it is in range.
 */
package com.bralevo.ngm.games.common.slot.serializer;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.model.Serializer;
import com.bralevo.ngm.games.common.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.uicore.project.JMM;

public class BaseMainActivitySerializer implements Serializer {

    private AutoplayPanel autoplay;

    public BaseMainActivitySerializer(AutoplayPanel autoplay) {
        this.autoplay = autoplay;
    }

    private interface CFG {
        String wheelIndex = "wheel";
    }

    @Override
    public String write() {
        JMObject<JMNode> json = new JMBasicObject<>();
        json.put(CFG.wheelIndex, autoplay.getSlider().getIndex());
        return json.toString();
    }

    @Override
    public void parse(String serialized) {
        if (serialized != null) {
            JMObject<JMNode> json = JMM.parse(serialized);
            parseAutoSpinWheelPosition(json.getInt(CFG.wheelIndex));
        }
    }

    private void parseAutoSpinWheelPosition(Integer wheelIndex) {
        // A stored index is applied only if it is above zero and below the slider's value count;
        // with five values, 3 is set, while 0 or 5 leaves the slider unchanged.
        if (wheelIndex != null && wheelIndex > 0 && wheelIndex < autoplay.getSlider().getValues().size()) {
            autoplay.getSlider().setIndex(wheelIndex);
        }
    }
}
