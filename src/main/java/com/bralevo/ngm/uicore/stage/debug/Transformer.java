/*
 * A 400 by 400 post-effect lens that applies a rotation transform to the content under it.
 * Activation registers its tracker with Events; pointer movement then recenters the lens on the
 * pointer, and the Up and Down keys rotate by plus or minus 0.1. Each paint draws the effect, then
 * a faint outline around the lens. Deactivation unregisters the tracker, so the lens stops
 * following input.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.events.manager.keyboard.KeyAction;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.effects.TransformEffect;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.graphics.PostEffect;

public class Transformer extends PostEffect {

    private Transform2D transform;
    boolean active;

    InteractionListener.PointerTracker tracker;

    public Transformer() {
        super(new RotateEffect());

        RotateEffect effect = (RotateEffect) getEffect();
        // The key handler changes this same Transform2D in place, so rotations add up across
        // presses.
        transform = effect.getTransform();

        // The pivot sits at 50% on both axes, at the lens center.
        setPivotX(new UnitValue(50f, Unit.PERCENT));
        setPivotY(new UnitValue(50f, Unit.PERCENT));
        // The lens is placed by hand: its size is set below, and its position comes from the
        // tracker.
        setManaged(false);
        resize(400, 400);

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
                            transform.rotate(.1f);
                            break;
                        case DOWN:
                            transform.rotate(-.1f);
                            break;
                    }
                }
            }

            @Override
            public void onInteractionTrack(Pointer pointer, double time, float x, float y, boolean interactionStarted) {
                // Centering the lens on the pointer keeps it directly under the pointer as it
                // moves.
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

        // The stroke color and width are saved and restored, so the outline does not change the
        // stroke used by later drawing.
        G2DState state = g2d.getState();
        int sc = state.getStrokeColor();
        float sw = state.getStrokeWidth();

        state.setStroke(0x66000000, 1f);
        g2d.strokeRect(0, 0, width(), height());
        state.setStroke(sc, sw);
    }

    public static class RotateEffect extends TransformEffect {

        /**
         * Returns the inherited transform unchanged. The constructor keeps this reference for the
         * key handler.
         */
        @Override
        public Transform2D getTransform() {
            return super.getTransform();
        }
    }
}
