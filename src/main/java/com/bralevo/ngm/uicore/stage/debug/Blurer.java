/*
 * Provides a movable blur lens: a 400 by 400 PostEffect around a BlurEffect that starts at radius
 * 2. While it is active, a pointer tracker centres it on the pointer and Up/Down key presses
 * change the radius. activate(true) registers the tracker with Events and activate(false) removes
 * it, so the widget reacts to input only between those calls. Painting draws the effect first and
 * then a translucent outline of the widget's bounds.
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
import com.bralevo.ngm.uicore.graphic.effects.BlurEffect;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.graphics.PostEffect;

public class Blurer extends PostEffect {

    /**
     * Holds the last value passed to activate; nothing else in this class changes it.
     */
    boolean active;
    InteractionListener.PointerTracker tracker;

    public Blurer() {
        super(new BlurEffect());
        BlurEffect effect = (BlurEffect) getEffect();
        effect.setBlurRadius(2);

        // Pivot is at the centre on both axes, matching the Pos.CENTER placement used when
        // tracking.
        setPivotX(new UnitValue(50f, Unit.PERCENT));
        setPivotY(new UnitValue(50f, Unit.PERCENT));
        // Unmanaged, so its position comes from relocate in the tracker rather than from a parent
        // layout.
        setManaged(false);
        resize(400, 400);

        tracker = new InteractionListener.PointerTracker() {
            @Override
            public boolean isKeyboardTrackable() {
                return true;
            }

            @Override
            public void onInteractionKey(KeyEvent event) {
                // Only PRESS actions count, and keys other than UP and DOWN are ignored.
                if (event.getAction() == KeyAction.PRESS) {
                    switch (event.getKey()) {
                        case UP:
                            // Each press moves the radius by one step: from the initial 2, two UP
                            // presses give 4.
                            effect.setBlurRadius(effect.getBlurRadius() + 1);
                            break;
                        case DOWN:
                            effect.setBlurRadius(effect.getBlurRadius() - 1);
                            break;
                    }
                }
            }

            @Override
            public void onInteractionTrack(Pointer pointer, double time, float x, float y, boolean interactionStarted) {
                // Runs on every track callback, whether or not an interaction has started, and
                // places the widget's centre at (x, y).
                relocate(x, y, Pos.CENTER);
            }
        };
    }

    public boolean isActive() {
        return active;
    }

    public void activate(boolean value) {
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
        G2DState state = g2d.getState();
        int sc = state.getStrokeColor();
        float sw = state.getStrokeWidth();
        // The current stroke colour and width are saved and restored around the outline, so the
        // 1-pixel translucent stroke does not carry over into later painting on the same G2D.
        state.setStroke(0x66000000, 1);
        g2d.strokeRect(0, 0, width(), height());
        state.setStroke(sc, sw);
    }
}
