/*
 * Builds chip-flight animations that settle bets. Winnings fly from a point just above the root
 * into a bet place, and lost chips fly back there. Collected bets move into the shared win place,
 * and clearing sends that stack to a point at the bottom of the root. initInternal wires the root,
 * the win place, the id-to-widget map, the highlight map and the scene and chips animators; these
 * fields stay null until it runs. Building a win or loss animation already rewrites the widget's
 * bet, so the order in which animations are built matters, not only the order in which they play.
 * Delays come from the turbo, rules and animations config read in the constructor.
 */
package com.bralevo.ngm.games.common.table.card.ui.animator.win;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.card.audio.BjSound;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.config.item.AnimationsConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.TurboConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.table.TableConfig;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.ui.animator.BaseAnimator;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.animator.chips.IChipsAnimator;
import com.bralevo.ngm.games.common.table.card.ui.animator.scene.ISceneAnimator;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.card.ui.utils.UiUtils;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WinAnimator extends BaseAnimator implements IWinAnimator {

	/**
	 * Field initializers run before the constructor body, so this id is set before initInternal
	 * searches the bet places for it.
	 */
	protected final int winBetPlaceId = BjGame.<TableConfig>configItem("table").getNonPlayerBetPlaceId("win");
	protected final int turboDelay;
	protected final int lossAnimDelay;
	protected final boolean hasPaytableHighlights;
	protected final boolean isGcDeductionEnabled;
	protected final int sideBetLossDelay;
	protected final int delayBeforeHideLostLabel;

	protected ParentWidget root;
	protected ISceneAnimator sceneAnimator;
	protected BjBetPlaceWidget winPlaceWidget;
	protected Map<Integer, BjBetPlaceWidget> betWidgetsMap;
	protected Map<String, Widget> paytableHighlightsMap;
	protected IChipsAnimator chipsAnimator;

	public WinAnimator() {
		TurboConfig turboConfig = BjGame.configItem("turbo");
		turboDelay = turboConfig.getBetAnimationDelay();
		lossAnimDelay = turboConfig.getLossAnimationDelay();
		RulesConfig rulesConfig = BjGame.configItem("rules");
		hasPaytableHighlights = rulesConfig.hasPaytableHighlights();
		isGcDeductionEnabled = rulesConfig.isGcDeductionEnabled();
		AnimationsConfig animConfig = BjGame.configItem("animations");
		sideBetLossDelay = animConfig.getSideBetLossDelay();
		delayBeforeHideLostLabel = animConfig.getDelayBeforeHideLostLabel();
	}

	@Override
	protected void initInternal(BjView view, DynamicFactory<IAnimator> animatorFactory) {
		root = view.root();
		// Stays null when no bet place carries winBetPlaceId, and every later use dereferences it.
		winPlaceWidget = getWinBet(view.betPlaces());
		paytableHighlightsMap = createHighlightsMap(view);
		sceneAnimator = animatorFactory.get("scene");
		chipsAnimator = animatorFactory.get("chips");
		betWidgetsMap = collectBetWidgetsMap(view.betPlaces());
	}

	protected Map<Integer, BjBetPlaceWidget> collectBetWidgetsMap(List<BjBetPlaceWidget> list) {
		return UiUtils.collectBetPlaceWidgets(list);
	}

	protected BjBetPlaceWidget getWinBet(List<BjBetPlaceWidget> betPlaces) {
		for (BjBetPlaceWidget widget : betPlaces) {
			if (widget.getBetId() == winBetPlaceId) {
				return widget;
			}
		}
		return null;
	}

	protected Map<String, Widget> createHighlightsMap(BjView view) {
		Map<String, Widget> result;
		// A null map means highlights are disabled; showPaytableHighlight checks for that null.
		if (!hasPaytableHighlights) {
			result = null;
		} else {
			result = new HashMap<>();
			for (Widget winLine : view.paytableHighlights()) {
				result.put(winLine.getId(), winLine);
			}
		}
		return result;
	}

	@Override
	public Animation createBjWinAnimation(long blackjackWin, final BjBetPlaceWidget betPlaceWidget, long winAdd, Runnable endAction) {
		Animation.Sequence result = new Animation.Sequence();
		// Without a blackjack win, the sequence only waits sideBetLossDelay before the end action.
		if (blackjackWin > 0) {
			result.addDelay(BjSound.BLACKJACK.getDuration());
			result.add(createBetWinAnimation(betPlaceWidget, winAdd));
			addTurboDelay(result);
		}
		result.addDelay(sideBetLossDelay);
		setEndAction(result, endAction);
		return result;
	}

	@Override
	public Animation createSideBetsAnimation(final long totalWin, final Player player, final Runnable endAction, 
			final String[] sideBetTypes, final long[] sideBetWins) {
		// When a scroll exists, the result animation is built only when the scroll ends, so it
		// reads side bet state at that moment rather than now.
		Animation scrollToPlayer = sceneAnimator.getScrollToPlayerAnimation(player.getId());
		if (scrollToPlayer != null) {
			scrollToPlayer.setAnimationHandler(new AnimationHandler() {
				@Override
				public void onEnd() {
					createSideBetResultAnimation(totalWin, player, endAction, sideBetTypes, sideBetWins).start();
				}
			});
		} else {
			scrollToPlayer = createSideBetResultAnimation(totalWin, player, endAction, sideBetTypes, sideBetWins);
		}
		return scrollToPlayer;
	}

	/**
	 * Counts the side bet types whose place holds a stake, for example 2 of 3 when one type was
	 * not played.
	 */
	private int getSkipCount(String[] sideBetTypes, Player player) {
		int skipCount = 0;
		for (String sideBetType : sideBetTypes) {
			BjBetPlace sideBetPlace = player.getSideBetPlace(sideBetType);
			if (sideBetPlace.hasBet()) {
				skipCount++;
			}
		}
		return skipCount;
	}

	@Override
	public Animation createSideBetResultAnimation(long totalWin, final Player player, final Runnable endAction, 
			String[] sideBetTypes, final long[] sideBetWins) {
		Animation.Sequence resultSequence = new Animation.Sequence();
		// Example: types A won 50, B unplayed, C lost. The steps are turbo delay, win sound, then
		// for A a turbo delay, sideBetLossDelay and the start of the win flight. C gets the same
		// delays, then the start of the loss flight and the clearing of C. B gets only its
		// highlight.
		addTurboDelay(resultSequence);

		if (totalWin > 0) {
			resultSequence.addAction(new Runnable() {
				@Override
				public void run() {
					playSideBetWinSound(player);
				}
			});
		}

		// runs the end action once every side bet with a stake has finished animating
		final int skipCount = getSkipCount(sideBetTypes, player);
		final Runnable delayedEndAction = new DelayedHandler(skipCount) {
			@Override
			public void onFinish() {
				if (endAction != null) {
					endAction.run();
				}
			}
		};

		// sideBetWins is read by the same index as sideBetTypes, so it must be at least as long.
		for (int i = 0; i < sideBetTypes.length; i++) {
			String sideBetType = sideBetTypes[i];
			final long winBetToAdd = sideBetWins[i];
			final BjBetPlace sideBetPlace = player.getSideBetPlace(sideBetType);
			final BjBetPlaceWidget betPlaceWidget = betWidgetsMap.get(sideBetPlace.getId());

			if (sideBetPlace.hasBet()) {
				addTurboDelay(resultSequence);
				resultSequence.addDelay(sideBetLossDelay);
				if (winBetToAdd > 0) {
					// Each per-bet animation is started from an action, so it runs alongside the
					// rest of resultSequence, which moves on to the next bet without waiting.
					resultSequence.addAction(new Runnable() {
						@Override
						public void run() {
							Animation.Sequence betWinSequence = new Animation.Sequence();
							betWinSequence.add(createBetWinAnimation(betPlaceWidget, winBetToAdd));
							betWinSequence.addAction(delayedEndAction);
							betWinSequence.start();
						}
					});
				} else {
					resultSequence.addAction(new Runnable() {
						@Override
						public void run() {
							Animation.Sequence lossBetSequence = new Animation.Sequence();
							lossBetSequence.add(createBetLossAnimation(betPlaceWidget, null, true));
							lossBetSequence.addAction(delayedEndAction);
							lossBetSequence.start();
						}
					});
					// Clears the model stake right after the loss flight starts; the flight
					// already captured the chips it animates.
					resultSequence.addAction(new Runnable() {
						@Override
						public void run() {
							sideBetPlace.clearBet();
						}
					});
				}
			}
			// Runs for every side bet type, staked or not, and fires when the sequence is built,
			// not when it plays.
			showPaytableHighlight(player.getWinType(sideBetType));
		}
		// The same handler is also called once when resultSequence ends, on top of the calls from
		// each staked bet's own animation.
		setEndAction(resultSequence, delayedEndAction);
		return resultSequence;
	}

	/**
	 * Plays one fixed sound whatever the player; being protected, a subclass can override it.
	 */
	protected void playSideBetWinSound(Player player) {
		BjSound.WIN_SIDE_BET.play();
	}

	@Override
	public Animation.Sequence createBustAnimation(int betId, Runnable endAction) {
		Animation.Sequence sequence = new Animation.Sequence();
		final BjBetPlaceWidget betPlaceWidget = betWidgetsMap.get(betId);
		BjGame.engine().getModel().getBetPlace(betId);
		// A null loss unit moves the whole stake to the dealer, and true marks the place as lost.
		sequence.add(createBetLossAnimation(betPlaceWidget, null, true));
		addTurboDelay(sequence);
		setEndAction(sequence, endAction);
		return sequence;
	}

	@Override
	public Animation.Sequence createCollectWinAnimation(List<Integer> winBets, Runnable endAction) {
		// These chip moves start at once and are not part of the returned sequence, so endAction
		// fires after sideBetLossDelay whether or not the chips have arrived.
		for (Integer winBetId : winBets) {
			createBetPushAnimation(betWidgetsMap.get(winBetId)).start();
		}
		Animation.Sequence sequence = new Animation.Sequence();
		sequence.addDelay(sideBetLossDelay);
		setEndAction(sequence, endAction);
		return sequence;
	}

	protected Animation createBetPushAnimation(final BjBetPlaceWidget betPlaceWidget) {
		// The start point and the copied unit are read before the bet is zeroed, so they describe
		// the stake being moved.
		IPoint2D from = betPlaceWidget.getChips().getNextChipPosition();
		IPoint2D to = getWinBetPosition();
		final BetUnit animatedUnit = betPlaceWidget.getBetUnit().createCopy(false);
		betPlaceWidget.setBet(new BetUnit(0, null), false);

		Runnable startHandler = new Runnable() {
			@Override
			public void run() {
				betPlaceWidget.setBet(new BetUnit(0, null), true);
			}
		};
		Runnable endHandler = new Runnable() {
			@Override
			public void run() {
				winPlaceWidget.addBet(animatedUnit);
			}
		};
		// winPlaceWidget.hasBet() is read now, when the animation is built, not when it starts.
		return chipsAnimator.getLinearChipsAnimation(from, to, animatedUnit, winPlaceWidget.hasBet(), startHandler, endHandler);
	}

	protected void showPaytableHighlight(String winType) {
		if (paytableHighlightsMap == null) {
			return;
		}
		// Win types without a highlight widget are ignored.
		Widget lineWidget = paytableHighlightsMap.get(winType);
		if (lineWidget != null) {
			lineWidget.startTweenAnimation();
		}
	}

	@Override
	public void animateInsuranceBet(final BjBetPlaceWidget betPlaceWidget, long insuranceWin, Runnable finishAction) {
		Animation.Sequence sequence = new Animation.Sequence();
		if (insuranceWin > 0) {
			sequence.add(createBetWinAnimation(betPlaceWidget, insuranceWin));
			addTurboDelay(sequence);
			sequence.addDelay(sideBetLossDelay);
		} else {
			// The loss mark shows at once, before sideBetLossDelay passes and the chips leave.
			betPlaceWidget.showLossBet(true);
			sequence.addDelay(sideBetLossDelay).add(createBetLossAnimation(betPlaceWidget, null, true));
		}
		if (finishAction != null) {
			sequence.addAction(finishAction);
		}
		sequence.start();
	}

	@Override
	public void clearWinBet() {
		// The win place is cleared right after its flight starts, without waiting for the chips to
		// arrive.
		final BetUnit value = winPlaceWidget.getBetUnit();
		if (winPlaceWidget.hasBet()) {
			IPoint2D from = getWinBetPosition();
			IPoint2D to = getPlayerHole();
			chipsAnimator.getLinearChipsAnimation(from, to, value, false, null, null).start();
			winPlaceWidget.clearBet();
		}
	}

	protected IPoint2D getWinBetPosition() {
		return winPlaceWidget.getChips().getNextChipPosition();
	}

	@Override
	public void moveChipsToBetPlace(final BjBetPlaceWidget betPlace, final BetUnit betUnit, boolean appearance, final Runnable endAction) {
		getMoveChipsAnimation(betPlace, betUnit, appearance, endAction).start();
	}
	
	@Override
	public Animation getMoveChipsAnimation(final BjBetPlaceWidget betPlace, final BetUnit betUnit, boolean appearance, final Runnable endAction) {
		IPoint2D from = getPlayerHole();
		// The bet is added to the place only when the chips land, and only after that is endAction
		// run.
		IPoint2D to = betPlace.getChips().getNextChipPosition();
		Runnable endHandler = new Runnable() {
			@Override
			public void run() {
				betPlace.addBet(betUnit);
				if (endAction != null) {
					endAction.run();
				}
			}
		};
		return chipsAnimator.getLinearChipsAnimation(from, to, betUnit, appearance, null, endHandler);
	}

	protected IPoint2D getPlayerHole() {
		// Centres a win-place-sized box horizontally: a root 1000 wide and a win place 200 wide
		// give x = 400. y is the root's bottom edge.
		float x = (root.width() - winPlaceWidget.width()) / 2;
		float y = root.height();
		return new Point2D(x, y);
	}
	
	@Override
	public Animation createHandLossAnimation(int handBetPlaceId, final Sound resultSound, final BjBetPlaceWidget betWidget, final BetUnit betValue, final Runnable clearHandAction) {
		// After the result sequence ends, the hand is cleared first and then the loss flight is
		// built and started, so the flight reads the widget state left by clearHandAction.
		Runnable lossAnimationEndAction = new Runnable() {
			@Override
			public void run() {
				if (clearHandAction != null) {
					clearHandAction.run();
				}
				createBetLossAnimation(betWidget, betValue, false).start();
			}
		};
		return createHandResultAnimation(handBetPlaceId, resultSound, lossAnimationEndAction);
	}

	@Override
	public Animation createHandWinAnimation(int handBetPlaceId, final Sound resultSound, final BjBetPlaceWidget winPlaceWidget, final long betWinAmount, final Runnable clearHandAction) {
		Runnable createWinAnimationAction = new Runnable() {
			@Override
			public void run() {
				if (clearHandAction != null) {
					clearHandAction.run();
				}
				createBetWinAnimation(winPlaceWidget, betWinAmount).start();
			}
		};
		return createHandResultAnimation(handBetPlaceId, resultSound, createWinAnimationAction);
	}

	@Override
	public Animation.Sequence createHandResultAnimation(int handPlaceId, final Sound resultSound, Runnable endAction) {
		Animation.Sequence sequence = new Animation.Sequence();
		// Order: scroll to the player, wait lossAnimDelay, play the optional sound and wait its
		// full duration, then the end action.
		sequence.add(sceneAnimator.getScrollToPlayerAnimation(handPlaceId));
		sequence.addDelay(lossAnimDelay);
		if (resultSound != null) {
			sequence.addAction(new Runnable() {
				@Override public void run() {
					resultSound.play();
				}
			});
			sequence.addDelay(resultSound.getDuration());
		}
		setEndAction(sequence, endAction);
		return sequence;
	}
	
	@Override
	public Animation createDealerSideLossAnimation(BjBetPlaceWidget betWidget) {
		Animation.Sequence result = new Animation.Sequence();
		// Turbo delays sit on both sides of the loss flight; no end action is attached.
		addTurboDelay(result);
		result.add(createBetLossAnimation(betWidget, null, true));
		addTurboDelay(result);
		return result;
	}

	@Override
	public Animation createDealerSideWinAnimation(Animation scrollToPlayer, BjBetPlaceWidget betWidget, String winId, long betWinAmount, Runnable startAction) {
		// The highlight starts as soon as this method is called, before the returned animation is
		// started.
		showPaytableHighlight(winId);
		Animation.Sequence result = new Animation.Sequence();
		if (scrollToPlayer != null) {
			addTurboDelay(result);
			result.add(scrollToPlayer);
		}
		result.addAction(startAction);
		result.add(createBetWinAnimation(betWidget, betWinAmount));
		addTurboDelay(result);
		result.addDelay(sideBetLossDelay);
		return result;
	}
	
	protected Animation createBetWinAnimation(BjBetPlaceWidget betPlaceWidget, long betWinAmount) {
		// Example: a regular 100 stake with golden chips, a win of 150 and deduction on gives a
		// displayed 250 with those chips. Without golden chips or deduction it gives the total bet
		// plus 150, with no golden values.
		BetUnit currentBet = betPlaceWidget.getBetUnit();
		BetUnit totalWin = createWinBetCopy(currentBet, betWinAmount);

		// Read before setBet, so the chips aim at the stack as it stood before the win.
		IPoint2D playerBet = betPlaceWidget.getChips().getNextChipPosition();
		
		// The widget already holds stake plus win while the animation waits to play, and update()
		// at the end refreshes it. Only the win amount flies.
		betPlaceWidget.setBet(totalWin, false);
		
		Runnable endHandler = new Runnable() {
			@Override
			public void run() {
				betPlaceWidget.update();
			}
		};

		Animation.Sequence result = new Animation.Sequence(
			chipsAnimator.getLinearChipsAnimation(getDealerHole(), playerBet, new BetUnit(betWinAmount, null), true, null, endHandler)
		).addDelay(TableSound.ChipOnChip.getDuration());

		// With deduction on, the golden chips of the earlier stake are then sent back to the
		// dealer as a partial loss.
		if (isGcDeductionEnabled && totalWin.hasGoldenBet()) {
			BetUnit deductedGcBetUnit = new BetUnit(0l, currentBet.getGcValues());
			result.add(createBetLossAnimation(betPlaceWidget, deductedGcBetUnit, false));
		}

		return result;
	}

	protected BetUnit createWinBetCopy(BetUnit winningBet, long betWinAmount) {
		return isGcDeductionEnabled && winningBet.hasGoldenBet() ?
				new BetUnit(winningBet.getRegularBet() + betWinAmount, winningBet.getGcValues()) :
				new BetUnit(winningBet.getTotalBet() + betWinAmount, null);
	}


	protected Animation createBetLossAnimation(final BjBetPlaceWidget betPlaceWidget, BetUnit lossUnit, final boolean showLoss) {
		final Widget chipValueWidget = betPlaceWidget.getBetLabelContainer();
		// Position, unit and label state are captured here at build time; later changes to the
		// widget do not affect this flight.
		IPoint2D from = betPlaceWidget.getChips().getNextChipPosition();
		BetUnit animatedUnit = betPlaceWidget.getBetUnit();
		final boolean showBetLabel = betPlaceWidget.hasBet();
		Animation.Group group = new Animation.Group();
		final BetUnit unit;

		// Partial loss: only lossUnit flies, and the widget's unit is reduced by it straight away.
		if (lossUnit != null) {
			animatedUnit = lossUnit.createCopy();
			betPlaceWidget.getBetUnit().undoBet(lossUnit);
			unit = betPlaceWidget.getBetUnit().createCopy();
			betPlaceWidget.getChips().setGoldenChips(unit.getGcValues(), false);
		} else {
			// Full loss: the bet is zeroed now, and the label fades out in parallel with the
			// flight, after an extra wait when showLoss is set.
			betPlaceWidget.setBet(new BetUnit(0, null), false);
			unit = new BetUnit(0, null);

			Animation.Sequence hideSequence = new Animation.Sequence();
			if (showLoss) {
				hideSequence.addDelay(delayBeforeHideLostLabel);
			}
			hideSequence.add(createFadeOutAnimation(chipValueWidget, chipsAnimator.getMoveChipDuration()));
			hideSequence.addAction(new Runnable() {
				@Override
				public void run() {
					chipValueWidget.setVisible(false);
					// Opacity is reset to 1 after hiding, so the label is not left transparent the
					// next time it is shown.
					chipValueWidget.setOpacity(1);
				}
			});

			group.add(hideSequence);
		}
		Runnable startHandler = new Runnable() {
			@Override
			public void run() {
				if (showLoss) {
					betPlaceWidget.showLossBet(true);
				}
				betPlaceWidget.setBet(unit, true);
				// The label shows only if the place had a bet when this animation was built.
				chipValueWidget.setVisible(showBetLabel);
			}
		};
		Runnable endHandler = new Runnable() {
			@Override
			public void run() {
				// A full loss with showLoss is left to hideSequence, which hides the label itself;
				// other cases show the label only if the remaining unit still holds a bet.
				if (lossUnit != null || !showLoss) {
					chipValueWidget.setVisible(unit.hasBet());
					chipValueWidget.setOpacity(1);
				}
			}
		};
		group.add(chipsAnimator.getLinearChipsAnimation(
				from, getDealerHole(), animatedUnit, false, startHandler, endHandler
		));
		return group;
	}

	protected IPoint2D getDealerHole() {
		float x = (root.width() - winPlaceWidget.width()) / 2;
		// Same x as getPlayerHole; y is one win-place height above the root's top edge.
		float y = -winPlaceWidget.height();
		return new Point2D(x, y);
	}

	protected Animation createFadeOutAnimation(Widget widget, int duration) {
		TweenOpacity result = new TweenOpacity();
		// Starts from the current opacity as a percentage, for example 0.5 becomes 50%, and goes
		// to 0.
		result.setFrom(new UnitValue(widget.getOpacity() * 100f, Unit.PERCENT));
		result.setTo(new UnitValue(0f, Unit.PERCENT));
		result.setDuration(duration);
		return result.createAnimation(widget);
	}

	protected void addTurboDelay(Animation.Sequence sequence) {
		// Turbo mode is checked when the sequence is built, not when it plays.
		if (GameContext.settings().isTurbo()) {
			sequence.addDelay(turboDelay);
		}
	}

	protected void setEndAction(Animation animation, final Runnable endAction) {
		// With a null endAction the animation's handler is not touched.
		if (endAction != null) {
			animation.setAnimationHandler(new AnimationHandler() {
				@Override
				public void onEnd() {
					endAction.run();
				}
			});
		}
	}
	
}
