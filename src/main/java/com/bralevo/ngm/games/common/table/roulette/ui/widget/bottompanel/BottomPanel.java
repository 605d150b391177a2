/*
 * A bottom bar that shows the balance, the balance title, the total bet and the game title, each
 * in a child label looked up by the lowercase name of an Element. When the state changes, it
 * refills the content after the superclass update. It keeps the balance text that was showing
 * before the change rather than reading the balance again, and reads it from the user context only
 * when there were no children yet.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.UserContext;
import com.bralevo.ngm.games.common.core.ui.widgets.MergeStatePanel;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.IUiElement;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.i18n.MoneyFormatter;
import com.bralevo.utils.log.Logger;

import java.util.Locale;

public class BottomPanel extends MergeStatePanel implements IBottomPanel {

	/**
	 * Its ids are "regular" and "autoplay".
	 */
	public enum State {
		REGULAR,
		AUTOPLAY;

		public String id() {
			return name().toLowerCase();
		}
	}

	public enum Element implements IUiElement {
		BALANCE_TITLE,
		BALANCE_VALUE,
		TOTAL_BET_VALUE,
		GAME_TITLE;

		@Override
		public String id() {
			return name().toLowerCase(Locale.ROOT);
		}
	}


	protected final MoneyFormatter formatter = GameContext.moneyFormatter();
	protected final UserContext userContext = GameContext.user();

	@Override
	protected void invalidateState() {
		// The text is read before super.invalidateState(). If there are no children yet, null
		// makes the code fetch the balance afresh.
		String balance = children().isEmpty() ? null : getLabel(Element.BALANCE_VALUE).getText();
		super.invalidateState();
		updateContent();
		if (balance != null) {
			getLabel(Element.BALANCE_VALUE).setText(balance);
		} else {
			updateBalance();
		}
	}

	@Override
	public void updateBalance() {
		long balance = userContext.getBalance().getAmount();
		// A negative balance clears the text and hides the title. For example, -1 shows nothing,
		// while 0 shows the formatted zero amount with its title.
		getLabel(Element.BALANCE_VALUE).setText(balance >= 0 ? formatter.formatAmount(balance) : "");
		getLabel(Element.BALANCE_TITLE).setVisible(balance >= 0);
	}

	@Override
	public void updateBalance(long balance) {
		getLabel(Element.BALANCE_VALUE).setText(balance >= 0 ? formatter.formatAmount(balance) : "");
		getLabel(Element.BALANCE_TITLE).setVisible(balance >= 0);
	}

	@Override
	public void updateBet(long totalBet) {
		getLabel(Element.TOTAL_BET_VALUE).setText(formatter.formatAmount(totalBet));
	}

	protected void updateContent() {
		getLabel(Element.GAME_TITLE).setText(getGameTitle());
		getLabel(Element.BALANCE_TITLE).setText(getBalanceTitle());
		// The total bet comes from the engine each time the content is refreshed.
		updateBet(RouletteGame.engine().getTotalBet());
	}

	protected String getBalanceTitle() {
		String titleId;
		// Returns a key string. Any game mode other than REAL or GAME_BONUS falls back to the demo
		// key.
		switch (userContext.getGameMode()) {
			case REAL:
				titleId = "balance.real";
				break;
			case GAME_BONUS:
				titleId = "balance.game_bonus";
				break;
			default:
				titleId = "balance.demo";
				break;
		}
		return titleId;
	}

	protected String getGameTitle() {
		String title = Project.buildInfo().getString("game.title");
		// A missing "game.title" logs a warning and shows an empty title instead of null.
		if (title == null) {
			Logger.warn("Game title is null. Probably, the build.properties file is missing");
			title = "";
		}
		return title;
	}

	protected Labeled getLabel(Element element) {
		return (Labeled) lookup(element.id());
	}

}
