/*
 * Popup that slides its content panel in from a configured side while fading the background. Setup
 * reads the direction and one translate animation. slideIn and slideOut reset that same
 * animation's start and end before each use, and the fade tweens come from PopupPanel's config.
 * Direction, translate animation and both fade tweens each need their config key, since each is
 * used without a null check.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;

public class SlidePopup extends PopupPanel {

    protected static final String KEY_DIRECTION = "popup.dir";
    protected static final String KEY_TRANSLATE_ANIM = "popup.translate_anim";
    protected TweenTranslate tweenTranslate;
    protected Dir direction;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(KEY_DIRECTION)) {
            // Dir.W is passed to the parser as the fallback direction.
            direction = Dir.parse(cfg.getString(KEY_DIRECTION), Dir.W);
        }
        if (cfg.contains(KEY_TRANSLATE_ANIM)) {
            tweenTranslate = (TweenTranslate) Resources.getAnimation(cfg.getString(KEY_TRANSLATE_ANIM));
        }
    }

    @Override
    protected Animation getShowAnimation() {
        // The slide moves popupPanel and the fade acts on bgPanel, and both run together as one
        // group.
        return new Animation.Group(slideIn(popupPanel), tweenFadeIn.createAnimation(bgPanel));
    }

    protected Animation slideIn(Widget target) {
        // Every case ends at offset 0. For example, N with a stage height of 720 starts the panel
        // at Y 720 and moves it to 0. Any other direction leaves the tween's previous start and
        // end in place.
        switch (direction) {
            case N:
                tweenTranslate.setFromY(px(Stage.height())).setToY(px(0));
                break;
            case E:
                tweenTranslate.setFromX(px(-width())).setToX(px(0));
                break;
            case S:
                tweenTranslate.setFromY(px(-height())).setToY(px(0));
                break;
            case W:
                tweenTranslate.setFromX(px(Stage.width())).setToX(px(0));
                break;
            default:
                break;
        }
        // The shared tween is set just before createAnimation, so the animation is made from the
        // values set in this call.
        return tweenTranslate.createAnimation(target);
    }

    @Override
    protected Animation getHideAnimation() {
        return new Animation.Group(slideOut(popupPanel), tweenFadeOut.createAnimation(bgPanel));
    }

    protected Animation slideOut(Widget target) {
        // Each case starts from this panel's current translation, so a hide during a slide
        // continues from where the panel is. It ends at the offset that slideIn starts from.
        switch (direction) {
            case N:
                tweenTranslate.setFromY(px(transform().ty())).setToY(px(Stage.height()));
                break;
            case E:
                tweenTranslate.setFromX(px(transform().tx())).setToX(px(-width()));
                break;
            case S:
                tweenTranslate.setFromY(px(transform().ty())).setToY(px(-height()));
                break;
            case W:
                tweenTranslate.setFromX(px(transform().tx())).setToX(px(Stage.width()));
                break;
            default:
                break;
        }
        return tweenTranslate.createAnimation(target);
    }

    protected UnitValue px(float value) {
        // Wraps a value as pixels for the tween's start and end positions.
        return new UnitValue(value, Unit.PX);
    }
}
