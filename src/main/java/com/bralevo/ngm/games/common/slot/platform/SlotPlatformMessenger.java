/*
 * Builds node objects describing the slot game's configuration, live state, wins and menu changes,
 * and sends each in string form as a request addressed to "parent". Every send method is gated by
 * the sendGameState flag, so nothing goes out until setSendGameState(true) is called; that flag is
 * the only state the class holds. The data is read from the static accessors SlotGame,
 * GameContext, Project and Resources, plus the UI passed to sendState, so those must be ready
 * before any send. checkAnimationFinished is not gated by the flag: it calls
 * SlotGame.cp().animationFinished() and fires RoundFinished when the current state allows.
 */
package com.bralevo.ngm.games.common.slot.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.slot.events.ui.RoundFinished;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.state.AutoPlayMode;
import com.bralevo.ngm.games.common.slot.model.state.CompletableFeatureMode;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.widgets.BetControls;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;

public class SlotPlatformMessenger extends PlatformMessenger {

	/**
	 * Defaults to false; while false, every send method returns without building or sending
	 * anything.
	 */
	private boolean sendGameState;

	public SlotPlatformMessenger(IRemoteMessenger<String> messenger) {
		super(messenger);
	}

	public boolean isSendGameState() {
		return sendGameState;
	}

	public void setSendGameState(boolean sendGameState) {
		this.sendGameState = sendGameState;
	}

	//Platform cfg: reels, paylines, symbols and logo.
	@SuppressWarnings("unchecked")
	public void sendInitState() {
		if (sendGameState) {
			JMObject<JMNode> result = new JMBasicObject<>();
			result.put("classifier", "setInitState");

			// Reel heights come from the config matrix if present, otherwise one entry per display
			// column, each equal to the display height; e.g. width 5 and height 3 give
			// [3,3,3,3,3].
			int[] reelsMatrix;
			if (SlotGame.config().getReelSymbolsMatrix()!=null) {
				reelsMatrix = SlotGame.config().getReelSymbolsMatrix();
			} else {
				reelsMatrix = new int[SlotGame.config().getDisplayWidth()];
				for (int i=0; i<reelsMatrix.length; i++) {
					reelsMatrix[i] = SlotGame.config().getDisplayHeight();
				}
			}

			JMArray<JMNode> paytable = new JMBasicArray<>();
			// The lines config is optional; when it is absent, paylines is sent as an empty array.
			// Each entry contributes its "definition" node unchanged.
			JMArray<JMObject<JMNode>> linesCfg = (JMArray<JMObject<JMNode>>) Project.config().get("lines");
			if (linesCfg != null) {
				for (JMObject object : linesCfg) {
					paytable.add(object.get("definition"));
				}
			}

			JMArray<JMNode> symbols = new JMBasicArray<>();
			for (Symbol symbol : SlotGame.config().getSymbols().values()) {
				String type;
				// Type is chosen by payout id with wild checked before scatter, so if both
				// configured ids were equal the symbol would be sent as wild.
				if (symbol.getPayoutId() == SlotGame.config().getWildSymbolId()) {
					type = "wild";
				} else if (symbol.getPayoutId() == SlotGame.config().getScatterSymbolId()) {
					type = "scatter";
				} else {
					type = "general";
				}

				// Describes where the symbol is drawn from: the source image URL plus the region's
				// position and size within it.
				JMBasicObject<JMNode> symbolSlice = new JMBasicObject<>();
				symbolSlice.put("url", symbol.getSlice().getSource().getUrl());
				symbolSlice.put("pos", JMM.jmNode(symbol.getSlice().pos()));
				symbolSlice.put("size", JMM.jmNode(symbol.getSlice().size()));

				JMBasicObject<JMNode> symbolCfg = new JMBasicObject<>();
				symbolCfg.put("ui_id", symbol.getId());
				symbolCfg.put("payout_id", symbol.getPayoutId());
				symbolCfg.put("type", type);
				symbolCfg.put("slice", symbolSlice);

				symbols.add(symbolCfg);
			}

			// The logo key is added only when a "logo" slice resolves to non-null; otherwise the
			// message omits it.
			Slice logoSlice = Resources.slice("logo");
			if (logoSlice!=null) {
				result.put("logo", logoSlice.getSource().getUrl());
			}

			result.put("reels", new JMNumberArray(reelsMatrix));
			result.put("paylines", paytable);
			result.put("symbols", symbols);
			result.put("serverType", GameContext.config().getServerType().name());

			sendRequest("parent", result.toString(), null);
		}
	}

	/**
	 * Snapshots balance, bet, autoplay, free spins, button and reel state; ui must be non-null
	 * because its slider, bet controls, reels controller and buttons are all read.
	 */
	public void sendState(UI ui) {
		if (sendGameState) {
			JMObject<JMNode> result = new JMBasicObject<>();
			result.put("classifier", "setState");

			// autoPlay and fgSpin are sent as an explicit null when their mode is absent, so both
			// keys are always present.
			JMValue autoSpinsLeft = JMNull.NULL;
			AutoPlayMode autoPlayMode = SlotGame.state().getAutoPlayMode();
			if (autoPlayMode != null) {
				autoSpinsLeft = JMNumber.valueOf(autoPlayMode.getSpinsLeft());
			}

			JMBasicObject<JMNode> autoplaySliderState = new JMBasicObject<>();
			autoplaySliderState.put("autoPositions", new JMNumberArray(ui.getAutoplay().getSlider().getValues()));
			autoplaySliderState.put("currPosition", ui.getAutoplay().getSlider().getIndex());

			JMValue freeSpinsLeft = JMNull.NULL;
			CompletableFeatureMode freeSpinsMode = SlotGame.state().getFreeSpinsMode();
			if (freeSpinsMode != null) {
				freeSpinsLeft = JMNumber.valueOf(freeSpinsMode.getSpinsLeft());
			}

			// Re-spin is checked first, so a state that is both re-spin and free spins reports
			// "re_spin".
			String currentGameMode;
			if (SlotGame.state().isReSpin()) {
				currentGameMode = "re_spin";
			} else if (SlotGame.state().isFreeSpins()) {
				currentGameMode = "free_spins";
			} else {
				currentGameMode = "general";
			}

			result.put("balance", GameContext.user().getBalance().getAmount());
			result.put("balanceType", GameContext.user().getGameMode().ordinal());
			// Falls back to the configured demo currency sign when the money format has none.
			result.put("currency", GameContext.moneyFormat().getCurrencySign()!=null ?
					GameContext.moneyFormat().getCurrencySign() : GameContext.config().getDemoCurrencySign());
			result.put("lineBet", SlotGame.engine().getBet().getBetPerLine());
			result.put("totalLines", SlotGame.engine().getBet().getLines());
			result.put("totalBet", SlotGame.engine().getBet().getTotalBet());
			result.put("turboMode", GameContext.settings().isTurbo());
			result.put("autoPlay", autoSpinsLeft);
			result.put("autoCurrentSpin", autoplaySliderState);
			result.put("fgSpin", freeSpinsLeft);
			// These button keys appear only when coin size is supported or lines are not fixed, so
			// receivers must treat them as optional; each value is true while the control is
			// enabled.
			if (SlotGame.config().isCoinSizeSupported()) {
				result.put("betPlusButton", !ui.getBetControls().get(BetControls.Control.COIN_SIZE_PLUS).isDisabled());
				result.put("betMinusButton", !ui.getBetControls().get(BetControls.Control.COIN_SIZE_MINUS).isDisabled());
			}
			if (!SlotGame.config().isFixedLines()) {
				result.put("linePlusButton", !ui.getBetControls().get(BetControls.Control.LINES_PLUS).isDisabled());
				result.put("lineMinusButton", !ui.getBetControls().get(BetControls.Control.LINES_MINUS).isDisabled());
			}
			result.put("reelState", ui.getReelsController().isReelsSpinning());
			result.put("gameMode", currentGameMode);
			result.put("buttonState", ui.getButtons().getState());

			sendRequest("parent", result.toString(), null);
		}
	}

	//Sends win info (or nothing)
	public void sendSpinResult(ISpinResult spinResult) {
		// Null results are skipped, and so are results with zero total win and no round wins; a
		// zero total with non-empty round wins is still sent.
		if (sendGameState && spinResult != null
				&& (spinResult.getTotalWin() != 0 || !spinResult.getRoundWins().isEmpty())) {
			JMObject<JMNode> result = new JMBasicObject<>();
			result.put("classifier", "win");

			JMArray<JMNode> wins = new JMBasicArray<>();
			for (RoundWin win : spinResult.getRoundWins()) {
				JMArray<JMNode> slots = new JMBasicArray<>();
				for (Slot slot : win.getWinningSlots()) {
					slots.add(new JMNumberArray(slot.getX(), slot.getY()));
				}

				JMBasicObject<JMNode> winCfg = new JMBasicObject<>();
				// Negative line numbers are sent as 0; e.g. -1 becomes 0.
				winCfg.put("line", win.getLineNumber() < 0 ? 0 : win.getLineNumber());
				winCfg.put("positions", slots);
				// winSymbol is null when the win carries no payout.
				winCfg.put("winSymbol", win.getPayout()==null ? null : win.getPayout().getSymbolId());
				winCfg.put("lineWinAmount", win.getWin());
				wins.add(winCfg);
			}

			result.put("currency", GameContext.moneyFormat().getCurrencySign()!=null ?
					GameContext.moneyFormat().getCurrencySign() : GameContext.config().getDemoCurrencySign());
			// A win range at or above the configured big-win level is labelled bigWin; with level
			// 3, range 3 is bigWin and range 2 is normalWin.
			result.put("winType", spinResult.getWinRange() >= SlotGame.config().getAnimationsConfig().getBigWinLevel() ?
					"bigWin" : "normalWin");
			result.put("winAmount", spinResult.getTotalWin());
			// Each feature win is 0 when its mode is null.
			result.put("fsbWin", getFeatureWin(SlotGame.state().getFSBonusMode()));
			result.put("fgWin", getFeatureWin(SlotGame.state().getFreeSpinsMode()));
			result.put("winLine", wins);

			sendRequest("parent", result.toString(), null);
		}
	}

	public void sendGameMenuState(String menuId, boolean opened) {
		if (sendGameState) {
			JMObject<JMNode> result = new JMBasicObject<>();
			// menuId is passed through unchanged as menuType, and the classifier reflects whether
			// the menu opened or closed.
			result.put("classifier", opened ? "openMenu" : "closeMenu");
			result.put("menuType", menuId);
			sendRequest("parent", result.toString(), null);
		}
	}

	/**
	 * Does nothing in the before-feature or FSBonus states. Otherwise it completes the round when
	 * no feature is active, or when autoplay is on and its mode is complete; getAutoPlayMode is
	 * dereferenced only after isAutoPlay returns true.
	 */
	public void checkAnimationFinished() {
		if (!SlotGame.state().isBeforeFeature() && !SlotGame.state().isFSBonus()) {
			if (!SlotGame.state().isAnyFeature() || (SlotGame.state().isAutoPlay() && SlotGame.state().getAutoPlayMode().isComplete())) {
				// animationFinished is called before RoundFinished fires, so listeners run after
				// that call has been made.
				SlotGame.cp().animationFinished();
				Events.fire(new RoundFinished());
			}
		}
	}

	/**
	 * A null mode yields 0, so callers can pass an inactive feature's mode directly.
	 */
	protected long getFeatureWin(CompletableFeatureMode mode) {
		return mode != null ? mode.getFeatureWin() : 0;
	}

}
