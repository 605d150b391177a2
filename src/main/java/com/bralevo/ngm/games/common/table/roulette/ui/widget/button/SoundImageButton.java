/*
 * An ImageButton that plays a click sound when a touch path is recognised as a click, then passes
 * the gesture on to the base class. The sound defaults to the "button_click" id, a click_sound
 * config key replaces it, and a disabled button stays silent.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.button;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.audio.RouletteSound;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.manager.gestures.ClickGestureRecognizer;
import com.bralevo.ngm.uicore.events.manager.gestures.GestureRecognizer;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;

import java.util.List;

public class SoundImageButton extends ImageButton {

    protected static final String ID_BUTTON_CLICK = "button_click";
    protected static final String KEY_CLICK_SOUND = "click_sound";

    /**
     * Resolved at construction, so the default is in place before setup runs; setup overrides it
     * only if the key is present.
     */
    protected Sound clickSound = getSound(ID_BUTTON_CLICK);

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains(KEY_CLICK_SOUND)) {
            clickSound = getSound(cfg.getString(KEY_CLICK_SOUND));
        }
    }

    protected Sound getSound(String soundId) {
        return RouletteSound.getSound(soundId);
    }

    @Override
    protected void proceedGesture(List<IPoint2D> touchPath) {
        // The sound check runs before the base class handles the gesture.
        checkAndPlaySound(touchPath);

        super.proceedGesture(touchPath);
    }

    protected void checkAndPlaySound(List<IPoint2D> touchPath) {
        GestureRecognizer gesture = ClickGestureRecognizer.getInstance();
        // Short-circuit order: a disabled button skips the recognizer entirely, and a null sound
        // (an unknown id) stays silent.
        if (!isDisabled() && gesture.execute(this, touchPath) != null && clickSound != null) {
            clickSound.play();
        }
    }

}
