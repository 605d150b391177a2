/*
 * Builds the animations of a round start button. Press enlarges its back slightly and fades in a
 * shine, release fades and shrinks it away, cancel undoes a press, and show and hide scale and
 * fade the whole button. Each method returns a new animation that reads the widgets' current
 * opacity and scale when it is built, so it should be created right when it is to be played.
 * Actions at the start and end of sequences switch interactivity and visibility, and reset puts
 * every touched property back to its rest value.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.widget.button;

import com.bralevo.ngm.games.common.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.widget.Widget;

public class StartAnimator implements RoundButton.Animator {

    /**
     * These durations are passed to in() as given. pressDuration also sets the cancel time and
     * part of the release time, scaled by shine opacity.
     */
    protected int pressDuration = 150;
    protected int releaseDuration = 300;
    protected int showDuration = 200;
    protected int hideDuration = 200;

    protected RoundButton btn;
    /**
     * Anchor point used by every scale animation in this class and in SpinAnimator.
     */
    protected Pos scalePos = Pos.CENTER;

    public StartAnimator(RoundButton btn) {
        this.btn = btn;
    }

    @Override
    public IAnimation press() {
        return new Animation.Group(
                new SFX.Scale(btn.getBack()).pos(scalePos).from(new Point2D(1, 1)).to(new Point2D(1.05f, 1.05f)).in(pressDuration),

                new SFX.Alpha(btn.getShine()).from(0).to(1).in(pressDuration)
        );
    }

    @Override
    public IAnimation release() {
        // Interactivity is disabled when the animation is built, not when it plays.
        btn.setInteractive(false);
        Widget back = btn.getBack();
        Widget shine = btn.getShine();
        // Shine opacity tells how far the press got. At opacity 1, cancelDuration is 150 and
        // duration is 450. At opacity 0, the shine step takes no time and duration is just
        // releaseDuration.
        float cancelDuration = pressDuration * shine.getOpacity();
        float duration = cancelDuration + releaseDuration;
        // The trailing action runs after the fade-and-shrink group ends and hides the button until
        // it is shown again.
        return new Animation.Sequence(
                new Animation.Group(
                        new SFX.Alpha(shine).from(shine.getOpacity()).to(0).in(cancelDuration),

                        new SFX.Alpha(btn).from(1).to(0).in(duration),

                        new SFX.Alpha(back).from(1).to(0).in(duration),

                        new SFX.Scale(back).pos(scalePos).from(new Point2D(back.transform().scaleX(), back.transform().scaleY())).to(new Point2D(0, 0)).in(duration)
                ),
                new Animation.Action() {
                    @Override
                    public void run() {
                        btn.setVisible(false);
                    }
                }
        );
    }

    @Override
    public IAnimation cancel() {
        Widget back = btn.getBack();
        Widget shine = btn.getShine();
        // Reverses the press in the share of pressDuration the shine reached, scaling the back
        // from its current size back to 1.
        float duration = pressDuration * shine.getOpacity();
        return new Animation.Group(
                new SFX.Scale(back).pos(scalePos).from(new Point2D(back.transform().scaleX(), back.transform().scaleY())).to(new Point2D(1, 1)).in(duration),

                new SFX.Alpha(shine).from(shine.getOpacity()).to(0).in(duration)
        );
    }

    @Override
    public IAnimation show() {
        // The first action makes the button visible but non-interactive alongside the scale-up and
        // fade-in. The second runs only after that group ends, so taps are accepted only once the
        // button is fully shown.
        return new Animation.Sequence(
                new Animation.Group(
                        new Animation.Action() {
                            @Override
                            public void run() {
                                btn.setVisible(true);
                                btn.setInteractive(false);

                            }
                        },
                        new SFX.Scale(btn).pos(scalePos).from(new Point2D(0, 0)).to(new Point2D(1, 1)).in(showDuration),
                        new SFX.Alpha(btn).from(0).to(1).in(showDuration)
                ),
                new Animation.Action() {
                    @Override
                    public void run() {
                        btn.setInteractive(true);
                    }
                }
        );
    }

    @Override
    public IAnimation hide() {
        // Input is blocked as the shrink starts, and the button is hidden only after scale and
        // fade reach zero.
        return new Animation.Sequence(
                new Animation.Group(
                        new Animation.Action() {
                            @Override
                            public void run() {
                                btn.setInteractive(false);
                            }
                        },
                        new SFX.Scale(btn).pos(scalePos).from(new Point2D(1, 1)).to(new Point2D(0, 0)).in(hideDuration),
                        new SFX.Alpha(btn).from(1).to(0).in(hideDuration)
                ),
                new Animation.Action() {
                    @Override
                    public void run() {
                        btn.setVisible(false);
                    }
                }
        );
    }

    @Override
    public void reset() {
        // Restores button, back and shine to their rest state: interactive, opaque, with identity
        // transforms, and the shine invisible as it is before a press.
        btn.setInteractive(true);
        btn.setOpacity(1);
        btn.transform().setTransform(1, 0, 0, 1, 0, 0);
        btn.getBack().setOpacity(1);
        btn.getBack().transform().setTransform(1, 0, 0, 1, 0, 0);
        btn.getShine().setOpacity(0);
    }

    /**
     * Only affects animations built after this call, since each method reads scalePos when it
     * builds its animation.
     */
    public void setScalePos(Pos scalePos) {
        this.scalePos = scalePos;
    }
}
