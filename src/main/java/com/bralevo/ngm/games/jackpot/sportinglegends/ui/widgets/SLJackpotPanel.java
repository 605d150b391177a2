/*
 * A panel widget for one jackpot level. On setup it resolves its maximize and minimize tween
 * animations from names in its config and looks up its timer label, amount label and animations
 * child by id. The raw jackpot amount is stored apart from the label text; setJackpotAmount does
 * not touch the label, so callers update the two separately. The win animator reads both the
 * stored amount and the animations child.
 */
package com.bralevo.ngm.games.jackpot.sportinglegends.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

/**
 * Widget representing one panel with Sporting Legends Jackpot info.
 * 
 */
public class SLJackpotPanel extends Panel {
	
	private TweenAnimation maximizeAnimation;
	private TweenAnimation minimizeAnimation;

	private Label payDayTime;
	private Label jackpotAmountLabel;

	private Widget animationsPanel;

	/**
	 * Defaults to 0 until it is set; the value -1 is displayed as "empty" wherever it is shown.
	 */
	private long jackpotAmount;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);

		// Both names must refer to animations known to Resources, because the panel methods call
		// createAnimation on the results without checking them.
		maximizeAnimation = Resources.getAnimation(cfg.getString("maximize_animation"));
		minimizeAnimation = Resources.getAnimation(cfg.getString("minimize_animation"));

		payDayTime = lookup("pay_day.timer");
		jackpotAmountLabel = lookup("win_amount");
		animationsPanel = lookup("animations_panel");
	}

	/**
	 * @return animation to perform when jackpot panel is maximized
	 */
	public Animation getPanelMaximizeAnimation() {
		return maximizeAnimation.createAnimation(this);
	}

	/**
	 * @return animation to perform when jackpot panel is minimized
	 */
	public Animation getPanelMinimizeAnimation() {
		return minimizeAnimation.createAnimation(this);
	}

	public long getJackpotAmount() {
		return jackpotAmount;
	}

	public void setJackpotAmount(long jackpotAmount) {
		this.jackpotAmount = jackpotAmount;
	}

	public Label getJackpotAmountLabel() {
		return jackpotAmountLabel;
	}

	public void setJackpotAmountLabel(long amount) {
		// Only -1 produces "empty"; every other value, including 0, is formatted by
		// SlotGame.formatAmount.
		jackpotAmountLabel.setText(amount == -1 ? "empty" : SlotGame.formatAmount(amount));
	}

	public Label getPayDayTime() {
		return payDayTime;
	}

	public void setPayDayTime(String text) {
		payDayTime.setText(text);
	}

	public Widget getAnimationsPanel() {
		return animationsPanel;
	}
}
