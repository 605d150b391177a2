/*
 * Runs an interactive pick round for a jackpot bonus: the player clicks hidden power buttons until
 * one power level has WIN_COUNT picks, and then a win panel shows the total win. onShow pops the
 * round's MarvelData and copies the reel layout into symbolsData. If regulations skip the round,
 * it goes straight to the win panel. Otherwise an intro plays, the buttons are enabled and a
 * countdown runs each second. Each pick goes through selectSymbol, which counts hits per level in
 * winInfo and steers picks so that only the winning level reaches the target; at zero time,
 * selectForUser picks at random each second.
 */
package com.bralevo.ngm.games.jackpot.marvel.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common4.core.model.state.IModeGameState;
import com.bralevo.ngm.games.jackpot.marvel.MarvelData;
import com.bralevo.ngm.games.jackpot.marvel.MarvelJackpotType;
import com.bralevo.ngm.games.jackpot.marvel.audio.MarvelSound;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class MarvelScene extends Scene<MarvelView> {

	/**
	 * Starting value of the countdown. startCounting takes one off every 1000 ms, so 30 gives
	 * about thirty seconds.
	 */
	protected static final int DEFAULT_TIME_LEFT = 30; // in sec
	/**
	 * Delay in milliseconds before the buttons become clickable and the match-3 animation starts.
	 */
	protected static final int MATCH_3_SYM_TIME = 1500;
	/**
	 * Number of picks of one level that ends the round.
	 */
	protected static final int WIN_COUNT = 3;
	protected static final Random random = new Random();
	protected IGameService gameService;
	protected int timeLeft;
	protected List<Widget> powerButtons;
	protected MarvelData marvelData;
	/**
	 * Pick count for each power level. resetWinInfo fills keys 1 to 4, and callers unbox the value
	 * directly, so every level that is looked up must have a key.
	 */
	protected Map<Integer, Integer> winInfo = new HashMap<>();
	/**
	 * Looping sprites for winning-level picks. They are created on each pick but only started and
	 * added to the game area in showAllSymbols; onHide stops them and clears the list.
	 */
	protected List<Sprite> winAnimations = new ArrayList<>();
	protected List<HandlerRegistration> hRegs = new ArrayList<>();
	/**
	 * Power level at each button position. A position is set to -1 once it has been picked or
	 * revealed.
	 */
	protected List<Integer> symbolsData;
	/**
	 * Handle of the repeating countdown or of the pending automatic pick. It is null until
	 * startCounting runs.
	 */
	protected Timer.Handle tickTimerHanler;
	/**
	 * Handle of the latest one-shot delay, either the intro start or the win panel. destroy
	 * cancels it.
	 */
	protected Timer.Handle timerHanler;

	@Override
	public void init() {
		super.init();
		gameService = Network.getManager().getServiceImplementation(IGameService.class);
		configureView();
	}

	@Override
	public void onShow() {
		super.onShow();
		// init data
		marvelData = (MarvelData) ((IModeGameState) GameContext.state()).getModeStack().pop();
		// The list is copied so that writing -1 into positions leaves the game info's reel list
		// unchanged.
		symbolsData = new ArrayList<>(marvelData.getGameInfo().getReelInfo());
		timeLeft = DEFAULT_TIME_LEFT;
		updateWinValues();
		updateTimeLeft();
		resetWinInfo();
		// In skip mode the win panel appears without any play, and the result is reported to the
		// service at once.
		if (GameContext.regulations().isSkipMarvelPlayingRound()) {
			showWinPanel();
			gameService.marvelJackpotGame();
		} else {
			startMarvelRound();
		}
	}

	@Override
	public void onHide() {
		super.onHide();
		// The shine and the win image are looked up by the winning level, the same key that
		// showAllSymbols and showWinPanel used to show them.
		getPowerShine(marvelData.getGameInfo().getWinningLevel()).stopTweenAnimation();
		getWinImage(marvelData.getGameInfo().getWinningLevel()).setVisible(false);
		view().closeButton().stopTweenAnimation();
		view().jackpotWinPanel().setVisible(false);
		view().gameArea().removeChildren();
		// Buttons hidden by clicks or by showAllSymbols are made visible again for the next show.
		Widgets.setVisible(true, powerButtons);

		for (Sprite sprite : winAnimations) {
			sprite.stopSpriteAnimation();
		}
		winAnimations.clear();
	}

	// =================================================================
	protected void startMarvelRound() {
		// buttons stay disabled until the intro animation starts
		Widgets.setDisabled(true, powerButtons);
		// Cleared so that selectSymbol does not cancel an old countdown handle before this round's
		// countdown has started.
		tickTimerHanler = null;

		start3SymbolAnimation();
		// play marvel intro sound
		MarvelSound.MarvelIntro.stopPool();
		MarvelSound.MarvelIntro.play();
	}

	protected void start3SymbolAnimation() {
		final Widget widget = view().marvelMatch3Symbols();
		widget.setVisible(true);
		widget.setOpacity(1f);
		timerHanler = Project.runAfter(MATCH_3_SYM_TIME, new Runnable() {
			@Override
			public void run() {
				// The buttons are enabled when the animation starts, not when it ends, so the
				// player can pick during it.
				Widgets.setDisabled(false, powerButtons); // enable user to take action
				// start animation
				widget.startTweenAnimation(Resources.getAnimation("marvel_match3"), new AnimationHandler() {
					@Override
					public void onEnd() {
						widget.setVisible(false);
						// The countdown starts only if the picks made during the animation have
						// not already finished the round.
						if (winInfo.get(marvelData.getGameInfo().getWinningLevel()) < WIN_COUNT) {
							startCounting();
						}
					}
				});
			}
		});
	}

	// =================================================================
	/**
	 * The main action of user, which will choose something and will see result
	 */
	protected void configureView() {
		// set action on power button
		powerButtons = view().powerButtons();

		for (int i = 0; i < this.powerButtons.size(); i++) {
			final Widget button = powerButtons.get(i);
			// The position of a button in powerButtons is the same index used in symbolsData.
			final int symbolIndex = i;
			hRegs.add(button.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
				@Override
				public void handle(ClickEvent event) {
					// Hiding the clicked button stops the same position from being picked twice.
					button.setVisible(false);
					selectSymbol(symbolIndex);
				}
			}));
		}

		hRegs.add(view().closeButton().setOnClick(new Handler<ClickEvent>() {
			@Override
			public void handle(ClickEvent event) {
				Audio.stopAll();
				// The jackpot ends with the total win taken from the game info, not with anything
				// counted on screen.
				Events.fire(new JackpotEndEvent(marvelData.getGameInfo().getTotalWin()));
			}
		}));
	}

	/**
	 * Handle situation when user click to symbol
	 * 
	 * @param symbolIndex
	 *            index of clicked symbol
	 */
	protected void selectSymbol(int symbolIndex) {
		int selectedPower = symbolsData.get(symbolIndex);
		// Picking a non-winning level that already has WIN_COUNT - 1 hits would complete the wrong
		// level, so the reel is swapped first. Example: the winning level is 1, symbolsData is
		// [2,1,3,2] and level 2 has 2 hits. Clicking index 0 turns the list into [1,2,3,2], and
		// the recursive call then sees the winning level and takes the normal path.
		if (marvelData.getGameInfo().getWinningLevel() != selectedPower
		        && winInfo.get(selectedPower) == WIN_COUNT - 1) {
			changeReelInfo(symbolIndex);
			selectSymbol(symbolIndex);
			return;
		}

		// The one-shot pick animation is placed at the clicked button's layout position inside the
		// game area.
		Sprite animation = getPowerAnimationSymbol(selectedPower, false);
		animation.setLayoutPos(new Point2D(powerButtons.get(symbolIndex).getLayoutX(),
		        powerButtons.get(symbolIndex).getLayoutY()));
		animation.startSpriteAnimation();
		view().gameArea().addChildren(animation);

		if (marvelData.getGameInfo().getWinningLevel() == selectedPower) {
			// load one more for winning level
			Sprite winAnimationLoop = getPowerAnimationSymbol(selectedPower, true);
			winAnimationLoop.setLayoutPos(powerButtons.get(symbolIndex).getLayoutX(),
			        powerButtons.get(symbolIndex).getLayoutY());
			winAnimations.add(winAnimationLoop);
		}

		// The -1 marks this position as used, so getRandomSymbolIndex and showAllSymbols skip it.
		symbolsData.set(symbolIndex, -1);

		int currentCounter = winInfo.get(selectedPower) + 1;
		winInfo.put(selectedPower, currentCounter);

		// The sound id follows the hit count, so the second hit on a level plays marvel_button_2.
		getMarvelButtonSound(currentCounter).play();

		if (currentCounter >= WIN_COUNT) {
			// When time has run out, startCounting has already called the service, so it is not
			// called a second time.
			if (timeLeft > 0) {
				gameService.marvelJackpotGame();
			}
			// startCounting may not have run yet, so tickTimerHanler can be null here.
			if (tickTimerHanler != null) {
				tickTimerHanler.cancel(); // stop current counting
			}
			Widgets.setDisabled(true, powerButtons);
			showAllSymbols(); // maybe some of the symbols are still hidden
			// The win panel waits for the length of the final pick sound before it appears.
			timerHanler = Project.runAfter(getMarvelButtonSound(currentCounter).getDuration(), new Runnable() {
				@Override
				public void run() {
					showWinPanel();
				}
			});
		}
	}

	/**
	 * Show symbols which was not selected (in case of winning level) So user have opportunity
	 * to see all symbol (one after one) which should be on same position on game reel.
	 */
	protected void showAllSymbols() {
		// animation
		for (Sprite animation : winAnimations) {
			animation.startSpriteAnimation();
			view().gameArea().addChildren(animation);
		}

		// emphasise winning level power
		final Widget shinePowerImage = getPowerShine(marvelData.getGameInfo().getWinningLevel());
		// The shine is visible only while its tween is running.
		shinePowerImage.startTweenAnimation(Resources.getAnimation("marvel_info_shine"), new AnimationHandler() {
			@Override
			public void onStart() {
				shinePowerImage.setVisible(true);
			}

			@Override
			public void onEnd() {
				shinePowerImage.setVisible(false);
			}
		});

		// add not selected symbols - if exists
		for (int i = 0; i < symbolsData.size(); i++) {
			// Each position not yet picked fades in from opacity 0, showing its symbol image at
			// the button position, and is then marked -1.
			if (symbolsData.get(i) != -1) {
				Widget symbol = getSymbolWidget(symbolsData.get(i));
				symbol.setOpacity(0f);
				symbol.setLayoutPos(powerButtons.get(i).getLayoutX(), powerButtons.get(i).getLayoutY());
				symbol.startTweenAnimation(Resources.getAnimation("marvel_show_symbol"));
				view().gameArea().addChildren(symbol);
				symbolsData.set(i, -1);
			}
		}

		// hide power buttons
		Widgets.setVisible(false, powerButtons);
	}

	/**
	 * Show win panel with summary and button to continue
	 */
	protected void showWinPanel() {
		getWinImage(marvelData.getGameInfo().getWinningLevel()).setVisible(true);
		view().jackpotSummary().setText(GameContext.formatAmount(marvelData.getGameInfo().getTotalWin()));
		MarvelSound.MarvelOutro.stopPool();
		MarvelSound.MarvelOutro.play();
		final Widget winPanel = view().jackpotWinPanel();
		// allows to skip win panel animation
		if (GameContext.regulations().isSkipMarvelPlayingRound()) {
			winPanel.setVisible(true);
		} else {
			winPanel.startTweenAnimation(Resources.getAnimation("marvel_win_panel"), new AnimationHandler() {
				@Override
				public void onStart() {
					winPanel.setVisible(true);
				}
			});
		}
		view().closeButton().startTweenAnimation(Resources.getAnimation("marvel_continue_btn"));
	}

	/**
	 * Used when the user selects a non-winning power that already has one pick
	 * less than needed to win.
	 * 
	 * Swaps the symbol at the given index with the first winning-level symbol, so
	 * that the selected position shows the winning level instead.
	 */
	protected void changeReelInfo(int aimIndex) {
		// The aimed position's level goes to the first position that holds the winning level, and
		// the winning level goes to the aimed position. Only the first match is swapped, and if no
		// position holds the winning level the list is left unchanged.
		int winIndex = symbolsData.get(aimIndex);
		for (int i = 0; i < symbolsData.size(); i++) {
			if (symbolsData.get(i).intValue() == marvelData.getGameInfo().getWinningLevel().intValue()) {
				symbolsData.set(i, winIndex);
				symbolsData.set(aimIndex, marvelData.getGameInfo().getWinningLevel());
				return;
			}
		}
	}

	/**
	 * Method which runs the countdown timer and updates the timer label; when
	 * time runs out, user action is disabled and symbols are selected for him
	 */
	protected void startCounting() {
		// Every 1000 ms the count drops by one and the label is refreshed, and a tick sound plays
		// while time remains. At zero the countdown stops, the result is reported, the buttons are
		// locked and automatic picking begins.
		tickTimerHanler = Project.runEvery(1000, new Runnable() {
			@Override
			public void run() {
				timeLeft--;
				updateTimeLeft();
				if (timeLeft <= 0) {
					tickTimerHanler.cancel();
					gameService.marvelJackpotGame();
					Widgets.setDisabled(true, powerButtons);
					// If user will not select symbol, automatically select for him
					selectForUser();
				} else {
					MarvelSound.MarvelTimer.play();
				}
			}
		});
	}

	protected void selectForUser() {
		int nextIndex = getRandomSymbolIndex();
		selectSymbol(nextIndex);
		// While the winning level has fewer than WIN_COUNT hits, another pick is scheduled one
		// second later. The handle is stored in tickTimerHanler so that selectSymbol and destroy
		// can cancel it.
		if (winInfo.get(marvelData.getGameInfo().getWinningLevel()) < WIN_COUNT) {
			tickTimerHanler = Project.runAfter(1000, new Runnable() {
				@Override
				public void run() {
					selectForUser();
				}
			});
		}
	}

	protected int getRandomSymbolIndex() {
		boolean hasFreePowerType = false;
		for (int powerTyoe : symbolsData) {
			if (powerTyoe != -1) {
				hasFreePowerType = true;
				break;
			}
		}
		// Random indices are drawn until one is not -1. The scan above makes sure a free position
		// exists before the loop runs, and -1 is returned when every position has been used.
		while (hasFreePowerType) {
			int nextInt = random.nextInt(symbolsData.size());
			if (symbolsData.get(nextInt) != -1) {
				return nextInt;
			}
		}
		return -1;
	}

	// =================================================================
	// Utility methods
	// =================================================================
	protected void resetWinInfo() {
		// Levels 1 to 4 are the keys that selectSymbol and the match-3 callback read.
		for (int i = 1; i <= 4; i++) {
			winInfo.put(i, 0);
		}
	}

	protected void updateTimeLeft() {
		view().marvelTimer().setText(String.valueOf(timeLeft));
	}

	protected void updateWinValues() {
		for (MarvelJackpotType type : MarvelJackpotType.values()) {
			// Each jackpot type's label id is "marvel_" followed by the type name in lower case.
			Label amountLabel = (Label) view().root().lookup("marvel_" + type.name().toLowerCase(Locale.ROOT));
			amountLabel.setText(GameContext.formatAmount(marvelData.getJackpot(type)));
		}
	}

	protected static Sound.Ref getMarvelButtonSound(int level) {
		return new Sound.Ref("marvel_button_" + level);
	}

	protected Sprite getPowerAnimationSymbol(int jackpotType, boolean loop) {
		MarvelJackpotType type = MarvelJackpotType.get(jackpotType);
		// An unknown level gives null, and callers here use the result without checking it.
		if (type == null) {
			return null;
		} else {
			// The widget id is "mrv.", then the lower-case type name, then "_animation", with
			// "_loop" added for the looping version.
			String id = new StringBuilder("mrv.")
			        .append(type.name().toLowerCase(Locale.ROOT))
			        .append("_animation")
			        .append(loop ? "_loop" : "")
			        .toString();
			return (Sprite) Widgets.createAndSetupWidget(id);
		}
	}

	protected Widget getPowerShine(int jackpotType) {
		MarvelJackpotType type = MarvelJackpotType.get(jackpotType);
		return type == null ? null : (Widget) view().root()
		        .lookup("marvel_" + type.name().toLowerCase(Locale.ROOT) + "_shine");
	}

	protected Widget getSymbolWidget(int jackpotType) {
		MarvelJackpotType type = MarvelJackpotType.get(jackpotType);
		return type == null ? null : new ImageRegion(Resources.slice("mrv." + type.name().toLowerCase(Locale.ROOT) + "_symbol"));
	}

	protected Widget getWinImage(int jackpotType) {
		MarvelJackpotType type = MarvelJackpotType.get(jackpotType);
		return type == null ? null : (Widget) view().root().lookup("marvel_" + type.name().toLowerCase(Locale.ROOT) + "_win");
	}

	// =================================================================

	@Override
	public void destroy() {
		super.destroy();
		// stop all timers
		if (timerHanler != null) {
			timerHanler.cancel();
		}
		if (tickTimerHanler != null) {
			tickTimerHanler.cancel();
		}

		// clear all events
		for (HandlerRegistration reg : hRegs) {
			// Removes the click handlers that configureView registered.
			reg.removeHandler();
		}
		hRegs.clear();
	}

}
