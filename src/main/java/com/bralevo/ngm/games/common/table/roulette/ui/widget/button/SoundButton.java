/*
 * A plain Button that plays a click sound whenever a touch path is recognised as a click, then
 * hands the gesture to the base class. The sound defaults to "button_click" and the click_sound
 * config key replaces it.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.button;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.audio.RouletteSound;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.manager.gestures.ClickGestureRecognizer;
import com.bralevo.ngm.uicore.events.manager.gestures.GestureRecognizer;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.controls.Button;

import java.util.List;

public class SoundButton extends Button {

    protected static final String KEY_CLICK_SOUND = "click_sound";

    /**
     * The field initializer runs before setup, so a default sound is resolved even when setup
     * never sees a click_sound key.
     */
    protected Sound clickSound = getSound("button_click");

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains(KEY_CLICK_SOUND)) {
            clickSound = getSound(cfg.getString(KEY_CLICK_SOUND));
        }
    }

    protected Sound getSound(String id) {
        return RouletteSound.getSound(id);
    }

    @Override
    protected void proceedGesture(List<IPoint2D> touchPath) {
        GestureRecognizer gesture = ClickGestureRecognizer.getInstance();
        // The sound plays only if the click recognizer returns a non-null result for this path. It
        // plays before super.proceedGesture runs, and unlike SoundImageButton the disabled state
        // is not checked here.
        if (gesture.execute(this, touchPath) != null && clickSound != null) {
            clickSound.play();
        }
        super.proceedGesture(touchPath);
    }

}
