/*
 * Runs a pick-three jackpot round in which coins hide powers taken from the reel info. The first
 * power picked three times wins, and the code forces that power to be the winning level. Clicks
 * update per-level counts and bar points and animate a coin to the matching bar. A 30-second
 * countdown runs alongside, and when it expires the scene picks random coins once a second until
 * the winning level has three. The game service is told once the round is decided. When play is
 * skipped by regulation or the data was restored, the win panel appears at once, and the close
 * button fires a JackpotEndEvent with the total win.
 */
package com.bralevo.ngm.games.common.core.ui.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common.core.marvel.MarvelData;
import com.bralevo.ngm.games.common.core.marvel.MarvelJackpotType;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.animation.AgeOfGodsAnimationHelper;
import com.bralevo.ngm.games.common.core.ui.view.AgeOfGodsView;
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
     * Picks of one power needed to win; each jackpot bar also has this many points.
     */
    protected static final int WIN_COUNT = 3;
    /**
     * Countdown length in seconds.
     */
    protected static final int DEFAULT_TIME_LEFT = 30;

    protected IGameService gameService;
    protected AgeOfGodsAnimationHelper animationHelper;
    protected Random random;
    protected InvalidationListener<Observable> orientationListener;

    /**
     * Holds either the repeating countdown or, after time runs out, the latest one-shot auto-pick
     * timer, so cancel always targets the current one.
     */
    protected Timer.Handle tickTimerHandler;
    protected List<HandlerRegistration> hRegs = new ArrayList<>();

    /**
     * Power per coin index, copied from the reel info; a picked coin is set to -1.
     */
    protected List<Integer> symbolsData;
    protected MarvelData ageOfGodsData;

    protected List<Widget> coins;
    protected List<Pane> coinCells;
    protected List<Widget> selectedPowerIcons = new ArrayList<>();
    protected List<Pane> jackpotBars;
    protected List<Pane> jackpotBarPoints;

    /**
     * Winning level to the number of picks so far.
     */
    protected Map<Integer, Integer> winInfo = new HashMap<>();
    /**
     * Latest flying coin sprite; it is hidden when the stage orientation changes.
     */
    protected Sprite animatedCoin;
    protected int timeLeft;

    protected Widget closeButton;

    /**
     * Coin indices where the winning power was picked, used to place the win icons.
     */
    protected List<Integer> winIndices;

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
                if (animatedCoin != null) {
                    animatedCoin.setVisible(false);
                }
            }
        };
        // Added here and removed in onHide.
        Stage.orientationProperty().addListener(orientationListener);
    }

    @Override
    public void onShow() {
        super.onShow();
        ageOfGodsData = (MarvelData) ((IModeGameState) GameContext.state()).getModeStack().peek();
        // A copy, so swapping and marking picks never alters the game info's reel list.
        symbolsData = new ArrayList<>(ageOfGodsData.getGameInfo().getReelInfo());
        timeLeft = DEFAULT_TIME_LEFT;
        winIndices = new ArrayList<>();
        updateWinValues();
        updateTimeLeft();
        // Must run before any pick, since selectSymbol unboxes winInfo values for each level.
        resetWinInfo();
        configureWinPanel();

        // Either case skips play: coins are locked, the win panel is shown, and the service is
        // called at once.
        if(GameContext.regulations().isSkipMarvelPlayingRound() || ageOfGodsData.isRestored()) {
            enableBottomPanelWinState(true);
            disableCoins(true);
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
        // Resets the view so the next show starts clean: icons are removed, bars are reset, coins
        // are visible again and bar points are hidden.
        view().jackpotWinPanel().setBackground(new Background(Slice.EMPTY));
        view().powerAnimContainer().removeChildren();
        view().coinAnimContainer().removeChildren();
        view().backWinShine().stopSpriteAnimation();
        closeButton.stopTweenAnimation();
        for (Widget widget : selectedPowerIcons) {
            if (widget.hasParent()) {
                widget.removeFromParent();
            }
        }
        selectedPowerIcons.clear();
        for (Pane pane : jackpotBars) {
            pane.transform().setIdentity();
        }
        Widgets.setVisible(true, coins);
        Widgets.setVisible(false, jackpotBarPoints);
    }

    protected void startJackpotRound() {
        startCounting();
        disableCoins(false);
        SoundSet.AoGLoadingScreen.stopPool();
        SoundSet.AoGAmbient.loop();
    }

    protected void configureView() {
        jackpotBars = view().jackpotBars();
        jackpotBarPoints = view().jackpotBarPoints();
        coins = view().coins();
        coinCells = view().coinCells();
        closeButton = view().closeButton();
        for (int i = 0; i < coins.size(); i++) {
            Widget button = coins.get(i);
            // Final copy of the loop index so each click handler keeps its own coin index.
            final int symbolIndex = i;
            hRegs.add(button.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    selectSymbol(symbolIndex);
                }
            }));
        }
        // Registrations are kept so destroy can remove them.
        hRegs.add(closeButton.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // Disabled first so repeated clicks cannot fire the end event twice; showWinPanel
                // enables it again.
                closeButton.setDisabled(true);
                Audio.stopAll();
                SoundSet.AoGCoinSelect.play();
                Events.fire(new JackpotEndEvent(ageOfGodsData.getGameInfo().getTotalWin()));
            }
        }));
    }

    public void enableBottomPanelWinState(boolean isWin) {
        view().infoMsg().setVisible(!isWin);
        view().timeLeftContainer().setVisible(!isWin);
        view().congratulationsLabel().setVisible(isWin);
    }

    protected void configureWinPanel() {
        String postfix = getJackpotName(ageOfGodsData.getGameInfo().getWinningLevel());
        view().jackpotWinPanel().setBackground(new Background(Resources.slice("aog.win_bg_" + postfix)));
        view().jackpotWinPanel().setOpacity(0f);

        // getJackpotName returns an empty string for an unknown level, which then becomes the
        // resource suffix.
        view().jackpotWinMsg().setBackground(new Background(Resources.slice("aog.msg_" + postfix)));
    }

    private void sweepWinSymbols() {
        for (Integer index : winIndices) {
            animationHelper.sweepCoinContainer(coinCells.get(index), 4);
        }
    }

    protected void selectSymbol(int selectedIndex) {
        int selectedPower = symbolsData.get(selectedIndex);
        // A non-winning power must never reach three matches: swap in the winning symbol instead
        if ((ageOfGodsData.getGameInfo().getWinningLevel() != selectedPower) && winInfo.get(selectedPower) == 2) {
            changeReelInfo(selectedIndex);
            selectSymbol(selectedIndex);
        } else {
            SoundSet.AoGCoinSelect.play();
            coins.get(selectedIndex).setVisible(false);

            ImageRegion powerIcon = new ImageRegion(Resources.slice("aog.reg_" + getJackpotName(selectedPower)));
            selectedPowerIcons.add(powerIcon);

            Pane coinContainer = coinCells.get(selectedIndex);
            coinContainer.addChildren(0, powerIcon);

            if (selectedPower == ageOfGodsData.getGameInfo().getWinningLevel()) {
                winIndices.add(selectedIndex);
            }
            symbolsData.set(selectedIndex, -1);

            int counter = winInfo.get(selectedPower) + 1;
            // Three of a kind ends the round. The service is called here only while time remains,
            // because the timeout path in startCounting has already called it.
            if (counter == WIN_COUNT) {
                if (timeLeft > 0) {
                    gameService.marvelJackpotGame();
                }
                tickTimerHandler.cancel();
                disableCoins(true);
            }
            // Stored after the check, so animateSelection gets the new count.
            winInfo.put(selectedPower, counter);

            animationHelper.sweepCoinContainer(coinContainer, 2);
            animateSelection(coinContainer, selectedPower, counter);
        }
    }

    protected void animateSelection(Pane coinContainer, int selectedPower, int points) {
        boolean win = false;
        if (points == WIN_COUNT) {
            win = true;
        }
        // Bars are indexed in reverse of level: with 4 bars, level 1 uses bar 3 and level 4 uses
        // bar 0.
        Pane jpBar = jackpotBars.get(jackpotBars.size() - selectedPower);
        Pane jpBarPoint = getJackpotBarPoint(selectedPower, points - 1);
        animatedCoin = createCoinSprite(coinContainer.localToScene(Point2D.ZERO));
        jpBar.bringToFront();
        final boolean isWin = win;
        // Only the third pick of a power starts the win animation when its coin animation
        // completes.
        animationHelper.animateCoinSelection(animatedCoin, jpBar, jpBarPoint, win, points, new Runnable() {
            @Override
            public void run() {
                if (isWin) {
                    startWinAnimation();
                }
            }
        });
    }

    protected void startWinAnimation() {
        List<Pane> powerIcons = new ArrayList<>();

        for (Integer index : winIndices) {
            Pane powerIcon = (Pane) Widgets.createAndSetupWidget("aog.win_icon_" + getJackpotName(ageOfGodsData.getGameInfo().getWinningLevel()));
            // Each win icon takes the layout position of the coin cell it replaces.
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
        view().jackpotSummary().setText(GameContext.formatAmount(ageOfGodsData.getGameInfo().getTotalWin()));

        SoundSet.AoGAmbient.stop();
        SoundSet.AoGWinSound.play();

        Widget winPanel = view().jackpotWinPanel();
        view().backWinShine().startSpriteAnimation();
        // Under the skip regulation the panel appears at full opacity at once; otherwise it fades
        // in from the zero opacity set in configureWinPanel.
        if (GameContext.regulations().isSkipMarvelPlayingRound()) {
            winPanel.setOpacity(1f);
        } else {
            animationHelper.winPanelAppearAnim(winPanel);
        }
        closeButton.startTweenAnimation(Resources.getAnimation("aog.continue_btn"));
        closeButton.setDisabled(false);
    }

    /**
     * Swaps the first unpicked winning-level symbol with the one at aimIndex. For example, with
     * [3,1,2,3], winning level 1 and aimIndex 0, the list becomes [1,3,2,3]. Picked entries are
     * -1, so they are never chosen.
     */
    protected void changeReelInfo(int aimIndex) {
        int winIndex = symbolsData.get(aimIndex);
        for (int i = 0; i < symbolsData.size(); i++) {
            if (symbolsData.get(i).intValue() == ageOfGodsData.getGameInfo().getWinningLevel()) {
                symbolsData.set(i, winIndex);
                symbolsData.set(aimIndex, ageOfGodsData.getGameInfo().getWinningLevel());
                break;
            }
        }
    }

    protected void startCounting() {
        tickTimerHandler = Project.runEvery(1000, new Runnable() {
            @Override
            public void run() {
                // At zero the countdown stops, the service is told, manual picks are locked, and
                // automatic picking begins. The tick sound still plays on that last tick.
                timeLeft--;
                updateTimeLeft();
                if (timeLeft <= 0) {
                    tickTimerHandler.cancel();
                    gameService.marvelJackpotGame();
                    disableCoins(true);
                    selectForUser();
                }
                playTickSound();
            }
        });
    }

    protected void selectForUser() {
        selectSymbol(getRandomSymbolIndex());
        // winInfo already includes the pick just made, so this stops rescheduling once the winning
        // level reaches three.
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
        // The loop only checks that an unpicked coin exists. The do-while then draws random
        // indices until it hits one that is not -1, and -1 is returned when every coin is picked.
        for (int powerType : symbolsData) {
            if (powerType == -1) {
                continue;
            }
            int rand;
            do {
                rand = random.nextInt(symbolsData.size());
            } while (symbolsData.get(rand) == -1);
            return rand;
        }
        return -1;
    }

    protected void updateTimeLeft() {
        view().aogTimer().setText(String.valueOf(timeLeft));
    }

    protected void updateWinValues() {
        for (MarvelJackpotType type : MarvelJackpotType.values()) {
            long jackpotWinAmount;
            if (type.getWinningLevel() == ageOfGodsData.getGameInfo().getWinningLevel()) {
                jackpotWinAmount = ageOfGodsData.getGameInfo().getTotalWin();
            } else {
                jackpotWinAmount = ageOfGodsData.getJackpot(type);
            }

            // For restored data, a zero amount shows the literal text "empty" instead of a
            // formatted zero.
            if(ageOfGodsData.isRestored() && jackpotWinAmount == 0) {
                jackpotWinLabel(type).setText("empty");
            } else {
                jackpotWinLabel(type).setText(GameContext.formatAmount(jackpotWinAmount));
            }
        }
    }

    protected Label jackpotWinLabel(MarvelJackpotType type) {
        // Label ids use the lowercase type name; Locale.ROOT keeps lowercasing the same on every
        // device locale.
        return (Label) view().root().lookup("aog_label_" + type.name().toLowerCase(Locale.ROOT));
    }

    protected void resetWinInfo() {
        for (MarvelJackpotType jackpotType : MarvelJackpotType.values()) {
            winInfo.put(jackpotType.getWinningLevel(), 0);
        }
    }

    protected Sprite createCoinSprite(final IPoint2D initialPos) {
        final Sprite coinSpriteAnim = (Sprite) Widgets.createAndSetupWidget("aog.coin_anim");
        view().coinAnimContainer().addChildren(coinSpriteAnim);
        // The sprite starts at the scene position passed in, and lives in coinAnimContainer, which
        // onHide clears.
        coinSpriteAnim.transform().setTranslation(initialPos.x(), initialPos.y());
        return coinSpriteAnim;
    }

    protected String getJackpotName(int winIndex) {
        MarvelJackpotType type = MarvelJackpotType.get(winIndex);
        return (type != null) ? type.name().toLowerCase(Locale.ROOT) : "";
    }

    protected Pane getJackpotBarPoint(int selectedPower, int pointIndex) {
        // Each bar owns three consecutive points in bar order. For example, with 4 bars, level 2
        // and its second pick give (4 - 2) * 3 + 1 = 7.
        return jackpotBarPoints.get((jackpotBars.size() - selectedPower)  * 3 + pointIndex);
    }

    protected void disableCoins(boolean disabled) {
        Widgets.setDisabled(disabled, coins);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cancels whichever timer is current, then detaches every click handler added in
        // configureView.
        if (tickTimerHandler != null) {
            tickTimerHandler.cancel();
        }
        for (HandlerRegistration reg : hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();
    }

    protected void playTickSound() {
        // The tick sound plays only during the last ten seconds.
        if (timeLeft <= 10) {
            SoundSet.AoGTimer.play();
        }
    }
}
