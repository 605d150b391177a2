/*
 * Runs the pick round of the jackpot game. onShow pops the jackpot data, sets up the outro and
 * panel amounts, then either shows the win outro at once or starts ambient music and enables
 * cells. Each pick takes its level from the jackpot data, not from the cell, and adds a token to
 * that level's counter. The pick that completes a level's count disables cells and plays the win
 * animation. If the countdown ends first, random cells are picked on a timer until the winning
 * level is complete. Created widgets are tracked and removed in onHide.
 */
package com.bralevo.ngm.games.dcjackpot.core.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.common.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.dcjackpot.core.audio.DCJackpotSounds;
import com.bralevo.ngm.games.dcjackpot.core.model.DCJackpotData;
import com.bralevo.ngm.games.dcjackpot.core.model.DCJackpotType;
import com.bralevo.ngm.games.dcjackpot.core.stage.view.DCJackpotView;
import com.bralevo.ngm.games.dcjackpot.core.ui.DCSceneAnimator;
import com.bralevo.ngm.games.dcjackpot.core.ui.TimeLeftCounter;
import com.bralevo.ngm.games.dcjackpot.core.ui.widgets.DCJackpotPanel;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCJackpotScene extends Scene<DCJackpotView> {

	/**
	 * Count given to the countdown and shown as the initial time-left text.
	 */
	private static final int TIME_BEFORE_AUTO_SELECT = 30;
	private static final int AUTO_PICK_DELAY = 600;
	private DCJackpotData jackpotData;

	protected IGameService gameService;
	private DCSceneAnimator animator;
	private List<Pane> cells;
	private List<Widget> cellHighlights;

	private Map<DCJackpotType, DCJackpotPanel> jpPanels;

	private DCJackpotType winningJackpotType;

	private Sprite outroSprite;
	private TimeLeftCounter countDown;
	private List<Widget> widgetsToRemove;

	/**
	 * Picks made per level, indexed by ordinal and reset on each show.
	 */
	private int[] countsSelected;
	/**
	 * Cell indices in pick order; entry i pairs with scenario step i in createWinFlames.
	 */
	private List<Integer> selectedCells;
	/**
	 * Pending auto-pick, cancelled in onHide so no pick fires after the scene hides.
	 */
	private Timer.Handle autoSelect;
	private InvalidationListener orientationListener;

	@Override
	public void init() {
		super.init();
		gameService = Network.getManager().getServiceImplementation(IGameService.class);
		widgetsToRemove = new ArrayList<>();
		animator = new DCSceneAnimator(view());
		cells = view().cells();
		cellHighlights = view().cellHighlights();
		saveJackpotPanels(view().jackpotPanels());
		initClickHandlers();
	}

	@Override
	public void onShow() {
		super.onShow();
		selectedCells = new ArrayList<>();
		// Consumes the entry that the loading scene only peeked.
		jackpotData = (DCJackpotData) ((IModeGameState) GameContext.state()).getModeStack().pop();
		winningJackpotType = convertLevelToJackpotType(jackpotData.getWinLevel());
		countsSelected = new int[DCJackpotType.values().length];

		prepareOutroScreen();

		updateJackpotAmounts();

		// The listener is kept in a field so onHide can remove the same instance.
		Stage.orientationProperty().addListener(orientationListener = new InvalidationListener() {
			@Override
			public void invalidated(Observable observable) {
				animator.orientationChanged();
			}
		});

		// On the skip path there is no countdown or picking, so the outro and amount are shown
		// straight away.
		if (skipSelection()) {
			gameService.marvelJackpotGame();
			DCJackpotSounds.WinLoopOne.loopWithCrossing(DCJackpotSounds.WinLoopTwo, DCJackpotSounds.CROSS_DURATION, true);
			disableCells(true);
			updateInfoPanelState(true);
			Widgets.setVisible(true, view().outroElements());
			view().outroWinType().startTweenAnimation();
			view().continueBtnHighLight().startTweenAnimation();
			view().outroJackpotAmount().setText(GameContext.formatAmount(jackpotData.getWinAmount()));
		} else {
			DCJackpotSounds.AmbientOne.loopWithCrossing(DCJackpotSounds.AmbientTwo, DCJackpotSounds.CROSS_DURATION, true);
			updateInfoPanelState(false);
			view().timeLeft().setText(TextMap.format("dc.bp.time_left", String.valueOf(TIME_BEFORE_AUTO_SELECT)));
			disableCells(false);
		}
	}

	@Override
	public void onHide() {
		super.onHide();
		animator.reset();
		removeCreatedWidgets();
		if (countDown != null) {
			countDown.cancel();
		}
		for (DCJackpotPanel panel : jpPanels.values()) {
			panel.reset();
		}

		Stage.orientationProperty().removeListener(orientationListener);
		orientationListener = null;
		if (autoSelect != null) {
			autoSelect.cancel();
			autoSelect = null;
		}

		view().outroWinType().stopTweenAnimation();
		view().continueBtnHighLight().stopTweenAnimation();
	}

	public void sceneLoaded() {
		// Called by the loading scene once it has finished; on the skip path the countdown is
		// never created.
		if (!skipSelection()) {
			startCountdown();
			animator.animateInitialCellBlinks(cellHighlights);
		}
	}

	private void initClickHandlers() {
		for (int i = 0; i < cells.size(); i++) {
			final int cellIndex = i;
			cells.get(cellIndex).setOnClick(new Handler<ClickEvent>() {
				@Override
				public void handle(ClickEvent event) {
					// Disabled at once so the same cell cannot be picked twice.
					cells.get(cellIndex).setDisabled(true);
					selectCell(cellIndex, false);
				}
			});
		}
		view().continueBtn().setOnClick(new Handler<ClickEvent>() {
			@Override
			public void handle(ClickEvent event) {
				Audio.stopPool(DCJackpotSounds.POOL_DC_MUSIC);
				DCJackpotSounds.ContinueBtn.stopPool();
				DCJackpotSounds.ContinueBtn.play();
				Events.fire(new JackpotEndEvent(jackpotData.getWinAmount()));
			}
		});
	}

	private void selectCell(int cellIndex, boolean autoSelect) {
		DCJackpotSounds.CellSelect.play();
		selectedCells.add(cellIndex);

		// The level comes from the data's next step, so the clicked cell only decides where the
		// token appears.
		final DCJackpotType type = convertLevelToJackpotType(jackpotData.getNextJackpotLevel());
		// points holds the count before the increment, the 0-based slot on the panel; a second
		// MINOR pick gives 1 and leaves the count at 2.
		int points = countsSelected[type.ordinal()]++;

		// True on the pick that brings this level up to its win count, e.g. MINI on its 2nd pick,
		// GRAND on its 5th.
		final boolean winClick = type.getWinPointsCount() == countsSelected[type.ordinal()];
		if (winClick) {
			disableCells(true);
			// Auto picks skip this call because the countdown callback has already made it.
			if (!autoSelect) {
				gameService.marvelJackpotGame();
			}
			countDown.cancel();
		}

		final DCJackpotPanel panel = jpPanels.get(type);

		Sprite cellSprite = createByKey("cell_" + type.getKey());
		cells.get(cellIndex).addChildren(cellSprite);

		// Runs once the landing animation has finished.
		Runnable callback = new Runnable() {
			@Override
			public void run() {
				if (winClick) {
					playWinSound();
					animator.animateJackpotWin(panel, outroSprite, createWinFlames(), jackpotData.getWinAmount());
				} else {
					panel.getHighlight().startTweenAnimation();
				}
			}
		};
		animator.animateCellSelection(cellSprite, panel, points, DCJackpotSounds.getLandingSound(type), callback);
	}

	private void startCountdown() {
		// When the time runs out, the cells are locked and picking switches to automatic.
		countDown = new TimeLeftCounter(TIME_BEFORE_AUTO_SELECT, view().timeLeft(), DCJackpotSounds.TimerTick, new Runnable() {
			@Override
			public void run() {
				disableCells(true);
				gameService.marvelJackpotGame();
				autoSelect();
			}
		});
		countDown.start();
	}

	private void autoSelect() {
		selectCell(getCellRandomIndex(), true);

		// Keeps scheduling picks until the winning level is complete, e.g. GRAND after three picks
		// needs two more.
		if (countsSelected[winningJackpotType.ordinal()] < winningJackpotType.getWinPointsCount()) {
			autoSelect = Project.runAfter(AUTO_PICK_DELAY, new Runnable() {
				@Override
				public void run() {
					autoSelect();
				}
			});
		} else {
			autoSelect = null;
		}
	}

	private int getCellRandomIndex() {
		int index;
		// Draws until it finds an index not yet picked.
		do {
			index = MathUtils.random().nextInt(cells.size());
		} while (selectedCells.contains(index));
		return index;
	}

	private void prepareOutroScreen() {
		// Outro stays hidden until a win; its sprite and background are keyed by the winning type.
		Widgets.setVisible(false, view().outroElements());
		String jpSuffix = winningJackpotType.getKey();
		outroSprite = createByKey("dc.outro." + jpSuffix);
		view().animationContainer().addChildren(outroSprite);
		view().outroWinType().setBackground(new Background(Resources.slice("dc.outro_jackpot." + jpSuffix)));
	}

	private void playWinSound() {
		Audio.stopPool(DCJackpotSounds.POOL_DC_MUSIC);
		// MAJOR and GRAND play the big win sound; MINI and MINOR play the small one.
		if (winningJackpotType == DCJackpotType.MAJOR || winningJackpotType == DCJackpotType.GRAND) {
			DCJackpotSounds.BigWin.play();
		} else {
			DCJackpotSounds.SmallWin.play();
		}
	}

	private List<Widget> createWinFlames() {
		String flameKey = "cell_flame." + winningJackpotType.getKey();
		List<Widget> winFlames = new ArrayList<>();
		// Pairs pick i with scenario step i and puts a flame on each cell whose step equals the
		// win level; for scenario [1, 2, 1] and level 1, the first and third picked cells get
		// flames.
		for (int i = 0; i < selectedCells.size(); i++) {
			if (jackpotData.getJackpotScenario().get(i) == jackpotData.getWinLevel()) {
				Widget flame = createByKey(flameKey);
				Pane cell = cells.get(selectedCells.get(i));
				flame.setLayoutPos(cell.getLayoutX(), cell.getLayoutY());
				winFlames.add(flame);
			}
		}
		view().winFlamesContainer().addChildren(winFlames);
		return winFlames;
	}

	private void saveJackpotPanels(List<DCJackpotPanel> panels) {
		jpPanels = new HashMap<>();
		// The view's panel order must match the enum order: index 0 is MINI, index 3 is GRAND.
		for (int i = 0; i < DCJackpotType.values().length; i++) {
			jpPanels.put(DCJackpotType.values()[i], panels.get(i));
		}
	}

	private void updateJackpotAmounts() {
		Map<DCJackpotType, Long> jackpots = jackpotData.getJackpots();
		for (DCJackpotType type : jackpots.keySet()) {
			// The winning type shows the win amount in place of its stored jackpot value.
			long win = (type == winningJackpotType) ? jackpotData.getWinAmount() : jackpotData.getJackpots().get(type);
			// A restored state with a zero amount shows the literal text "empty".
			if (jackpotData.isRestored() && win == 0) {
				jpPanels.get(type).getJackpotAmountLabel().setText("empty");
			} else {
				jpPanels.get(type).setJackpotAmount(win);
			}
		}
	}

	protected void updateInfoPanelState(boolean isWin) {
		// The two prompt messages and the congratulations message are always shown in opposite
		// states.
		view().completeInMsg().setVisible(!isWin);
		view().clickOnIconsMsg().setVisible(!isWin);
		view().congratulationsMsg().setVisible(isWin);
	}

	private void disableCells(boolean flag) {
		Widgets.setDisabled(flag, cells);
	}

	private <T extends Widget> T createByKey(String key) {
		// Tracked so onHide removes it from its parent.
		T widget = Widgets.createAndSetupWidget(key);
		widgetsToRemove.add(widget);
		return widget;
	}

	private void removeCreatedWidgets() {
		for (Widget widget : widgetsToRemove) {
			// Animations are stopped before each widget is detached.
			widget.stopTweenAnimation();
			if (widget instanceof Sprite) {
				((Sprite) widget).stopSpriteAnimation();
			}
			widget.removeFromParent();
		}
		widgetsToRemove.clear();
	}

	private DCJackpotType convertLevelToJackpotType(int jackpotLevel) {
		// Levels are 1-based, so 1 gives MINI and 4 gives GRAND; a level outside 1 to 4 throws
		// ArrayIndexOutOfBoundsException.
		return DCJackpotType.values()[jackpotLevel - 1];
	}

	private boolean skipSelection() {
		// Picking is skipped when regulations require it or when the state was restored.
		return GameContext.regulations().isSkipMarvelPlayingRound() || jackpotData.isRestored();
	}

}
