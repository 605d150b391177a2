/*
 * Slide switcher that plays a sound each time it animates a switch. The sound defaults to
 * button_click from RouletteSound and is replaced when the config has switch_sound.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.audio.RouletteSound;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.controls.ImageSlideSwitcher;

public class RouletteSwitcher extends ImageSlideSwitcher {

    protected static final String KEY_SOUND = "switch_sound";

    protected Sound switchSound;

    public RouletteSwitcher() {
        // Set in the constructor so a switcher configured without switch_sound still has a sound
        // to play.
        switchSound = getSound("button_click");
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(KEY_SOUND)) {
            switchSound = getSound(cfg.getString(KEY_SOUND));
        }
    }

    /**
     * Both sound lookups go through this one overridable method.
     */
    protected Sound getSound(String id) {
        return RouletteSound.getSound(id);
    }

    @Override
    protected void animateSwitch(boolean forward) {
        super.animateSwitch(forward);
        switchSound.play();
    }
}
