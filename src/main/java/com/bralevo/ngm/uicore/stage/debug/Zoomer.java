/*
 * A 200 by 200 magnifier lens that starts at 2x zoom over the content beneath it. Activation
 * registers its tracker with Events; the lens then follows the pointer, centered on it, and the Up
 * and Down keys change the zoom. Each paint draws the magnified content, then a faint outline
 * around the lens. Deactivation unregisters the tracker, which stops both pointer following and
 * key zoom.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.events.manager.keyboard.KeyAction;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.effects.ZoomEffect;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.graphics.PostEffect;

public class Zoomer extends PostEffect {

    boolean active;
    InteractionListener.PointerTracker tracker;

    public Zoomer() {
        super(new ZoomEffect());

        // Declared final so the key handler adjusts this same effect. Each Up press adds 0.1 to
        // the scale and each Down press subtracts 0.1, so 2.0 becomes 2.1 after one Up.
        final ZoomEffect glass = (ZoomEffect) getEffect();
        glass.setScale(2f);

        setPivotX(new UnitValue(50f, Unit.PERCENT));
        setPivotY(new UnitValue(50f, Unit.PERCENT));
        // The lens is placed by hand: its size is set below, and its position comes from the
        // tracker.
        setManaged(false);
        resize(200, 200);

        tracker = new InteractionListener.PointerTracker() {
            @Override
            public boolean isKeyboardTrackable() {
                return true;
            }

            @Override
            public void onInteractionKey(KeyEvent event) {
                // Only presses count. Other key actions, and keys other than Up and Down, are
                // ignored.
                if (event.getAction() == KeyAction.PRESS) {
                    switch (event.getKey()) {
                        case UP:
                            glass.deltaScale(.1f);
                            break;
                        case DOWN:
                            glass.deltaScale(-.1f);
                            break;
                    }
                }
            }

            @Override
            public void onInteractionTrack(Pointer pointer, double time, float x, float y, boolean interactionStarted) {
                // Centering the lens on the pointer keeps the magnified area under it.
                relocate(x, y, Pos.CENTER);
            }
        };
    }

    public boolean isActive() {
        return active;
    }

    public void activate(boolean value) {
        // The tracker is registered or unregistered before the flag is stored, so the flag and
        // input handling change together.
        if (value) {
            Events.registerListener(tracker);
        } else {
            Events.unregisterListener(tracker);
        }
        active = value;
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);

        // The stroke color and width are saved and restored, so the outline does not change the
        // stroke used by later drawing.
        G2DState state = g2d.getState();
        int sc = state.getStrokeColor();
        float sw = state.getStrokeWidth();

        state.setStroke(0x66000000, 1f);
        g2d.strokeRect(0, 0, width(), height());
        state.setStroke(sc, sw);
    }
}
