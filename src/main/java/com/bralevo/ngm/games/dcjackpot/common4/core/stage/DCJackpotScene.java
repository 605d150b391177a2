/*
 * Runs the jackpot pick round: each picked cell reveals the next level of a predetermined
 * scenario, until a tier collects its required number of picks. onShow pops the round data and
 * either goes straight to the win outro, when selection is skipped, or waits for sceneLoaded from
 * the loading overlay to start a countdown from 30. When the countdown ends, picks are made
 * automatically at intervals until the winning tier is complete. Widgets created for the round are
 * tracked and removed in onHide along with timers and listeners.
 */
package com.bralevo.ngm.games.dcjackpot.common4.core.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.context.TextMap;
import com.bralevo.ngm.games.common4.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common4.core.model.state.IModeGameState;
import com.bralevo.ngm.games.dcjackpot.common4.core.audio.DCJackpotSounds;
import com.bralevo.ngm.games.dcjackpot.common4.core.model.DCJackpotData;
import com.bralevo.ngm.games.dcjackpot.common4.core.model.DCJackpotType;
import com.bralevo.ngm.games.dcjackpot.common4.core.stage.view.DCJackpotView;
import com.bralevo.ngm.games.dcjackpot.common4.core.ui.DCSceneAnimator;
import com.bralevo.ngm.games.dcjackpot.common4.core.ui.TimeLeftCounter;
import com.bralevo.ngm.games.dcjackpot.common4.core.ui.widgets.DCJackpotPanel;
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
     * Countdown length given to TimeLeftCounter, also shown in the initial time-left text.
     */
    private static final int TIME_BEFORE_AUTO_SELECT = 30;
    private static final int AUTO_PICK_DELAY = 600;

    protected IGameService gameService;

    private DCSceneAnimator animator;
    private DCJackpotData jackpotData;
    private DCJackpotType winningJackpotType;
    /**
     * Picks so far per tier, indexed by ordinal; recreated on every show.
     */
    private int[] countsSelected;
    /**
     * Cell indexes in pick order; position i pairs with scenario entry i, which createWinFlames
     * relies on.
     */
    private List<Integer> selectedCells;
    private List<Pane> cells;
    private List<Widget> cellHighlights;

    private Timer.Handle autoSelect;

    private Sprite outroSprite;

    private Map<DCJackpotType, DCJackpotPanel> jpPanels;

    private TimeLeftCounter countDown;

    /**
     * Widgets made through createByKey, removed on hide so the next round starts empty.
     */
    private List<Widget> widgetsToRemove;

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
        // Pops the entry the loading scene only peeked, so each round's data is consumed here.
        jackpotData = (DCJackpotData) ((IModeGameState) GameContext.state()).getModeStack().pop();
        winningJackpotType = convertLevelToJackpotType(jackpotData.getWinLevel());
        countsSelected = new int[DCJackpotType.values().length];
        prepareOutroScreen();
        updateJackpotAmounts();
        // Kept in a field so onHide can remove exactly this listener.
        Stage.orientationProperty().addListener(orientationListener = new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                animator.orientationChanged();
            }
        });

        // With selection skipped no pick will call marvelJackpotGame, so it is called here and the
        // outro with the win amount appears at once.
        if(skipSelection()) {
            gameService.marvelJackpotGame();
            DCJackpotSounds.WinLoopOne.loopWithCrossing(DCJackpotSounds.WinLoopTwo, DCJackpotSounds.CROSS_DURATION, true);
            disableCells(true);
            updateInfoPanelState(true);
            Widgets.setVisible(true, view().outroElements());
            view().outroWinType().startTweenAnimation();
            view().continueBtnHighLight().startTweenAnimation();
            view().outroJackpotAmount().setText(GameContext.formatAmount(jackpotData.getWinAmount()));
        } else {
            // Cells are enabled, but the countdown waits for sceneLoaded.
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

        // countDown is null if sceneLoaded never started it, as on the skip path.
        if(countDown != null) {
            countDown.cancel();
        }

        for(DCJackpotPanel panel: jpPanels.values()) {
            panel.reset();
        }

        Stage.orientationProperty().removeListener(orientationListener);
        orientationListener = null;

        // Cancels an automatic pick still pending from this round.
        if(autoSelect != null) {
            autoSelect.cancel();
            autoSelect = null;
        }

        view().outroWinType().stopTweenAnimation();
        view().continueBtnHighLight().stopTweenAnimation();
    }

    //Called after loading scene finished
    public void sceneLoaded() {
        // On the skip path the outro is already showing, so neither countdown nor blink animation
        // starts.
        if(!skipSelection()) {
            startCountdown();
            animator.animateInitialCellBlinks(cellHighlights);
        }
    }

    private void initClickHandlers() {
        for(int i = 0; i < cells.size(); i++) {
            final int cellIndex = i;
            cells.get(i).setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    // Disabling the cell first keeps a second click from picking it twice.
                    cells.get(cellIndex).setDisabled(true);
                    selectCell(cellIndex, false);
                }
            });
        }

        view().continueBtn().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // Stops the music, restarts the button sound, then fires JackpotEndEvent carrying
                // the win amount.
                Audio.stopPool(DCJackpotSounds.POOL_DC_MUSIC);
                DCJackpotSounds.ContinueBtn.stopPool();
                DCJackpotSounds.ContinueBtn.play();
                Events.fire(new JackpotEndEvent(jackpotData.getWinAmount()));
            }
        });
    }

    private void selectCell(final int cellIndex, boolean autoSelect) {
        DCJackpotSounds.CellSelect.play();
        selectedCells.add(cellIndex);
        // The revealed tier comes from the scenario, not the cell index, so any cell can reveal
        // any tier.
        final DCJackpotType type = convertLevelToJackpotType(jackpotData.getNextJackpotLevel());
        // points is the count before this pick, a zero-based slot on the tier's panel; the count
        // after it decides the win. For MINOR, needing 3, the third MINOR pick has points 2 and
        // sets isWin.
        int points = countsSelected[type.ordinal()]++;
        final boolean isWin = type.getWinPointsCount() == countsSelected[type.ordinal()] ? true : false;
        if(isWin) {
            disableCells(true);
            // On automatic picks the countdown callback has already called marvelJackpotGame, so
            // it is not called again.
            if(!autoSelect) {
                gameService.marvelJackpotGame();
            }
            countDown.cancel();
        }

        final DCJackpotPanel panel = jpPanels.get(type);

        final Sprite cellSprite = createByKey("cell_".concat(type.getKey()));
        cells.get(cellIndex).addChildren(cellSprite);

        final boolean isWinningSelection = isWin;

        // Runs after the selection animation: a winning pick plays the win sound and jackpot
        // animation with flames and outro sprite, any other pick starts the panel highlight.
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                if(isWinningSelection) {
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
        // When the count runs out, cells are locked, marvelJackpotGame is called and picks
        // continue automatically.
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
        int index = getCellRandomIndex();
        selectCell(index, true);
        // Continues until the winning tier reaches its win count, which selectCell updates; the
        // handle is kept so onHide can cancel it.
        if(countsSelected[winningJackpotType.ordinal()] < winningJackpotType.getWinPointsCount()) {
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

    /**
     * Draws until it hits an unpicked cell, so at least one cell must remain unpicked.
     */
    private int getCellRandomIndex() {
        int index;
        do {
            index = MathUtils.random().nextInt(cells.size());
        } while (selectedCells.contains(index));
        return index;
    }

    private void prepareOutroScreen() {
        Widgets.setVisible(false, view().outroElements());
        String jpSuffix = winningJackpotType.getKey();
        // For GRAND this creates "dc.outro.grand" and the background slice
        // "dc.outro_jackpot.grand".
        outroSprite = createByKey("dc.outro.".concat(jpSuffix));
        view().animationContainer().addChildren(outroSprite);
        view().outroWinType().setBackground(new Background(Resources.slice("dc.outro_jackpot.".concat(jpSuffix))));
    }

    private void playWinSound() {
        Audio.stopPool(DCJackpotSounds.POOL_DC_MUSIC);
        // MAJOR and GRAND use the big win sound, MINI and MINOR the small one.
        if(winningJackpotType == DCJackpotType.MAJOR || winningJackpotType == DCJackpotType.GRAND) {
            DCJackpotSounds.BigWin.play();
        } else {
            DCJackpotSounds.SmallWin.play();
        }

    }

    private List<Widget> createWinFlames() {
        String flameKey = "cell_flame.".concat(winningJackpotType.getKey());
        List<Widget> winFlames = new ArrayList<Widget>();
        for(int i = 0; i < selectedCells.size(); i++) {
            // Compares unboxed levels; with scenario [4, 2, 4] and win level 4, flames go on the
            // first and third picked cells.
            if(jackpotData.getJackpotScenario().get(i) == jackpotData.getWinLevel()) {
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
        // Panel i is bound to the tier with ordinal i, so the view must list panels from MINI to
        // GRAND.
        for(int i = 0; i < DCJackpotType.values().length; i++) {
            jpPanels.put(DCJackpotType.values()[i], panels.get(i));
        }
    }

    private void updateJackpotAmounts() {
        long win;
        Map<DCJackpotType, Long> jackpots = jackpotData.getJackpots();
        // Only tiers present in the jackpots map are updated; the winning tier shows the round's
        // win amount instead of its pool.
        for(DCJackpotType type: jackpots.keySet()) {
            if(type == winningJackpotType) {
                win = jackpotData.getWinAmount();
            } else {
                win = jackpotData.getJackpots().get(type);
            }
            // A zero amount shows the literal text "empty" instead of a formatted number.
            if(win == 0) {
                jpPanels.get(type).getJackpotAmountLabel().setText("empty");
            } else {
                jpPanels.get(type).setJackpotAmount(win);
            }
        }
    }

    protected void updateInfoPanelState(final boolean isWin) {
        view().completeInMsg().setVisible(!isWin);
        view().clickOnIconsMsg().setVisible(!isWin);
        view().congratulationsMsg().setVisible(isWin);
    }

    private void disableCells(boolean flag) {
        Widgets.setDisabled(flag, cells);
    }

    /**
     * Tracks each widget so removeCreatedWidgets detaches it when the scene hides.
     */
    private <T extends Widget> T createByKey(String key) {
        T widget = Widgets.createAndSetupWidget(key);
        widgetsToRemove.add(widget);
        return widget;
    }

    /**
     * Stops tween and sprite animations before detaching each widget, then empties the list for
     * the next round.
     */
    private void removeCreatedWidgets() {
        for(Widget widget: widgetsToRemove) {
            widget.stopTweenAnimation();
            if(widget instanceof Sprite) {
                ((Sprite)widget).stopSpriteAnimation();
            }
            widget.removeFromParent();
        }
        widgetsToRemove.clear();
    }

    private DCJackpotType convertLevelToJackpotType(int jackpotLevel) {
        // Levels are one-based: 1 gives MINI and 4 GRAND; 0 or 5 throws
        // ArrayIndexOutOfBoundsException.
        return DCJackpotType.values()[jackpotLevel - 1];
    }

    private boolean skipSelection() {
        return GameContext.regulations().isSkipMarvelPlayingRound() || jackpotData.isRestored();
    }
}
