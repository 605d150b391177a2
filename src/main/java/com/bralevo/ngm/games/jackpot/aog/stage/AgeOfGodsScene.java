/*
 * Runs a coin-picking jackpot round and its win presentation. onShow pops the round's MarvelData
 * and copies its reel values into symbolsData, one value per coin. If regulations skip the round
 * or the data is restored, it goes straight to the win panel; otherwise it starts a 30-second
 * countdown with the coins enabled. Each pick reveals the cell's power, counts it in winInfo and
 * flies a coin to that power's bar. The third hit of one power ends the round, and the win
 * animation then opens the win panel, whose close button fires JackpotEndEvent. When time runs
 * out, random picks are made each second until the winning level has three hits.
 */
package com.bralevo.ngm.games.jackpot.aog.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common4.core.model.state.IModeGameState;
import com.bralevo.ngm.games.jackpot.aog.AgeOfGodsAnimationHelper;
import com.bralevo.ngm.games.jackpot.aog.audio.AgeOfGodsSound;
import com.bralevo.ngm.games.jackpot.marvel.MarvelData;
import com.bralevo.ngm.games.jackpot.marvel.MarvelJackpotType;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class AgeOfGodsScene extends Scene<AgeOfGodsView> {
    /**
     * Seconds per round, restored in every onShow.
     */
    protected static final int DEFAULT_TIME_LEFT = 30;
    /**
     * Number of hits of one power that ends the round, and also the number of points per jackpot
     * bar in jackpotBarPoints.
     */
    protected static final int WIN_COUNT = 3;

    /**
     * Filled once in init through configureView and released only in destroy, so click handlers
     * stay in place across hide and show.
     */
    protected List<HandlerRegistration> hRegs = new ArrayList<>();
    protected IGameService gameService;
    protected AgeOfGodsAnimationHelper animationHelper;
    protected MarvelData ageOfGodsData;

    /**
     * Holds either the running countdown or the pending automatic pick, so cancelling it stops
     * whichever of the two is active.
     */
    protected Timer.Handle tickTimerHandler;
    protected int timeLeft;

    protected List<Widget> coins;
    protected List<Widget> selectedPowerIcons = new ArrayList<>();
    /**
     * Mutable copy of the reel values, indexed like coins and coinCells. Picked cells are set to
     * -1 and values may be swapped without touching the game info.
     */
    protected List<Integer> symbolsData;
    protected Widget closeButton;
    protected Sprite animatedCoin;
    protected List<Pane> jackpotBars;
    protected List<Pane> coinCells;
    protected List<Pane> jackpotBarPoints;
    protected Random random;
    /**
     * Cells picked with the winning level, used to place the win icons and to sweep those cells.
     */
    protected List<Integer> winIndices;
    /**
     * Maps each jackpot winning level to its hits so far. It is filled with zeros for every type
     * before any pick, because the pick logic unboxes its values.
     */
    protected Map<Integer, Integer> winInfo = new HashMap<>();
    protected InvalidationListener<Observable> orientationListener;

    @Override
    public void init() {
        super.init();
        configureView();

        gameService = Network.getManager().getServiceImplementation(IGameService.class);
        animationHelper = new AgeOfGodsAnimationHelper(view());
        random = new Random();

        orientationListener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                // The flying coin is hidden on an orientation change because its position was set
                // from scene coordinates taken at the moment of the pick.
                if (animatedCoin != null) {
                    animatedCoin.setVisible(false);
                }
            }
        };
        Stage.orientationProperty().addListener(orientationListener);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Pops the data that the loading scene only peeked at.
        ageOfGodsData = (MarvelData) ((IModeGameState) GameContext.state()).getModeStack().pop();
        symbolsData = new ArrayList<>(ageOfGodsData.getGameInfo().getReelInfo());
        timeLeft = DEFAULT_TIME_LEFT;

        winIndices = new ArrayList<>();

        updateWinValues();
        updateTimeLeft();

        // Counts must be zero before the first pick, both in a played round and after a skip.
        resetWinInfo();

        // Sets the win panel artwork for this round's level and leaves the panel at opacity 0
        // until it is shown.
        configureWinPanel();

        // No coins are picked on this path: the bottom panel switches to the congratulations
        // state, the win panel opens at once and the result is requested from the game service.
        if (GameContext.regulations().isSkipMarvelPlayingRound() || ageOfGodsData.isRestored()) {
            enableBottomPanelWinState(true);
            showWinPanel();
            gameService.marvelJackpotGame();
        } else {
            enableBottomPanelWinState(false);
            startJackpotRound();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        Stage.orientationProperty().removeListener(orientationListener);

        // hide win panel
        view().jackpotWinPanel().setBackground(new Background(Slice.EMPTY));

        // clear animation containers and stop win shine and close button animations
        view().powerAnimContainer().removeChildren();
        view().coinAnimContainer().removeChildren();
        view().backWinShine().stopSpriteAnimation();
        closeButton.stopTweenAnimation();

        // unselect power icons
        for (Widget selected : selectedPowerIcons) {
            if (selected.hasParent()) {
                selected.removeFromParent();
            }
        }
        selectedPowerIcons.clear();

        // return power bars to default state
        for (Pane jBar : jackpotBars) {
            // Undoes the transforms that the selection animations left on the bars.
            jBar.transform().setIdentity();
        }
        // Coins were hidden one by one as they were picked; bar points are hidden again for the
        // next round.
        Widgets.setVisible(true, coins);
        Widgets.setVisible(false, jackpotBarPoints);
    }

    protected void startJackpotRound() {
        startCounting();
        disableCoins(false);

        // Stops the loading music before starting the ambient loop, which showWinPanel stops
        // later.
        AgeOfGodsSound.AoGLoadingScreen.stopPool();
        AgeOfGodsSound.AoGAmbient.loop();
    }

    protected void configureView() {
        jackpotBars = view().jackpotBars();
        jackpotBarPoints = view().jackpotBarPoints();
        coins = view().coins();
        coinCells = view().coinCells();
        closeButton = view().closeButton();

        for (int i = 0; i < coins.size(); i++) {
            Widget button = coins.get(i);
            // Each handler captures its own coin index.
            final int symbolIndex = i;
            hRegs.add(button.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    selectSymbol(symbolIndex);
                }
            }));
        }

        hRegs.add(closeButton.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // Disabling the button keeps repeated clicks from firing JackpotEndEvent again;
                // showWinPanel re-enables it.
                closeButton.setDisabled(true);
                Audio.stopAll();
                AgeOfGodsSound.AoGCoinSelect.play();
                Events.fire(new JackpotEndEvent(ageOfGodsData.getGameInfo().getTotalWin()));
            }
        }));
    }

    public void enableBottomPanelWinState(boolean isWin) {
        // true hides the hint and the timer and shows the congratulations image; false does the
        // opposite.
        view().infoMsg().setVisible(!isWin);
        view().timeLeftContainer().setVisible(!isWin);
        view().congratulationsLabel().setVisible(isWin);
    }

    protected void configureWinPanel() {
        String postfix = getJackpotName(ageOfGodsData.getGameInfo().getWinningLevel());
        view().jackpotWinPanel().setBackground(new Background(Resources.slice("aog.win_bg_" + postfix)));
        view().jackpotWinPanel().setOpacity(0);
        view().jackpotWinMsg().setBackground(new Background(Resources.slice("aog.msg_" + postfix)));
    }

    private void sweepWinSymbols() {
        for (Integer index : winIndices) {
            animationHelper.sweepCoinContainer(coinCells.get(index), 4);
        }
    }

    protected void selectSymbol(int selectedIndex) {
        int selectedPower = symbolsData.get(selectedIndex);
        // Keeps a wrong power from reaching three hits. If the picked value is not the winning
        // level and already has two hits, changeReelInfo swaps the winning level into this cell
        // and the method runs again on it. For example, with winning level 3 and counts {2:2,
        // 3:1}, a pick of a cell holding 2 becomes a pick of level 3, which brings level 3 to two
        // hits.
        if (ageOfGodsData.getGameInfo().getWinningLevel() != selectedPower
                && winInfo.get(selectedPower) == 2) {
            changeReelInfo(selectedIndex);
            selectSymbol(selectedIndex);
        } else {
            AgeOfGodsSound.AoGCoinSelect.play();
            coins.get(selectedIndex).setVisible(false);

            ImageRegion powerIcon = new ImageRegion(Resources.slice("aog.reg_" + getJackpotName(selectedPower)));
            selectedPowerIcons.add(powerIcon);

            Pane coinContainer = coinCells.get(selectedIndex);
            coinContainer.addChildren(0, powerIcon);

            if (selectedPower == ageOfGodsData.getGameInfo().getWinningLevel()) {
                winIndices.add(selectedIndex);
            }

            // Marks the cell as picked so that random picks and reel swaps skip it.
            symbolsData.set(selectedIndex, -1);

            // The new count is tested before it is stored. Reaching WIN_COUNT ends the round: the
            // countdown or automatic pick is stopped and the coins are disabled.
            int counter = winInfo.get(selectedPower) + 1;
            if (counter == WIN_COUNT) {
                // The result is requested here only while time remains, because the countdown tick
                // already requested it when time ran out.
                if (timeLeft > 0) gameService.marvelJackpotGame();
                tickTimerHandler.cancel();
                disableCoins(true);
            }

            winInfo.put(selectedPower, counter);

            animationHelper.sweepCoinContainer(coinContainer, 2);
            animateSelection(coinContainer, selectedPower, counter);
        }
    }

    protected void animateSelection(final Pane coinContainer, int selectedPower, int points) {
        final boolean winCoin = points == WIN_COUNT;

        // Bars are indexed from the end by level, so with four bars level 1 uses index 3 and level
        // 4 uses index 0.
        Pane jpBar = jackpotBars.get(jackpotBars.size() - selectedPower);
        Pane jpBarPoint = getJackpotBarPoint(selectedPower, points - 1);

        // Kept in a field so the orientation listener can hide it; the coin starts at the picked
        // cell's scene position.
        animatedCoin = createCoinSprite(coinContainer.localToScene(Point2D.ZERO));
        jpBar.bringToFront();
        animationHelper.animateCoinSelection(animatedCoin, jpBar, jpBarPoint, winCoin, points, new Runnable() {
            @Override
            public void run() {
                // Only the hit that reached WIN_COUNT continues to the win animation.
                if (winCoin) {
                    startWinAnimation();
                }
            }
        });
    }

    protected void startWinAnimation() {
        final List<Pane> powerIcons = new ArrayList<>();
        for (Integer index : winIndices) {
            // Creates one win icon per winning cell, placed at that cell's layout position before
            // the helper animates them.
            Pane powerIcon = (Pane) Widgets.createAndSetupWidget("aog.win_icon_" + getJackpotName(ageOfGodsData.getGameInfo().getWinningLevel()));
            powerIcon.setLayoutPos(coinCells.get(index).layoutPosProperty().getValue());
            powerIcons.add(powerIcon);
        }

        sweepWinSymbols();
        animationHelper.jackpotWinAnimation(powerIcons, new Runnable() {
            @Override
            public void run() {
                showWinPanel();
            }
        });
    }

    protected void showWinPanel() {
        // Reached both at the end of a played round and directly from onShow, so it sets the
        // amount, sound and button state on its own.
        view().jackpotSummary().setText(GameContext.formatAmount(ageOfGodsData.getGameInfo().getTotalWin()));

        AgeOfGodsSound.AoGAmbient.stop();
        AgeOfGodsSound.AoGWinSound.play();

        Widget winPanel = view().jackpotWinPanel();
        view().backWinShine().startSpriteAnimation();
        // When regulations skip the round, the panel appears at full opacity without its
        // animation.
        if (GameContext.regulations().isSkipMarvelPlayingRound()) {
            winPanel.setOpacity(1);
        } else {
            animationHelper.winPanelAppearAnim(winPanel);
        }
        // Also covers the direct path from onShow, which does not disable the coins itself.
        disableCoins(true);

        // Re-enables the button that its own click handler disabled.
        closeButton.startTweenAnimation(Resources.getAnimation("aog.continue_btn"));
        closeButton.setDisabled(false);
    }

    protected void changeReelInfo(int aimIndex) {
        // Swaps the value at aimIndex with the first cell that still holds the winning level;
        // picked cells hold -1 and never match. For example, [2, 3, 1, -1] with winning level 3
        // and aimIndex 0 becomes [3, 2, 1, -1].
        int winIndex = symbolsData.get(aimIndex);
        for (int i = 0; i < symbolsData.size(); i++) {
            if (symbolsData.get(i) == ageOfGodsData.getGameInfo().getWinningLevel().intValue()) {
                symbolsData.set(i, winIndex);
                symbolsData.set(aimIndex, ageOfGodsData.getGameInfo().getWinningLevel());
                break;
            }

        }
    }

    protected void startCounting() {
        // Each tick lowers timeLeft by one from 30, so the first label shows 29. At zero the tick
        // cancels itself, requests the result, disables the coins and starts automatic picks.
        tickTimerHandler = Project.runEvery(1000, new Runnable() {
            @Override
            public void run() {
                timeLeft--;
                updateTimeLeft();

                if (timeLeft <= 0) {
                    tickTimerHandler.cancel();
                    gameService.marvelJackpotGame();
                    disableCoins(true);
                    selectForUser();
                }

                // Runs on every tick, including the last one at zero.
                playTickSound();
            }
        });
    }

    protected void selectForUser() {
        // Picks one random unpicked cell. Because selectSymbol caps the other powers at two hits,
        // only the winning level can reach three. The next pick is scheduled a second later while
        // that level's count is still below three.
        int index = getRandomSymbolIndex();
        selectSymbol(index);
        if (winInfo.get(ageOfGodsData.getGameInfo().getWinningLevel()) < WIN_COUNT) {
            tickTimerHandler = Project.runAfter(1000, new Runnable() {
                @Override
                public void run() {
                    selectForUser();
                }
            });
        }
    }

    protected int getRandomSymbolIndex() {
        // The outer loop only checks that some cell is still unpicked; the inner loop then draws
        // random indices until one lands on an unpicked cell. If every cell is picked, the result
        // stays -1.
        int index = -1;
        for (int powerType : symbolsData) {
            if (powerType == -1) continue;
            while (true) {
                index = random.nextInt(symbolsData.size());
                if (symbolsData.get(index) == -1) continue;
                break;
            }
            break;
        }
        return index;
    }

    protected void updateTimeLeft() {
        view().aogTimer().setText(String.valueOf(timeLeft));
    }

    protected void updateWinValues() {
        for (MarvelJackpotType jackpotType : MarvelJackpotType.values()) {
            // The winning level shows this round's total win; every other level shows its current
            // jackpot amount.
            long jackpotWinAmount = jackpotType.getWinningLevel() == ageOfGodsData.getGameInfo().getWinningLevel() ?
                    ageOfGodsData.getGameInfo().getTotalWin() : ageOfGodsData.getJackpot(jackpotType);

            // Restored rounds show the literal text "empty" for zero amounts.
            if (ageOfGodsData.isRestored() && jackpotWinAmount == 0) {
                jackpotWinLabel(jackpotType).setText("empty");
            } else {
                jackpotWinLabel(jackpotType).setText(GameContext.formatAmount(jackpotWinAmount));
            }
        }
    }

    protected Label jackpotWinLabel(MarvelJackpotType jackpotType) {
        // Labels are found by an id built from the lowercased type name and are cast to Label.
        return (Label) view().root().lookup("aog_label_" + jackpotType.name().toLowerCase(Locale.ROOT));
    }

    protected void resetWinInfo() {
        for (MarvelJackpotType jackpotType : MarvelJackpotType.values()) {
            // Keys are the winning levels of all types, so lookups in the pick logic find a value
            // for any of these levels.
            winInfo.put(jackpotType.getWinningLevel(), 0);
        }
    }

    protected Sprite createCoinSprite(IPoint2D initialPos) {
        Sprite coinSpriteAnim = (Sprite) Widgets.createAndSetupWidget("aog.coin_anim");
        view().coinAnimContainer().addChildren(coinSpriteAnim);
        // The scene position passed by the caller is used as the translation inside
        // coinAnimContainer.
        coinSpriteAnim.transform().setTranslation(initialPos.x(), initialPos.y());
        return coinSpriteAnim;
    }

    protected String getJackpotName(int winIndex) {
        MarvelJackpotType jackpotType = MarvelJackpotType.get(winIndex);
        // Levels with no matching type give an empty name.
        return jackpotType != null ? jackpotType.name().toLowerCase(Locale.ROOT) : "";
    }

    protected Pane getJackpotBarPoint(int selectedPower, int pointIndex) {
        // Points are stored in groups of WIN_COUNT per bar, in bar order. With four bars, level 3
        // and its second point (pointIndex 1) give (4 - 3) * 3 + 1 = 4.
        return jackpotBarPoints.get((jackpotBars.size() - selectedPower) * WIN_COUNT + pointIndex);
    }

    protected void disableCoins(boolean disabled) {
        Widgets.setDisabled(disabled, coins);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Null when no countdown was ever started, as on the skip path.
        if (tickTimerHandler != null) {
            tickTimerHandler.cancel();
        }
        // Handlers are released here rather than in onHide because they are registered only once,
        // in init.
        for (HandlerRegistration reg : hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();
    }

    protected void playTickSound() {
        // The tick sound plays from the tick that shows 10 down to the one at 0, which is eleven
        // ticks.
        if (timeLeft <= 10) {
            AgeOfGodsSound.AoGTimer.play();
        }
    }
}
