/*
 * A slider over the autoplay spin counts that regulations allow. It adds the until-feature value
 * to the list or removes it, depending on regulations and the "autoplay_until_feature" flag in the
 * game config, and it logs each selection to analytics.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.autoplay;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.Regulations;
import com.bralevo.ngm.games.common.core.ui.widgets.SliderBar;
import com.bralevo.ngm.games.common.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;

import java.util.Collections;
import java.util.List;

public class AutoplaySlider extends SliderBar {

	/**
	 * Sent to analytics in place of any negative selected value.
	 */
	protected static final int SPINS_LEFT_UNTIL_FEATURE = 999;

	protected final Regulations regulations = GameContext.regulations();

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		setValues(regulations.getAutoplayValues());
		// This runs again on the values field because setValues returns early on a null or empty
		// list, which leaves the earlier values unchecked.
		checkAutoplayUntilFeature(values);
	}

	@Override
	public void setValues(List<Integer> values) {
		// A null or empty list leaves the current values and index as they were.
		if (values == null || values.isEmpty()) {
			return;
		}
		// This changes the caller's list in place, so the list must support add and removeAll.
		checkAutoplayUntilFeature(values);
		// The check can empty the list. For example, a list holding only the until-feature value,
		// when that value is forbidden, keeps the old values.
		if (values.isEmpty()) {
			return;
		} else {
			this.values = values;
		}
		// Clamps the index to the new list. For example, index 5 with three values becomes index
		// 2.
		if (getIndex() >= values.size()) {
			setIndex(values.size() - 1);
		}
	}

	@Override
	protected void indexSelected() {
		int value = getValue();
		Analytics.log("Auto play", "Select", value < 0 ? SPINS_LEFT_UNTIL_FEATURE : value);
	}

	protected void checkAutoplayUntilFeature(List<Integer> values) {
		// Without regulations, the list is left exactly as given.
		if (values == null || regulations == null) {
			return;
		}

		boolean untilFeatureSupported = RouletteGame.config().isFeatureSupported("autoplay_until_feature");
		if (regulations.isForbidUntilFeature() || !untilFeatureSupported) {
			// removeAll with a singleton list removes every occurrence of the value, not only the
			// first one.
			values.removeAll(Collections.singletonList(RouletteConfig.AUTOPLAY_UNTIL_FEATURE));
		} else if (!values.contains(RouletteConfig.AUTOPLAY_UNTIL_FEATURE)) {
			// Appended at the end, so until-feature becomes the last slider position.
			values.add(RouletteConfig.AUTOPLAY_UNTIL_FEATURE);
		}

	}

}
