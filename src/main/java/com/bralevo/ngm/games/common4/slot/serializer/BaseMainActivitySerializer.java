/*
 * Saves and restores the autoplay panel slider's selected index as a JSON object with a single
 * "wheel" entry. write stores the current index; parse reads it back and applies it only when it
 * falls inside the slider's value list.
 */
package com.bralevo.ngm.games.common4.slot.serializer;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.model.Serializer;
import com.bralevo.ngm.games.common4.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.uicore.project.JMM;

public class BaseMainActivitySerializer implements Serializer {

    private AutoplayPanel autoplay;

    public BaseMainActivitySerializer(AutoplayPanel autoplay) {
        this.autoplay = autoplay;
    }

    @Override
    public String write() {
        JMObject<JMNode> json = new JMBasicObject<>();
        json.put(CFG.wheelIndex, autoplay.getSlider().getIndex());
        return json.toString();
    }

    @Override
    public void parse(String serialized) {
        // A null string leaves the slider unchanged.
        if (serialized != null) {
            JMObject<?> state = JMM.parse(serialized);
            parseAutoSpinWheelPosition( state.getInt(CFG.wheelIndex));
        }
    }

    private void parseAutoSpinWheelPosition(Integer index) {
        // A missing key gives null and is ignored; index 0 is never applied either, so with 10
        // values only 1 to 9 change the slider, and 10 or more is dropped.
        if (index != null && index > 0 && index < autoplay.getSlider().getValues().size()) {
            autoplay.getSlider().setIndex(index);
        }
    }


    private interface CFG {

        String wheelIndex = "wheel";

    }

}
