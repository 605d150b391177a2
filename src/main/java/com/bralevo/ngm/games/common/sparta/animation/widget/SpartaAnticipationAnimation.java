package com.bralevo.ngm.games.common.sparta.animation.widget;

import com.bralevo.ngm.games.common.core.ui.animation.widget.BaseAnimation;
import com.bralevo.ngm.games.common.sparta.project.SpartaGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Resources;

/**
 * The anticipation frame of a Sparta reel: it plays the game's anticipation tween on itself while
 * a reel spins in anticipation of a feature.
 */
public class SpartaAnticipationAnimation extends BaseAnimation {

    @Override
    protected Animation createAnimation() {
        // The tween is looked up by the configured anticipation key on every call and bound to
        // this widget; tweenKeys must be set.
        return Resources.getAnimation(SpartaGame.config().getTweenKeys().getAnticipation()).createAnimation(this);
    }
}
