/*
 * Round spin-button animator that keeps StartAnimator's back-scale and shine timing and adds a
 * rotating icon. Press turns the icon to -45 degrees, release spins it on to 180 degrees while the
 * button vanishes, and cancel turns it back to 0. Reset also clears the icon's transform and
 * opacity. RotateAnimation turns a tween value into a rotation around a widget's centre.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.widget.button;

import com.bralevo.ngm.games.common4.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.Widget;

public class SpinAnimator extends StartAnimator {

    public SpinAnimator(RoundButton btn) {
        super(btn);
    }

    @Override
    public IAnimation press() {
        // Uses the same back and shine tweens as StartAnimator.press, with the icon rotation
        // running alongside them over pressDuration.
        return new Animation.Group(
                new SFX.Scale(btn.getBack())
                        .pos(scalePos)
                        .from(new Point2D(1, 1))
                        .to(new Point2D(1.05f, 1.05f))
                        .in(pressDuration),
                new SFX.Alpha(btn.getShine())
                        .from(0)
                        .to(1)
                        .in(pressDuration),
                new RotateAnimation(btn.getIcon())
                        .from((float) 0)
                        .to((float) Math.toRadians(-45))
                        .in(pressDuration)
        );
    }

    @Override
    public IAnimation release() {
        btn.setInteractive(false);
        Widget icon = btn.getIcon();
        Widget backImg = btn.getBack();
        Widget shineImg = btn.getShine();
        // If release comes halfway through the press, the shine opacity is 0.5, so cancelDuration
        // = 150 * 0.5 = 75 and duration = 75 + 300 = 375 with the default durations.
        float cancelDuration = pressDuration * shineImg.getOpacity();
        float duration = cancelDuration + releaseDuration;
        // Unlike StartAnimator.release, the button's own fade uses easeIn here. The icon rotation
        // starts from its current angle, so a partial press spins on without a jump.
        return new Animation.Sequence(
                new Animation.Group(
                        new SFX.Alpha(shineImg).from(shineImg.getOpacity()).to(0).in(cancelDuration),
                        new SFX.Alpha(btn).from(1).to(0).in(duration).easeIn(),
                        new SFX.Alpha(backImg).from(1).to(0).in(duration),
                        new SFX.Scale(backImg)
                                .pos(scalePos)
                                .from(new Point2D((backImg.transform().scaleX()), backImg.transform().scaleY()))
                                .to(new Point2D(0, 0))
                                .in(duration),
                        new RotateAnimation(icon)
                                .from(icon.transform().rotation())
                                .to((float) Math.toRadians(180))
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
        Widget icon = btn.getIcon();
        Widget backImg = btn.getBack();
        Widget shineImg = btn.getShine();
        // The reverse lasts only as long as the shine took to appear; for example, an opacity of
        // 0.4 gives 150 * 0.4 = 60.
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
                        .in(duration),
                new RotateAnimation(icon)
                        .from(icon.transform().rotation())
                        .to(0f)
                        .in(duration)
        );
    }

    @Override
    public void reset() {
        super.reset();
        btn.getIcon().setOpacity(1);
        // The identity matrix clears the press and release rotations on the icon, which
        // StartAnimator.reset does not touch.
        btn.getIcon().transform().setTransform(1, 0, 0, 1, 0, 0);
    }

    /**
     * Animation.One whose target value is an angle in radians, applied by rotating the widget
     * around the centre of its width and height.
     */
    public static class RotateAnimation extends Animation.One {

        protected Widget widget;

        public RotateAnimation(Widget targetWidget) {
            this.widget = targetWidget;
            _target = new Animation.Value() {
                @Override
                public void set(float value) {
                    // Width and height are read on every set call, so the pivot follows size
                    // changes during the tween.
                    widget.transform().rotateTo(value, widget.width() / 2, widget.height() / 2);
                }
            };
        }
    }
}
