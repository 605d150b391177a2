/*
 * Bounces the opacity of a set of widgets between two alpha values, by default from fully
 * transparent to fully opaque and back. Each bounce is the fade-in followed by the fade-out.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;

public class AlphaBouncingAnimation extends BouncingAnimation {

    private float fromAlpha = 0;
    private float toAlpha = 1;

    public AlphaBouncingAnimation(float duration, int bounceAmount, Widget... aimWidgets) {
        super(duration, bounceAmount, aimWidgets);
    }

    public AlphaBouncingAnimation(int bounceAmount, Widget... aimWidgets) {
        super(bounceAmount, aimWidgets);
    }

    /**
     * Uses 2 bounces, so the base class gives each bounce 2500 and each fade 1250.
     */
    public AlphaBouncingAnimation(Widget... aimWidgets) {
        super(2, aimWidgets);
    }

    public AlphaBouncingAnimation(float duration, final float fromAlpha, final float toAlpha,
                                  final int bounceAmount, Widget... aimWidgets) {
        this(duration, bounceAmount, aimWidgets);

        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    protected Animation createBounceAction(float duration) {
        // The bounce duration is split in half so that the fade up and the fade down together fill
        // one bounce.
        duration /= 2;

        Animation.Sequence seq = new Animation.Sequence();
        seq.add(new Animation.One(new Animation.Value() {
            @Override
            public void set(float value) {
                setOpacity(value);
            }
        }).from(fromAlpha).to(toAlpha).in(duration));
        seq.add(new Animation.One(new Animation.Value() {
            @Override
            public void set(float value) {
                setOpacity(value);
            }
        }).from(toAlpha).to(fromAlpha).in(duration));

        return seq;
    }

    protected void setOpacity(float opacity) {
        Widgets.setOpacity(opacity, widgets);
    }

    /**
     * Opacity is set back to 1 before the base class hides the widgets, so they are opaque when
     * next shown.
     */
    @Override
    protected void onFinish() {
        setOpacity(1);
        super.onFinish();
    }

}
