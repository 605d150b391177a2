/*
 * Animates the spin button by adding icon rotation to the start-button animations. On press the
 * icon turns to -45 degrees. On release it turns to 180 degrees while the button shrinks and
 * fades. On cancel it turns back to 0. The inherited durations, scale anchor and button drive
 * every animation, and reset also restores the icon so the next press starts from an upright,
 * opaque icon.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.widget.button;

import com.bralevo.ngm.games.common.slot.ui.widgets.RoundButton;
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
        // Uses the same back scale and shine fade as the base press, plus a turn of the icon from
        // 0 to -45 degrees, given in radians as the rotation values are.
        return new Animation.Group(
                new SFX.Scale(btn.getBack()).pos(scalePos).from(new Point2D(1, 1)).to(new Point2D(1.05f, 1.05f)).in(pressDuration),

                new SFX.Alpha(btn.getShine()).from(0).to(1).in(pressDuration),

                new RotateAnimation(btn.getIcon()).from(0).to((float) Math.toRadians(-45)).in(pressDuration)
        );
    }

    @Override
    public IAnimation release() {
        // Input is switched off as soon as release() is called, before the returned animation is
        // started, so a second tap cannot trigger it again during the fade.
        btn.setInteractive(false);
        Widget icon = btn.getIcon();
        Widget back = btn.getBack();
        Widget shine = btn.getShine();
        // The shine fades out in the share of the press it reached. With pressDuration 150 and
        // shine opacity 0.6, cancelDuration is 90 and the whole release lasts 90 + 300 = 390.
        float cancelDuration = pressDuration * shine.getOpacity();
        float duration = cancelDuration + releaseDuration;
        // The icon turns from wherever the press left it to 180 degrees while the button shrinks
        // to zero and fades, and the trailing action hides the button once that group ends.
        return new Animation.Sequence(
                new Animation.Group(
                        new SFX.Alpha(shine).from(shine.getOpacity()).to(0).in(cancelDuration),

                        new SFX.Alpha(btn).from(1).to(0).in(duration).easeIn(),

                        new SFX.Alpha(back).from(1).to(0).in(duration),

                        new SFX.Scale(back).pos(scalePos).from(new Point2D(back.transform().scaleX(), back.transform().scaleY())).to(new Point2D(0, 0)).in(duration),

                        new RotateAnimation(icon).from(icon.transform().rotation()).to((float) Math.toRadians(180)).in(duration)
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
        Widget back = btn.getBack();
        Widget shine = btn.getShine();
        // Scaled by shine opacity, so a cancel halfway through the press takes half of
        // pressDuration to bring the back scale, shine and icon rotation to rest.
        float duration = pressDuration * shine.getOpacity();
        return new Animation.Group(
                new SFX.Scale(back).pos(scalePos).from(new Point2D(back.transform().scaleX(), back.transform().scaleY())).to(new Point2D(1, 1)).in(duration),

                new SFX.Alpha(shine).from(shine.getOpacity()).to(0).in(duration),

                new RotateAnimation(icon).from(icon.transform().rotation()).to(0).in(duration)
        );
    }

    @Override
    public void reset() {
        // The base reset leaves the icon untouched, so its opacity and identity transform are
        // restored here.
        super.reset();
        btn.getIcon().setOpacity(1);
        btn.getIcon().transform().setTransform(1, 0, 0, 1, 0, 0);
    }

    /**
     * Animates a widget's rotation by applying each value through rotateTo around the widget's
     * centre, half its width and height, so the icon turns in place.
     */
    public static class RotateAnimation extends Animation.One {
        protected Widget widget;

        public RotateAnimation(Widget targetWidget) {
            widget = targetWidget;
            _target = new Animation.Value() {
                @Override
                public void set(float value) {
                    widget.transform().rotateTo(value, widget.width() / 2f, widget.height() / 2f);
                }
            };
        }
    }
}
