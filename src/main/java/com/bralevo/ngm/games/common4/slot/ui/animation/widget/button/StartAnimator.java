/*
 * Builds the tween animations of a round start button: press and cancel drive the back image's
 * scale and the shine's opacity, release shrinks and fades the button away, and show and hide
 * scale and fade the button itself. Each method reads the current opacities, scales and durations
 * when it is called, so the animation it returns starts from the button's state at that moment.
 * Reset restores the resting state that press assumes.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.widget.button;

import com.bralevo.ngm.games.common4.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.widget.Widget;

public class StartAnimator implements RoundButton.Animator {

    /**
     * Release and cancel scale pressDuration by the shine's opacity to match a partial press.
     */
    protected int pressDuration = 150;
    protected int releaseDuration = 300;
    protected int showDuration = 200;
    protected int hideDuration = 200;
    /**
     * This is the anchor for every scale tween; setScalePos affects only animations built after
     * it.
     */
    protected Pos scalePos = Pos.CENTER;
    protected RoundButton btn;

    public StartAnimator(RoundButton btn) {
        this.btn = btn;
    }

    @Override
    public IAnimation press() {
        return new Animation.Group(
                new SFX.Scale(btn.getBack())
                        .pos(scalePos)
                        .from(new Point2D(1, 1))
                        .to(new Point2D(1.05f, 1.05f))
                        .in(pressDuration),
                new SFX.Alpha(btn.getShine())
                        .from(0)
                        .to(1)
                        .in(pressDuration)
        );
    }

    @Override
    public IAnimation release() {
        // Interaction is turned off when the animation is built, not when it starts, so no further
        // click lands during the fade.
        btn.setInteractive(false);
        Widget backImg = btn.getBack();
        Widget shineImg = btn.getShine();
        // The shine's opacity shows how far the press got; at full opacity this gives 150, and the
        // total duration is 150 + 300 = 450.
        float cancelDuration = pressDuration * shineImg.getOpacity();
        float duration = cancelDuration + releaseDuration;
        // The back's scale starts from its current value, for example 1.05 after a full press, so
        // the shrink to zero has no jump. The button is hidden only after the whole group ends.
        return new Animation.Sequence(
                new Animation.Group(
                        new SFX.Alpha(shineImg).from(shineImg.getOpacity()).to(0).in(cancelDuration),
                        new SFX.Alpha(btn).from(1).to(0).in(duration),
                        new SFX.Alpha(backImg).from(1).to(0).in(duration),
                        new SFX.Scale(backImg)
                                .pos(scalePos)
                                .from(new Point2D((backImg.transform().scaleX()), backImg.transform().scaleY()))
                                .to(new Point2D(0, 0))
                                .in(duration)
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
        Widget backImg = btn.getBack();
        Widget shineImg = btn.getShine();
        // Reverses the press in the time it took; for example, a shine at 0.6 gives 150 * 0.6 =
        // 90, returning the back to scale 1 and the shine to 0.
        float duration = pressDuration * shineImg.getOpacity();
        return new Animation.Group(
                new SFX.Scale(backImg)
                        .pos(scalePos)
                        .from(new Point2D((backImg.transform().scaleX()), backImg.transform().scaleY()))
                        .to(new Point2D(1, 1))
                        .in(duration),
                new SFX.Alpha(shineImg)
                        .from(shineImg.getOpacity())
                        .to(0)
                        .in(duration)
        );
    }

    @Override
    public IAnimation show() {
        // The first action runs at the group's start, making the button visible but not clickable
        // while it grows. The sequence enables it only after the growth ends.
        return new Animation.Sequence(
                new Animation.Group(
                        new Animation.Action() {
                            @Override
                            public void run() {
                                btn.setVisible(true);
                                btn.setInteractive(false);
                            }
                        },
                        new SFX.Scale(btn)
                                .pos(scalePos)
                                .from(new Point2D(0, 0))
                                .to(new Point2D(1, 1))
                                .in(showDuration),
                        new SFX.Alpha(btn)
                                .from(0)
                                .to(1)
                                .in(showDuration)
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
        // Interaction is cut as the group starts, and visibility is removed only after the shrink
        // and fade finish.
        return new Animation.Sequence(
                new Animation.Group(
                        new Animation.Action() {
                            @Override
                            public void run() {
                                btn.setInteractive(false);
                            }
                        },
                        new SFX.Scale(btn)
                                .pos(scalePos)
                                .from(new Point2D(1, 1))
                                .to(new Point2D(0, 0))
                                .in(hideDuration),
                        new SFX.Alpha(btn)
                                .from(1)
                                .to(0)
                                .in(hideDuration)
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
        // Opacity 1 on the button and back, identity transforms and a shine at 0 are the start
        // values that press animates from.
        btn.setInteractive(true);
        btn.setOpacity(1);
        btn.transform().setTransform(1, 0, 0, 1, 0, 0);
        btn.getBack().setOpacity(1);
        btn.getBack().transform().setTransform(1, 0, 0, 1, 0, 0);
        btn.getShine().setOpacity(0);
    }

    public void setScalePos(Pos scalePos) {
        this.scalePos = scalePos;
    }
}
