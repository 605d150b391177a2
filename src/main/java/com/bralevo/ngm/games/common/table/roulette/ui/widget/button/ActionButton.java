/*
 * A sound-playing image button that carries a configured action string, plays optional tween
 * animations on touch down and touch up, and builds show and hide animations for callers to run.
 * setup reads three optional config entries: the action, an animation prefix that resolves one
 * tween per AnimationType, and a regulations node that can swap the button art when autoplay is
 * forbidden. At most one touch animation is tracked at a time: currentAnimation is stopped before
 * a new one replaces it.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.button;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.Regulations;
import com.bralevo.ngm.games.common.table.roulette.utils.JmmUtils;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ActionButton extends SoundImageButton {
    protected static final String KEY_ACTION = "action";
    protected static final String KEY_ANIMATION_PREFIX = "animation_prefix";
    protected static final String KEY_REGULATIONS = "regulations";

    protected static final String REG_NO_AUTOPLAY = "no_autoplay";

    protected enum AnimationType {TOUCH_DOWN, TOUCH_UP, SHOW, HIDE}

    protected String action;

    /**
     * Filled only when animation_prefix is configured; without it every lookup returns null, so
     * the touch handlers do nothing and showAnimation and hideAnimation return null.
     */
    protected final Map<AnimationType, TweenAnimation> tweenMap = new HashMap<>();
    /**
     * Read once, when the button is constructed, and consulted by setupRegulations.
     */
    protected final Regulations regulations = GameContext.regulations();

    protected Animation currentAnimation;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains(KEY_ACTION)) {
            action = cfg.getString(KEY_ACTION);
        }
        if (cfg.contains(KEY_ANIMATION_PREFIX)) {
            String animPrefix = cfg.getString(KEY_ANIMATION_PREFIX);
            for (AnimationType type : AnimationType.values()) {
                // Resolves one tween for each of the four enum constants, all sharing the same
                // prefix.
                tweenMap.put(type, getTween(animPrefix, type));
            }
        }

        if (cfg.contains(KEY_REGULATIONS)) {
            setupRegulations(JmmUtils.getNode(cfg, KEY_REGULATIONS));
        }
    }

    protected void setupRegulations(JMObject<JMNode> jmNode) {
        // The slice is swapped only when the config names a no-autoplay slice and the current
        // regulations forbid autoplay; otherwise the configured art stays.
        if (jmNode.contains(REG_NO_AUTOPLAY) && regulations.isForbidAutoplayMode()) {
            String sliceId = jmNode.getString(REG_NO_AUTOPLAY);
            setSlice(Resources.slice(sliceId));
            // The same slice id is used for the pressed, disabled and hovered states, so the
            // button shows the one image in every state.
            setupStateSlice(sliceId, ImageButton.State.PRESSED, ImageButton.State.DISABLED, ImageButton.State.HOVERED);
        }
    }

    protected TweenAnimation getTween(String prefix, AnimationType type) {
        // With prefix "btn_" and TOUCH_DOWN the name is "btn_touch_down"; Locale.ROOT keeps the
        // lowercasing the same whatever the device locale is.
        String tweenName = prefix + type.name().toLowerCase(Locale.ROOT);
        return Resources.getAnimation(tweenName);
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);

        TweenAnimation tween = tweenMap.get(AnimationType.TOUCH_DOWN);
        startAnimation(tween);
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);

        TweenAnimation tween = tweenMap.get(AnimationType.TOUCH_UP);
        startAnimation(tween);
    }

    protected void startAnimation(TweenAnimation tween) {
        if (tween != null) {
            // Stops the previous touch animation first, so two tweens never drive this button at
            // once.
            stopCurrentAnimation();
            currentAnimation = tween.createAnimation(this);
            currentAnimation.start();
        }
    }

    public void stopCurrentAnimation() {
        if (currentAnimation != null) {
            currentAnimation.stop();
            currentAnimation = null;
        }
    }

    public Animation showAnimation() {
        TweenAnimation tweenAnimation = tweenMap.get(AnimationType.SHOW);
        // Each call creates a new animation that the caller must start; it is not stored in
        // currentAnimation, so stopCurrentAnimation does not stop it.
        return tweenAnimation != null ? tweenAnimation.createAnimation(this) : null;
    }

    public Animation hideAnimation() {
        TweenAnimation tweenAnimation = tweenMap.get(AnimationType.HIDE);
        return tweenAnimation != null ? tweenAnimation.createAnimation(this) : null;
    }


    public String getAction() {
        return action;
    }

}
