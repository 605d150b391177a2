/*
 * Builds and drives the pay table popup: during initialisation it finds the popup panel and its
 * content widget, fills the content with rows derived from the payout and rules configuration, and
 * wires the close button and the limits panel as the hide and show triggers. Rows are built per
 * side bet type, one block after another: a title row, one four-column row per payout entry, then
 * a blank separator row. Showing and hiding also tell the platform messenger which scene is active
 * and which UI elements to enable, so the two calls must stay paired.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.paytable;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.SidebetLimits;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.payout.Payout;
import com.bralevo.ngm.games.common.table.card.model.config.item.payout.PayoutConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.payout.PayoutEntry;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.card.ui.widget.paytable.PaytableContentWidget;
import com.bralevo.ngm.games.common.table.roulette.utils.Pair;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PaytableController extends BaseDynamicController implements IPaytableController {

	/**
	 * Prepended to side bet types and payout entry keys to form the resource text keys for titles
	 * and combination names.
	 */
	protected static final String PAYTABLE_PREFIX = "paytable.";

	protected PaytableContentWidget content;
	protected Panel paytablePopup;

	/**
	 * These four values are read once, at construction, so the limits used for every row are the
	 * ones current when this controller was created.
	 */
	protected final GameLimitsInfo limits = GameContext.limits().get();
	protected final PayoutConfig payoutConfig = (PayoutConfig) BjGame.configItem("payout");
	protected final RulesConfig rulesConfig = (RulesConfig) BjGame.configItem("rules");
	protected final PlatformMessenger cp = GameContext.cp();

	@Override
	protected void initInternal(BjView view, DynamicFactory<IAnimator> animatorFactory,
								DynamicFactory<IDynamicController> controllerFactory) {
		// The content widget must be looked up before setupContent runs, because setupContent
		// writes into it.
		paytablePopup = (Panel) view.paytable();
		content = (PaytableContentWidget) paytablePopup.lookup("paytable_content");
		setupContent();

		addHandlers(view);
	}

	protected void addHandlers(BjView view) {
		// Both triggers are optional: a missing close button or limits panel simply gets no
		// handler, and each registration is kept through addRegistration.
		Widget closeButton = view.paytable().lookup("close_button");
		if (closeButton != null) {
			addRegistration(closeButton.setOnClick(new Handler<ClickEvent>() {
				@Override
				public void handle(ClickEvent event) {
					hidePaytable();
				}
			}));
		}
		Widget limitsPanel = view.limitsPanel();
		if (limitsPanel != null) {
			addRegistration(limitsPanel.setOnClick(new Handler<ClickEvent>() {
				@Override
				public void handle(ClickEvent event) {
					showPaytable();
				}
			}));
		}
	}

	/**
	 * Rows are filled only when the game limits report isSelected; the scroll bar is attached in
	 * either case, so the content may be empty but still scrollable.
	 */
	protected void setupContent() {
		SelectableGameLimits<?> gameLimits = (SelectableGameLimits<?>) GameContext.limits();
		if (gameLimits.isSelected()) {
			content.setData(createData());
		}
		content.setScrollBar((ScrollBar) paytablePopup.lookup("scroll"));
	}

	@Override
	public void showPaytable() {
		// The request is ignored while a round is being played, so the popup never opens
		// mid-round; when it opens, the platform is switched to the Paytable scene and both UI
		// element flags are turned off.
		if (!BjGame.state().isPlayingRound()) {
			Analytics.log("Pay table", "Click");
			paytablePopup.setVisible(true);
			cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
			cp.sendSetUiElementsStateRequest(false, false);
		}
	}

	/**
	 * Switches the platform back to the Game scene; the first UI flag is always re-enabled, but
	 * the second (menu) flag only when no round is in progress.
	 */
	protected void hidePaytable() {
		paytablePopup.setVisible(false);
		cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
		boolean enableMenuBtn = !BjGame.state().isPlayingRound();
		cp.sendSetUiElementsStateRequest(true, enableMenuBtn);
	}

	/**
	 * Creates data for paytable
	 * @return data
	 */
	protected List<List<String>> createData() {
		// Returns null when there are no side bet types. Otherwise the first type's list becomes
		// the result and later blocks are appended to it; for example, two types with 3 and 2
		// payout entries give 5 + 4 = 9 rows.
		List<List<String>> data = null;
		for (String sideBetType: rulesConfig.getSideBetTypes()) {
			List<List<String>> sideBetData = createSideBetData(sideBetType, sideBetType);
			if (data == null) {
				data = sideBetData;
			}
			else {
				data.addAll(sideBetData);
			}
		}
		return data;
	}

	/**
	 * Creates data for paytable
	 * @param payoutType String
	 * 				payout type for appropriate payout entry
	 * @param sideBetType String
	 * 				enabled side bet
	 * @return list of data
	 */
	protected List<List<String>> createSideBetData(String payoutType, String sideBetType) {
		// The side bet type is used both as the payout lookup key and as the text suffix. A null
		// payout list yields an empty list, so that type adds no title, rows or separator.
		List<PayoutEntry> payoutEntryList = payoutConfig.getSideBetPayout(payoutType);
		List<List<String>> resultData = new ArrayList<>();

		if (payoutEntryList != null) {
			String title = Resources.getText(PAYTABLE_PREFIX + sideBetType);
			// The title row holds a single cell, unlike the four-cell payout rows, and the
			// trailing row holds one empty string as a block separator.
			resultData.add(Collections.singletonList(title));
			for (PayoutEntry payoutEntry : payoutEntryList) {
				String payoutName = Resources.getText(PAYTABLE_PREFIX + payoutEntry.getKey());
				resultData.add(createRowResult(payoutName, payoutEntry.getPayout(), sideBetType));
			}
			resultData.add(Collections.singletonList(""));
		}
		return resultData;
	}

	/**
	 * Using for preparing result (one row in paytable) data.
	 * @param combination String
	 * @param payout {@link Payout}
	 * @param sideBetType String
	 * @return list
	 */
	protected List<String> createRowResult(String combination, Payout payout, String sideBetType) {
		// For example, a payout with numerator 25 and denominator 1 gives "25 : 1", and the row
		// becomes [name, "25 : 1", formatted min, formatted max].
		String formattedPayout = payout.getNumerator() + " : " + payout.getDenominator();
		Pair<Long, Long> limitsPair = getSideLimitsPair(sideBetType);
		String minLimit = formatAmount(limitsPair.getFirst());
		String maxLimit = formatAmount(limitsPair.getSecond());
		return Arrays.asList(combination, formattedPayout, minLimit, maxLimit);
	}

	/**
	 * Get side min max limits. If no side bet limits are set, returns the default table limits
	 * @param sideBetType String
	 * @return pair which contains min-max limits
	 */
	protected Pair<Long, Long> getSideLimitsPair(String sideBetType) {
		// Uses the player min and max bets from the side bet limits when present; when
		// getSidebetLimits is null, it falls back to the table's overall min and max bet.
		SidebetLimits sideLimits = limits.getSidebetLimits();
		return sideLimits == null
				? new Pair<Long, Long>(limits.getMinBet(), limits.getMaxBet())
				: new Pair<>(sideLimits.getPlayerMinBet(), sideLimits.getPlayerMaxBet());
	}

	protected String formatAmount(long amount) {
		// Every limit cell goes through GameContext.formatAmount with the flag set to true, so all
		// amounts in the table share one format.
		return GameContext.formatAmount(amount, true);
	}
}
