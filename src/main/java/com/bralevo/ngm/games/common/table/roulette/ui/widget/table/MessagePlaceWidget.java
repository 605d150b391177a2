/*
 * A viewport that shows a formatted money amount in its "bet_label" child and returns a blinking
 * animation for that label. The blink tween comes from a default resource when the widget is
 * built. It is replaced during setup when the config names another tween under bet_place.blink.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;
import com.bralevo.utils.i18n.MoneyFormatter;

public class MessagePlaceWidget extends ViewPort {
    protected static final String KEY_BLINK_ANIM = "bet_place.blink";
    protected final MoneyFormatter formatter = GameContext.moneyFormatter();
    protected TweenAnimation blinkingTween;
    protected Label betLabel;

    public MessagePlaceWidget() {
        blinkingTween = Resources.getAnimation("tooltip.blink");
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        betLabel = (Label) lookup("bet_label");
        if (cfg.contains(KEY_BLINK_ANIM)) {
            blinkingTween = Resources.getAnimation(cfg.getString(KEY_BLINK_ANIM));
        }
    }

    /**
     * Makes both the label and the widget visible before returning. The caller must start the
     * returned animation, and nothing in this class hides the widget again.
     */
    public Animation betAnimation(long totalBet) {
        betLabel.setText(formatter.formatAmount(totalBet));
        betLabel.setVisible(true);
        setVisible(true);

        return blinkingTween.createAnimation(betLabel);
    }
}
