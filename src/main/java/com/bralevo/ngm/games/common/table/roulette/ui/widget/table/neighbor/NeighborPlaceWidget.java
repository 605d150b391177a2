/*
 * Displays one neighbor bet place as a chip stack, a bet label that shows the formatted total and
 * blinks when a bet is added, and highlight, stroke and limit panels that the parent widget
 * toggles. setup must run first, because it resolves the child widgets by name and may replace the
 * default blink animation with one named in the config.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.table.neighbor;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.RouletteChipStack;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.i18n.MoneyFormatter;

public class NeighborPlaceWidget extends AnchorPanel {

    protected static final String KEY_BLINK_ANIM = "bet_place.blink";

    protected Panel highlightPanel;
    protected Panel strokePanel;
    protected Panel limitPanel;
    protected Label betLabel;
    protected RouletteChipStack chipStack;
    protected final MoneyFormatter formatter = GameContext.moneyFormatter();

    protected TweenAnimation blinkingTween = Resources.getAnimation("tooltip.blink");

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        highlightPanel = (Panel) lookup("highlight");
        strokePanel = (Panel) lookup("stroke");
        betLabel = (Label) lookup("bet_label");
        chipStack = (RouletteChipStack) lookup("chip_stack");
        limitPanel = (Panel) lookup("limit");
        // The configured animation replaces the default tooltip blink only when the key is
        // present.
        if (cfg.contains(KEY_BLINK_ANIM)) {
            blinkingTween = Resources.getAnimation(cfg.getString(KEY_BLINK_ANIM));
        }
    }

    public boolean setBet(BetUnit betUnit) {
        boolean changed = chipStack.setBet(betUnit);
        // The stack is hidden for a null unit or for a unit without a bet, but it still receives
        // the unit.
        chipStack.setVisible(betUnit != null && betUnit.hasBet());
        return changed;
    }

    public boolean clearBet() {
        return setBet(null);
    }

    public Animation setChipsAnimated(BetUnit betUnit) {
        // An animation is built only when the stack reports a change and the new unit holds a bet,
        // so a clear or an unchanged bet returns null.
        return setBet(betUnit) && betUnit != null && betUnit.hasBet() ?
                createBetAnimation(betUnit.getTotalBet()) : null;
    }

    public Animation createBetAnimation(long totalBet) {
        Animation animation;
        // A layout without a bet label gets no text and a null animation, so callers must accept
        // null.
        if (betLabel == null) {
            animation = null;
        } else {
            betLabel.setText(formatter.formatAmount(totalBet));
            betLabel.setVisible(true);
            animation = blinkingTween.createAnimation(betLabel);
        }
        return animation;
    }

    public void setHighlightVisible(boolean visible) {
        // The highlight panel has no null check, unlike stroke and limit, so the layout must
        // contain it.
        highlightPanel.setVisible(visible);
    }

    public void setStrokeVisible(boolean visible) {
        if (strokePanel != null) strokePanel.setVisible(visible);
    }

    public void setLimitVisible(boolean visible) {
        if (limitPanel != null) limitPanel.setVisible(visible);
    }
}
