/*
 * Drives the blackjack table view from engine state. It maps bet-place widgets, hand panels and
 * player containers by id, and deals and reveals cards through animation sequences. It also shows
 * splits, side-bet, insurance and hand results, and rebuilds the table after a restore.
 * initInternal must run first, since it resolves the animators and peer controllers by key and
 * fills the id maps that the other methods read. Model updates on engineModel and the dealer hand
 * are paired with the animations that show them, and most dealing steps end by running
 * playNextHandAction, which hands control back to the game flow controller. onDealStart and
 * onDealFinished bracket a round: the first saves and locks bets, the second clears the round and
 * offers the last bets again.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.table;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common.table.card.audio.BjSound;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.TurboConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.table.TableConfig;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common.table.card.model.engine.calculator.IWinCalculator;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.card.model.player.CardModel;
import com.bralevo.ngm.games.common.table.card.model.player.Dealer;
import com.bralevo.ngm.games.common.table.card.model.player.Hand;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.model.player.PlayerHand;
import com.bralevo.ngm.games.common.table.card.model.player.Score;
import com.bralevo.ngm.games.common.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.animator.cards.ICardsAnimator;
import com.bralevo.ngm.games.common.table.card.ui.animator.chips.IChipsAnimator;
import com.bralevo.ngm.games.common.table.card.ui.animator.scene.ISceneAnimator;
import com.bralevo.ngm.games.common.table.card.ui.animator.win.IWinAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.buttons.IButtonsController;
import com.bralevo.ngm.games.common.table.card.ui.controller.gameflow.IGameFlowController;
import com.bralevo.ngm.games.common.table.card.ui.controller.gc.IGcController;
import com.bralevo.ngm.games.common.table.card.ui.controller.notify.INotifyController;
import com.bralevo.ngm.games.common.table.card.ui.controller.win.IWinController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common.table.card.ui.widget.PlayerContainer;
import com.bralevo.ngm.games.common.table.card.ui.widget.TableLimitsPanel;
import com.bralevo.ngm.games.common.table.card.ui.widget.chip.BjChipStack;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.roulette.platform.events.InsufficientBalanceResponseEvent;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.IChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.games.common.table.ui.widget.Chip;
import com.bralevo.ngm.games.common.table.ui.widget.ImageCard;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animation.Action;
import com.bralevo.ngm.uicore.animation.Animation.Sequence;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableController extends BaseDynamicController implements ITableController {

	/**
	 * Engine, model, calculator and state are read from BjGame when the controller is constructed,
	 * so BjGame must be set up before then.
	 */
	protected final IBjEngine engine = BjGame.engine();
	protected final EngineModel engineModel = BjGame.engine().getModel();
	protected final IWinCalculator winCalculator = BjGame.engine().getWinCalculator();
	protected final BjGameState gameState = BjGame.state();

	/**
	 * Config items are looked up by key and cast, so a key bound to a different config type fails
	 * with a ClassCastException at construction.
	 */
	protected final TableConfig tableConfig = (TableConfig) BjGame.configItem("table");
	protected final TurboConfig turboConfig = (TurboConfig) BjGame.configItem("turbo");
	protected final RulesConfig rulesConfig = (RulesConfig) BjGame.configItem("rules");
	/**
	 * Queue of cards filled by prepareDealing and consumed from the front, one card per dealCard
	 * call; once it is empty, dealCard ends the initial deal.
	 */
	protected final List<Card> dealCards = new ArrayList<>();

	/**
	 * Keyed by player id; null containers are skipped when it is filled, so a lookup for an absent
	 * id returns null.
	 */
	protected final Map<Integer, PlayerContainer> playerContainersMap = new HashMap<>();

	/**
	 * Holds only bet places the engine model knows about, so a widget whose bet id has no engine
	 * bet place is never updated by this controller.
	 */
	protected Map<Integer, BjBetPlaceWidget> betWidgetsMap;
	protected Map<Integer, HandPanel> handPanelsMap;

	protected ISceneAnimator sceneAnimator;
	protected IChipsAnimator chipsAnimator;
	protected IWinAnimator winAnimator;
	protected ICardsAnimator cardsAnimator;

	protected IGcController gcController;
	protected IButtonsController buttonsController;
	protected IWinController winController;
	protected INotifyController notifyController;
	protected IGameFlowController gameFlowController;

	protected IChipsPanel chipsPanel;
	protected TableLimitsPanel tableLimitsPanel;

	/**
	 * Shared continuation that asks the game flow controller to play the next hand. It is the end
	 * callback of deals, busts, hand results and clear animations.
	 */
	protected Runnable playNextHandAction;

	/**
	 * Field initializers run in declaration order, so this relies on tableConfig being assigned
	 * above it. Bet places with this id keep their bet when clear() runs.
	 */
	protected final int winBetPlaceId = tableConfig.getNonPlayerBetPlaceId("win");

	/**
	 * Resolves collaborators by string key, then builds the id maps before addHandlers and
	 * setBetsEnabled run, because setBetsEnabled iterates betWidgetsMap. Chips panel setup reads
	 * rulesConfig to get the selected coin index.
	 */
	@Override
	protected void initInternal(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {
		sceneAnimator = (ISceneAnimator) animators.get("scene");
		chipsAnimator = (IChipsAnimator) animators.get("chips");
		winAnimator = (IWinAnimator) animators.get("win");
		cardsAnimator = (ICardsAnimator) animators.get("cards");

		gcController = (IGcController) controllers.get("golden_chips");
		buttonsController = (IButtonsController) controllers.get("buttons");
		winController = (IWinController) controllers.get("win");
		notifyController = (INotifyController) controllers.get("notify");
		gameFlowController = (IGameFlowController) controllers.get("game_flow");

		tableLimitsPanel = view.limitsPanel();
		chipsPanel = initChipsPanel(view.chipsPanel());
		betWidgetsMap = collectBetPlaceWidgets(view.betPlaces());
		handPanelsMap = collectHandPanels(view.hands());
		playNextHandAction = createPlayNextHandAction();
		playerContainersMap.putAll(collectPlayers(view.playerContainers()));

		addHandlers();
		updateLimits();
		setBetsEnabled(true);

		// On every stage resize, split hands are repositioned. The work is deferred with runLater,
		// so it runs after the listener returns rather than inside it.
		Stage.sizeProperty().addListener(new InvalidationListener() {
			@Override
			public void invalidated(Observable observable) {
				Project.runLater(new Runnable() {
					@Override
					public void run() {
						restoreSplitPositions();
					}
				});
			}
		});
	}

	/**
	 * Balance events toggle both betting and the buttons controller, and both handlers are stored
	 * with addRegistration.
	 */
	protected void addHandlers() {
		addRegistration(Events.addHandler(InsufficientBalanceEvent.class, new Handler<InsufficientBalanceEvent>() {
			@Override
			public void handle(InsufficientBalanceEvent event) {
				enableBetsOnInsufficientBalanceEvent(false);
				buttonsController.setDisabled(true);
			}
		}));
		addRegistration(Events.addHandler(InsufficientBalanceResponseEvent.class, new Handler<InsufficientBalanceResponseEvent>() {
			@Override
			public void handle(InsufficientBalanceResponseEvent insufficientBalanceResponseEvent) {
				enableBetsOnInsufficientBalanceEvent(true);
				buttonsController.setDisabled(false);
			}
		}));
	}

	/**
	 * Bet places change only between rounds; while a round is playing, betting stays as the round
	 * set it, though the callers still toggle the buttons.
	 */
	protected void enableBetsOnInsufficientBalanceEvent(boolean enable) {
		if (!BjGame.state().isPlayingRound()) {
			setBetsEnabled(enable);
		}
	}

	/**
	 * If two widgets share a bet id, the later one in the list replaces the earlier one.
	 */
	protected Map<Integer, BjBetPlaceWidget> collectBetPlaceWidgets(List<BjBetPlaceWidget> betPlaceWidgets) {
		Map<Integer, BjBetPlaceWidget> result = new HashMap<>();
		for (BjBetPlaceWidget betPlaceWidget : betPlaceWidgets) {
			int betId = betPlaceWidget.getBetId();
			if (engineModel.getBetPlace(betId) != null) {
				result.put(betId, betPlaceWidget);
			}
		}
		return result;
	}

	/**
	 * Every panel is initialised with the engine's score object for its hand id. Unlike bet places
	 * there is no filter, and a repeated hand id keeps the later panel.
	 */
	protected Map<Integer, HandPanel> collectHandPanels(List<HandPanel> handPanels) {
		Map<Integer, HandPanel> result = new HashMap<>();
		for (HandPanel handPanel : handPanels) {
			handPanel.init(engineModel.getScore(handPanel.getHandId()));
			result.put(handPanel.getHandId(), handPanel);
		}
		return result;
	}

	protected Runnable createPlayNextHandAction() {
		return new Runnable() {
			@Override
			public void run() {
				gameFlowController.playNextHand();
			}
		};
	}

	protected IChipsPanel initChipsPanel(IChipsPanel chipsPanel) {
		return chipsPanel.init(GameContext.limits().getCoinSizes(), getSelectedCoinIndex());
	}

	/**
	 * Picks the offline or online configured coin index, reading the mode from GameContext on each
	 * call.
	 */
	protected int getSelectedCoinIndex() {
		return isOffline() ? rulesConfig.getOfflineSelectedIndex() : rulesConfig.getOnlineSelectedIndex();
	}

	protected boolean isOffline() {
		return GameContext.user().isOfflineMode();
	}

	/**
	 * The welcome popup is shown only when the game data is not broken, limits have been selected
	 * and the popup has not been shown yet. The shown flag is set in the same deferred step that
	 * opens the popup.
	 */
	@Override
	public void onShow() {
		super.onShow();
		if (!GameContext.gameData().isBroken() && ((SelectableGameLimits) GameContext.limits()).isSelected()
				&& !gameState.isWelcomeMessageShown()) {
			Project.runLater(new Runnable() {
				@Override
				public void run() {
					gameState.setWelcomeMessageShown(true);
					notifyController.placeYourBetsPopup();
				}
			});
		}
	}

	/**
	 * Rebuilds the view from engine state after a restore: bets and early wins first, then hand
	 * cards, then the split layout. The final new Card is appended as the last image of the dealer
	 * panel; hitDealer later takes that last image and sets the dealer's closed card on it.
	 */
	@Override
	public void updateRestoredTable() {
		restoreBets();
		restoreHands();
		restoreSplitPositions();
		restoreCard(new Card(), handPanelsMap.get(engineModel.getDealer().getHand().getId()));
	}

	/**
	 * Iterates only mapped bet places. Each one with a bet gets its base unit set, then the
	 * double-action bet added on top, then any early win restored.
	 */
	protected void restoreBets() {
		for (Integer betId : betWidgetsMap.keySet()) {
			BjBetPlace betPlace = engineModel.getBetPlace(betId);
			if (betPlace.hasBet()) {
				BjBetPlaceWidget betPlaceWidget = betWidgetsMap.get(betId);
				betPlaceWidget.setBet(betPlace.getBetUnit(), true);
				betPlaceWidget.addBet(betPlace.getDoubleActionBet());
				restoreEarlyWin(betPlace);
			}
		}
	}

	/**
	 * Side bet places of a player other than the dealer get their side-bet win added to the
	 * widget, while main hand bet places get the blackjack win. Example: a main hand with a
	 * blackjack win of 150 loses its golden chips (when deduction is on) and then has its widget
	 * bet replaced by 150. A win of 0 instead adds a unit of 0 to the widget.
	 */
	protected void restoreEarlyWin(BjBetPlace betPlace) {
		int betId = betPlace.getId();
		if (tableConfig.isSideBetPlace(betId)) {
			int playerId = tableConfig.getPlayerIdByBetPlaceId(betId);
			if (engineModel.getDealerId() != playerId) {
				Player player = engineModel.getPlayer(playerId);
				String sideBetType = tableConfig.getSideBetType(betId);
				BetUnit addUnit = new BetUnit(winCalculator.getSideBetWin(player, sideBetType),null);
				BjBetPlaceWidget betPlaceWidget = betWidgetsMap.get(betId);
				if (addUnit.getRegularBet() > 0L) {
					deductGcOnEarlyWin(betPlaceWidget);
				}
				betPlaceWidget.addBet(addUnit);
			}
		} else if (tableConfig.isMainHandBetPlace(betId)) {
			int playerId = tableConfig.getPlayerIdByBetPlaceId(betId);
			int mainHandId = engineModel.getMainHandId(playerId);
			long blackjackWin = winCalculator.addBlackjackWin(playerId, mainHandId);
			BjBetPlaceWidget betPlaceWidget = betWidgetsMap.get(betId);
			if (blackjackWin > 0L) {
				deductGcOnEarlyWin(betPlaceWidget);
				betPlaceWidget.setBet(new BetUnit(blackjackWin,null), true);
			} else {
				betPlaceWidget.addBet(new BetUnit(blackjackWin,null));
			}
		}
	}

	/**
	 * When the rule is on and the widget's unit holds golden chips, undoing a unit with a regular
	 * value of 0 and the same golden values removes only the golden part before the win is shown.
	 */
	protected void deductGcOnEarlyWin(BjBetPlaceWidget betPlaceWidget) {
		if (rulesConfig.isGcDeductionEnabled()) {
			BetUnit gcUnit = betPlaceWidget.getBetUnit();
			if (gcUnit.hasGoldenBet()) {
				gcUnit.undoBet(new BetUnit(0L,gcUnit.getGcValues()));
			}
		}
	}

	/**
	 * Hands with no cards are skipped; the card size is read once per panel and reused for each of
	 * its cards.
	 */
	protected void restoreHands() {
		for (Integer handId : handPanelsMap.keySet()) {
			List<Card> cards = engineModel.getHand(handId).getCards();
			if (!cards.isEmpty()) {
				HandPanel handPanel = handPanelsMap.get(handId);
				IPoint2D cardSize = handPanel.getCardSize();
				for (Card card : cards) {
					restoreCard(card, handPanel, cardSize);
				}
			}
		}
	}

	protected void restoreCard(Card card, HandPanel handPanel) {
		restoreCard(card, handPanel, handPanel.getCardSize());
	}

	/**
	 * Cards with a rank are flipped; a card without a rank keeps the side that the cards animator
	 * created it with.
	 */
	protected void restoreCard(Card card, HandPanel handPanel, IPoint2D cardSize) {
		ImageCard imageCard = cardsAnimator.createDealCard(card);
		if (card.getRank() != null) {
			imageCard.flip();
		}
		imageCard.resize(cardSize.x(), cardSize.y());
		handPanel.addCard(imageCard);
	}

	/**
	 * Shows a lost doubled hand: the base bet, then the double-action bet added on top, then the
	 * loss marker.
	 */
	@Override
	public void restoreLostDoubleBet(int betId) {
		BjBetPlaceWidget betPlaceWidget = betWidgetsMap.get(betId);
		BjBetPlace betPlace = engineModel.getBetPlace(betId);
		betPlaceWidget.setBet(betPlace.getBetUnit(), true);
		betPlaceWidget.addBet(betPlace.getDoubleActionBet());
		betPlaceWidget.showLossBet(true);
	}

	/**
	 * A player is repositioned when either of their hands is split, and the main bet widget is
	 * passed so the animator can place it along with the panels. This also runs after each stage
	 * resize.
	 */
	protected void restoreSplitPositions() {
		for (Player player : engineModel.getPlayers()) {
			PlayerHand mainHand = player.getMainHand();
			PlayerHand splitHand = player.getSplitHand();
			if (mainHand.isSplit() || splitHand.isSplit()) {
				HandPanel mainHandPanel = handPanelsMap.get(mainHand.getId());
				HandPanel splitHandPanel = handPanelsMap.get(splitHand.getId());
				BjBetPlaceWidget mainBet = betWidgetsMap.get(mainHand.getBetPlace().getId());
				cardsAnimator.updateSplitPosition(player.getId(), mainHandPanel, splitHandPanel, mainBet);
			}
		}
	}

	protected void updateLimits() {
		tableLimitsPanel.setMinLimit(GameContext.limits().getMinBet());
		tableLimitsPanel.setMaxLimit(GameContext.limits().getMaxBet());
	}

	/**
	 * Bets are saved before the round so showLastBets can offer them later. Bet places, the chips
	 * panel, golden chips and the limits panel are all disabled or hidden for the deal.
	 */
	@Override
	public void onDealStart() {
		gcController.setChipsVisible(false);
		chipsPanel.hide();
		setBetsEnabled(false);
		showLastBets(false);
		saveBets();
		disableTableLimitsPanel(true);
	}

	/**
	 * Mirror of onDealStart. clear() removes the round's bets and cards, and re-enables betting,
	 * before the last bets are shown again.
	 */
	@Override
	public void onDealFinished() {
		gcController.setChipsVisible(true);
		chipsPanel.show();
		gcController.updateAvailableGc();
		clear();
		showLastBets(true);
		disableTableLimitsPanel(false);
	}

	protected void disableTableLimitsPanel(boolean disabled) {
		if(tableLimitsPanel != null) {
			tableLimitsPanel.setDisabled(disabled);
		}
	}

	/**
	 * Each widget stores the engine's current bet amount for its id as its last bet.
	 */
	@Override
	public void saveBets() {
		for (BjBetPlaceWidget betPlace : betWidgetsMap.values()) {
			betPlace.saveLastBet(engineModel.getBet(betPlace.getBetId()));
		}
	}

	/**
	 * Loss markers are always reset. The win bet animation is cleared only when the deal state is
	 * place_your_bets, and getDealState() must not return null here.
	 */
	@Override
	public void showLastBets(boolean show) {
		for (BjBetPlaceWidget betPlace : betWidgetsMap.values()) {
			betPlace.showLossBet(false);
			betPlace.showLastBet(show);
		}
		if (gameState.getDealState().equals("place_your_bets")) {
			winAnimator.clearWinBet();
		}
	}

	/**
	 * Only interactive bet places change. Disabling also hides the stroke, while enabling leaves
	 * the stroke as it is. Side-bet highlight animations are then started or stopped to match.
	 */
	@Override
	public void setBetsEnabled(boolean enable) {
		for (BjBetPlaceWidget betPlace : betWidgetsMap.values()) {
			if (tableConfig.isInteractiveBetPlace(betPlace.getBetId())) {
				betPlace.setInteractive(enable);
				if (betPlace.getHighlight() != null) {
					betPlace.getHighlight().setVisible(enable);
				}
				if (!enable) {
					betPlace.setStrokeVisible(false);
				}
			}
		}
		animateSideBets(enable);
	}

	/**
	 * An id of -1 is skipped without logging. An unmapped id is logged and skipped, so the
	 * remaining ids are still processed. Hidden places are also disabled.
	 */
	@Override
	public void hideBetPlaces(List<Integer> betIds, boolean hide) {
		for (Integer betId : betIds) {
			if (betId != -1) {
				BjBetPlaceWidget placeWidget = betWidgetsMap.get(betId);
				if (placeWidget == null) {
					Logger.error("Missed bet place for bet ID " + betId + ". Please check your bet places.");
					continue;
				}
				placeWidget.setVisible(!hide);
				placeWidget.setDisabled(hide);
			}
		}
	}

	/**
	 * Only side bet places that have a highlight are animated; all others are left alone.
	 */
	@Override
	public void animateSideBets(boolean start) {
		for (BjBetPlaceWidget betPlace : betWidgetsMap.values()) {
			if (tableConfig.isSideBetPlace(betPlace.getBetId()) && betPlace.getHighlight() != null) {
				if (start) {
					betPlace.getHighlight().startTweenAnimation();
				} else {
					betPlace.getHighlight().stopTweenAnimation();
				}
			}
		}
	}

	@Override
	public void showEmptyMainBetPopup(List<BjBetPlaceWidget> betPlaceWidgets) {
		sceneAnimator.scrollToPlayer(engineModel.getEmptyBetPlayerIdToScroll());
		notifyController.emptyMainWithSideBets(betPlaceWidgets);
	}

	/**
	 * With a scroll animation, the end action runs after the scroll and the turbo delay. Without
	 * one, it runs at once, synchronously and with no delay.
	 */
	@Override
	public void focusPlayer(int playerId, Runnable endAction) {
		Sequence sequence = new Sequence();
		Animation scrollToPlayer = sceneAnimator.getScrollToPlayerAnimation(playerId);
		if (scrollToPlayer != null) {
			sequence.add(scrollToPlayer);
			sequence.addDelay(getTurboDelay());
			sequence.addAction(endAction);
			sequence.start();
		} else {
			endAction.run();
		}
	}

	/**
	 * Turbo mode drops the delay to 0; otherwise the configured deal-card delay is used.
	 */
	protected int getTurboDelay() {
		return isTurbo() ? 0 : turboConfig.getDealCardDelay();
	}

	protected boolean isTurbo() {
		return GameContext.settings().isTurbo();
	}

	/**
	 * For a split hand, that hand's bet widget is brought to the front; non-split hands only get
	 * the optional scroll.
	 */
	public void switchHandFocus(int handId, boolean scroll) {
		Hand hand = engineModel.getHand(handId);
		if (scroll) {
			sceneAnimator.scrollToPlayer(hand.getPlayerId());
		}
		if (hand.isSplit()) {
			int betId = ((PlayerHand) hand).getBetPlace().getId();
			betWidgetsMap.get(betId).bringToFront();
		}
	}

	/**
	 * The card is added to the engine model right away, before the animation. True is always
	 * passed where other deals pass whether the card has a rank, and the callback runs when the
	 * deal sequence ends.
	 */
	@Override
	public void dealSingleCard(int playerId, int handId, Card card, Runnable callback) {
		ImageCard imageCard = new ImageCard();
		imageCard.setCard(card);
		engineModel.addCard(card, handId);
		cardsAnimator.cardDealSequence(
				sceneAnimator.getScrollToPlayerAnimation(playerId), card, handPanelsMap.get(handId), true, null, callback).start();
	}

	/**
	 * Removes the first card of the list as the dealer's closed card, so the caller's list is
	 * changed and must be mutable and non-empty. That card is set on the last image in the dealer
	 * panel, added to the dealer hand, and then flipped. The remaining cards go to dealToDealer.
	 */
	@Override
	public void hitDealer(List<Card> cards) {
		final Dealer dealer = engineModel.getDealer();
		final Hand dealerHand = dealer.getHand();
		Card closedCard = cards.remove(0);
		final ImageCard closedImageCard = handPanelsMap.get(dealerHand.getId()).getLastCard();
		closedImageCard.setCard(closedCard);
		dealerHand.addCard(closedCard);

		Sequence sequence = new Sequence();
		sequence.add(cardsAnimator.createFlipAnimation(handPanelsMap.get(dealerHand.getId()), closedImageCard));

		// The dealer win type is calculated for every side bet type, even one without a bet, but
		// only types with a bet are animated. A win of 0 clears the bet and plays a loss
		// animation. A win scrolls to the dealer and plays the win, refreshing the score and
		// playing the sound in its callback.
		for (String sideBetType : getSideBetTypes()) {
			BjBetPlace betPlace = dealer.getSideBetPlace(sideBetType);
			winCalculator.calculateDealerWinType(sideBetType);
			if (betPlace.hasBet()) {
				final BjBetPlaceWidget betPlaceWidget = betWidgetsMap.get(betPlace.getId());
				long dealerSideBetWin = winCalculator.getDealerBetWin(sideBetType);
				if (dealerSideBetWin == 0L) {
					betPlace.clearBet();
					sequence.add(winAnimator.createDealerSideLossAnimation(betPlaceWidget));
				} else {
					Animation scrollAnimation = sceneAnimator.getScrollToPlayerAnimation(dealer.getId());
					String dealerSideWinType = engineModel.getDealer().getWinType(sideBetType);
					sequence.add(winAnimator.createDealerSideWinAnimation(
							scrollAnimation, betPlaceWidget, dealerSideWinType, dealerSideBetWin, new Runnable() {
								@Override
								public void run() {
									handPanelsMap.get(dealerHand.getId()).updateScore();
									BjSound.WIN_SIDE_BET.play();
								}
							}));
				}
			}
		}
		// Runs after the flip and side-bet animations: the score is refreshed, then the remaining
		// cards are dealt. animateInsuranceResult is called as soon as dealToDealer returns, not
		// from its callbacks.
		sequence.addAction(new Runnable() {
			@Override
			public void run() {
				handPanelsMap.get(dealerHand.getId()).updateScore();
				dealToDealer(cards);
				animateInsuranceResult(getInsuranceAnimationEndAction());
			}
		});
		sequence.start();
	}

	protected Runnable getInsuranceAnimationEndAction() {
		return null; // no action after the insurance animation by default (can be overridden)
	}

	/**
	 * Only a non-zero insurance bet is animated, and a zero insurance win shows the lost message
	 * and clears the bet before the animation. With no insurance bet, the end action runs
	 * directly; a null end action is allowed.
	 */
	protected void animateInsuranceResult(Runnable endAction) {
		int insuranceBetId = engineModel.getInsuranceBetId();
		if (engineModel.getBet(insuranceBetId) != 0L) {
			long insuranceWin = winCalculator.getInsuranceWin();
			if (insuranceWin == 0L) {
				notifyController.insuranceLostMessage();
				engineModel.getBetPlace(insuranceBetId).clearBet();
			}
			BjBetPlaceWidget insuranceBetPlace = betWidgetsMap.get(insuranceBetId);
			winAnimator.animateInsuranceBet(insuranceBetPlace, insuranceWin, endAction);
		} else {
			if (endAction != null) {
				endAction.run();
			}
		}
	}

	/**
	 * The dealer hand's current score is voiced first, and only then does the sequence of extra
	 * cards start; its last step voices the final score. With no cards left, only the final score
	 * is voiced.
	 */
	protected void dealToDealer(List<Card> cards) {
		int handId = engineModel.getMainHandId(engineModel.getDealerId());
		if (!cards.isEmpty()) {
			final Sequence sequence = new Sequence();
			for (Card card : cards) {
				addDealCard(sequence, handId, card);
			}
			sequence.addAction(new Runnable() {
				@Override
				public void run() {
					voiceOverDealerHand();
				}
			});
			BjSound.playScore(engineModel.getHand(handId).getScore(), new Runnable() {
				@Override
				public void run() {
					sequence.start();
				}
			});
		} else {
			voiceOverDealerHand();
		}
	}

	/**
	 * The voiced score is the dealer hand's score after all added cards; voiceOverEndHandler then
	 * settles the round.
	 */
	protected void voiceOverDealerHand() {
		Score score = engineModel.getDealer().getHand().getScore();
		BjSound.playScore(score, voiceOverEndHandler());
	}

	/**
	 * Results are calculated, and hand scores refreshed with scrolling disabled, before the next
	 * hand. A bust dealer plays the bust sound first, with the next-hand action as its completion.
	 */
	protected Runnable voiceOverEndHandler() {
		return new Runnable() {
			@Override
			public void run() {
				winCalculator.calculateResults();
				prepareClearHands();
				Score score = engineModel.getDealer().getHand().getScore();
				if (score.isBust()) {
					BjSound.play(BjSound.BUST, playNextHandAction);
				} else {
					playNextHandAction.run();
				}
			}
		};
	}

	/**
	 * The split bet unit is copied before player.split() runs, so later changes to that bet place
	 * do not alter the amount that is moved and then set on the split widget. The hand and bet ids
	 * are read before the split as well. The cards list must hold at least two cards, since
	 * onSplitAnimationEnd removes one for each hand.
	 */
	@Override
	public void split(int playerId, final List<Card> cards, final Runnable endAction) {
		final Player player = engineModel.getPlayer(playerId);
		BjBetPlace splitBetPlace = player.getSplitHand().getBetPlace();
		final int mainBetId = player.getMainHand().getBetPlace().getId();
		final int splitBetId = splitBetPlace.getId();
		final int mainHandId = player.getMainHand().getId();
		final int splitHandId = player.getSplitHand().getId();
		final BetUnit splitBet = splitBetPlace.getBetUnit().createCopy();
		player.split();
		Animation.Sequence sequence = new Animation.Sequence(
				cardsAnimator.splitAnimation(handPanelsMap.get(mainHandId), handPanelsMap.get(splitHandId),
						betWidgetsMap.get(mainBetId), betWidgetsMap.get(splitBetId), playerId),
				winAnimator.getMoveChipsAnimation(betWidgetsMap.get(splitBetId), splitBet, false, null),
				new Action() {
					@Override
					public void run() {
						onSplitAnimationEnd(mainHandId, splitHandId, splitBetId, splitBet, cards, endAction);
					}
				}
		);
		sequence.start();
	}

	/**
	 * Once chips and panels have moved, focus passes to the split hand and its widget gets the
	 * copied bet. One card is then dealt to the main hand and one to the split hand, in that
	 * order, before endAction runs.
	 */
	protected void onSplitAnimationEnd(final int mainHandId, final int splitHandId, final int splitBetId, final BetUnit splitBet,
									   final List<Card> cards, final Runnable endAction) {
		handPanelsMap.get(mainHandId).setActive(false);
		handPanelsMap.get(splitHandId).setActive(true);
		switchHandFocus(splitHandId, false);
		betWidgetsMap.get(splitBetId).setBet(splitBet, true);

		Sequence sequence = new Sequence();
		addNewSplitCard(mainHandId, cards, sequence);
		addNewSplitCard(splitHandId, cards, sequence);

		sequence.addAction(endAction);
		sequence.start();
	}

	/**
	 * Takes a card from the front of the list when the old server split order is on, and from the
	 * back otherwise. Example: with cards [A, B], the old order gives the main hand A and the
	 * split hand B; otherwise the main hand gets B and the split hand A.
	 */
	private void addNewSplitCard(int mainHandId, List<Card> cards, Sequence sequence) {
		addDealCard(sequence, mainHandId, cards.remove(rulesConfig.isOldServerSplitOrder() ? 0 : cards.size() - 1));
	}

	/**
	 * Cards with a rank are passed true for the same flag dealCard sets. Unlike dealCard, the
	 * model update sits in the runnable handed to the deal animation rather than running at once,
	 * so the engine hand is updated from within the sequence, not when the sequence is built.
	 */
	protected void addDealCard(Sequence sequence, final int handId, final Card card) {
		ImageCard imageCard = new ImageCard();
		imageCard.setCard(card);
		sequence.add(cardsAnimator.cardDealSequence(
				null, card, handPanelsMap.get(handId), card.getRank() != null, new Runnable() {
					@Override
					public void run() {
						engineModel.addCard(card, handId);
					}
				}, null));
	}

	/**
	 * Clears one hand's panel with an animation, then continues the game flow.
	 */
	@Override
	public void clearHand(int handId) {
		cardsAnimator.handClearAnimation(handPanelsMap.get(handId), null)
				.addAction(playNextHandAction)
				.start();
	}

	/**
	 * Called from voiceOverEndHandler before the next hand; it refreshes the score on every panel
	 * and turns scrolling off.
	 */
	@Override
	public void prepareClearHands() {
		for (HandPanel hand : handPanelsMap.values()) {
			hand.updateScore();
		}
		sceneAnimator.enableScrolling(false);
	}

	@Override
	public void updateScore(int handId) {
		handPanelsMap.get(handId).updateScore();
	}

	@Override
	public void showEarlyWin(int playerId, int handId, Runnable endAction) {
		winController.showBlackjackWin(playerId, handId, endAction);
	}

	@Override
	public void showSideBetsWin(Player player, Runnable callback) {
		showSideBetsWin(player, callback, true);
	}

	/**
	 * Side bets are brought to the front for the animation. Their layout order is reset when it
	 * ends, before the caller's callback, which may be null. Hand activity and focus change only
	 * if the win controller reports that it animated something.
	 */
	@Override
	public void showSideBetsWin(final Player player, final Runnable callback, boolean setHandActive) {
		bringSideBetsToFront(player.getId());
		Runnable decoratedCallback = new Runnable() {
			@Override
			public void run() {
				resetLayoutOrder(player.getId());
				if (callback != null) {
					callback.run();
				}
			}
		};
		boolean animated = winController.showSideBetsWin(player, decoratedCallback, getSideBetTypes());
		if (animated) {
			int mainHandId = player.getMainHand().getId();
			handPanelsMap.get(mainHandId).setActive(setHandActive);
			switchHandFocus(mainHandId, false);
		}
	}

	@Override
	public void bringSideBetsToFront(int playerId) {
		playerContainersMap.get(playerId).showBetValues();
	}

	@Override
	public void resetLayoutOrder(int playerId) {
		playerContainersMap.get(playerId).resetLayoutOrder();
	}

	/**
	 * Null entries in the view's list are skipped; a repeated player id keeps the later container.
	 */
	protected Map<Integer, PlayerContainer> collectPlayers(List<PlayerContainer> playerContainers) {
		Map<Integer, PlayerContainer> result = new HashMap<>();
		for (PlayerContainer player : playerContainers) {
			if (player != null) {
				result.put(player.getPlayerId(), player);
			}
		}
		return result;
	}

	@Override
	public void activateAndSwitchHandFocus(int handId, boolean scroll) {
		handPanelsMap.get(handId).setActive(true);
		switchHandFocus(handId, scroll);
	}

	@Override
	public void deactivateAndSwitchHandFocus(int handId, boolean scroll) {
		handPanelsMap.get(handId).setActive(false);
		switchHandFocus(handId, scroll);
	}

	protected String[] getSideBetTypes() {
		return rulesConfig.getSideBetTypes();
	}

	@Override
	public void showHandWin(int playerId, int handId, int betId) {
		winController.showHandResult(playerId, handPanelsMap.get(handId), betId, playNextHandAction);
	}

	@Override
	public void showBust(int handId, int betId) {
		winController.showBust(handPanelsMap.get(handId), betId, playNextHandAction);
	}

	@Override
	public void collectWin(List<Integer> winBets, Runnable callback) {
		winController.collectWin(winBets, callback);
	}

	/**
	 * Limits the scene to the players who bet, resets the scroll with -1, and appends the given
	 * cards to the queue that dealCard consumes.
	 */
	@Override
	public void prepareDealing(List<CardModel> cards) {
		sceneAnimator.setActivePlayers(engineModel.collectBettingPlayers());
		sceneAnimator.enableScrolling(false);
		sceneAnimator.scrollToPlayer(-1);
		dealCards.addAll(cards);
	}

	/**
	 * Deals the next queued card to the player's main hand, updating the model before the
	 * animation and continuing the flow when it ends. An empty queue ends the initial deal: the
	 * scroll is reset and re-enabled, and the deal state is advanced before the next hand runs.
	 */
	@Override
	public void dealCard(int playerId) {
		if (!dealCards.isEmpty()) {
			Card card = dealCards.remove(0);
			int handId = engineModel.getMainHandId(playerId);
			ImageCard imageCard = new ImageCard();
			imageCard.setCard(card);
			engineModel.addCard(card, handId);
			cardsAnimator.cardDealSequence(
					sceneAnimator.getScrollToPlayerAnimation(playerId), card, handPanelsMap.get(handId), card.getRank() == null ? false : true, null, playNextHandAction).start();
		} else {
			sceneAnimator.scrollToPlayer(-1);
			sceneAnimator.enableScrolling(true);
			gameState.nextDealState();
			playNextHandAction.run();
		}
	}

	/**
	 * Every hand panel is cleared and moved back to its position. Then bet places are reset,
	 * betting is re-enabled, and scrolling is restored for all players.
	 */
	@Override
	public void clear() {
		for (HandPanel hand : handPanelsMap.values()) {
			hand.clear();
			hand.restorePosition();
		}
		for (BjBetPlaceWidget betPlace : betWidgetsMap.values()) {
			// reset chip and label transforms of the main hand bet places
			if(tableConfig.isMainHandBetPlace(betPlace.getBetId())) {
				betPlace.getChips().transform().setIdentity();
				betPlace.getBetLabelContainer().transform().setIdentity();
			}
			// The win bet place is excluded, so its bet stays on the table when the round is
			// cleared.
			if (betPlace.getBetId() != winBetPlaceId && betPlace.hasBet()) {
				betPlace.clearBet();
			}
		}
		setBetsEnabled(true);
		sceneAnimator.setActivePlayers(Collections.emptyList());
		sceneAnimator.enableScrolling(true);
	}

	@Override
	public HandPanel getHandPanel(Integer handId) {
		return handPanelsMap.get(handId);
	}

	@Override
	public ChipData getSelectedChipData() {
		return chipsPanel.getSelectedChipData();
	}

	@Override
	public Chip getSelectedChipCopy() {
		return chipsPanel.getSelectedChipCopy();
	}

	/**
	 * Clears the shared chip stack cache after the base cleanup.
	 */
	@Override
	public void destroy() {
		super.destroy();
		BjChipStack.clearCache();
	}
}
