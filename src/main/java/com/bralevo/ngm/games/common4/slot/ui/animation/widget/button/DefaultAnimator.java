package com.bralevo.ngm.games.common4.slot.ui.animation.widget.button;

import com.bralevo.ngm.games.common4.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;

/**
 * Animator of the round buttons without one of their own: a press shrinks the button a little,
 * release and cancel bring it back, and it fades in and out when shown and hidden.
 */
public class DefaultAnimator implements RoundButton.Animator {

    protected int pressDuration = 100;
    protected int fadeDuration = 200;

    protected final RoundButton btn;

    public DefaultAnimator(RoundButton btn) {
        this.btn = btn;
    }

    @Override
    public IAnimation press() {
        // Always starts from full size; scaling to 95% about the centre keeps the button in place.
        return new SFX.Scale(btn).pos(Pos.CENTER).from(new Point2D(1, 1)).to(new Point2D(0.95f, 0.95f)).in(pressDuration);
    }

    @Override
    public IAnimation release() {
        return cancel();
    }

    @Override
    public IAnimation cancel() {
        // Starts from the current scale, so a release mid-press grows back without a jump.
        return new SFX.Scale(btn).pos(Pos.CENTER)
                .from(new Point2D(btn.transform().scaleX(), btn.transform().scaleY())).to(new Point2D(1, 1)).in(pressDuration);
    }

    @Override
    public IAnimation show() {
        return new Animation.Sequence(
                new Animation.Action() {
                    @Override
                    public void run() {
                        btn.setVisible(true);
                        // The button is not interactive while it fades in, so a tap cannot land on
                        // a half-shown button; input comes back only after the fade.
                        btn.setInteractive(false);
                    }
                },
                new SFX.Alpha(btn).from(0).to(1).in(fadeDuration),
                new Animation.Action() {
                    @Override
                    public void run() {
                        btn.setInteractive(true);
                    }
                });
    }

    @Override
    public IAnimation hide() {
        return new Animation.Sequence(
                new Animation.Action() {
                    @Override
                    public void run() {
                        // Input is cut before the fade starts, so a fading button cannot be
                        // pressed.
                        btn.setInteractive(false);
                    }
                },
                new SFX.Alpha(btn).from(1).to(0).in(fadeDuration),
                new Animation.Action() {
                    @Override
                    public void run() {
                        // The button becomes invisible only after the fade reaches 0.
                        btn.setVisible(false);
                    }
                });
    }

    @Override
    public void reset() {
        btn.setInteractive(true);
        btn.setOpacity(1);
        // Sets the identity matrix, dropping any scale left by an interrupted press.
        btn.transform().setTransform(1, 0, 0, 1, 0, 0);
    }
}
