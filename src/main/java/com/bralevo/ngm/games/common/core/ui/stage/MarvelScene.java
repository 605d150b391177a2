/*
 * Runs a pick-three bonus round on a grid of power buttons. When shown, the scene pops the round
 * data from the mode stack and copies its reel list into symbolsData, one power level per button.
 * It then either plays the round or, when regulations skip it, goes straight to the win panel.
 * Each click reveals the power at that index and counts it in winInfo; once a pick brings a power
 * to WIN_COUNT, the server call is made, the rest are revealed and the win panel follows. A
 * countdown starts after the intro, and at zero random picks are made once a second until the
 * winning power has WIN_COUNT picks.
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
import com.bralevo.ngm.games.common.core.ui.view.MarvelView;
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
     * Picks of one power that end the round; selectSymbol also uses WIN_COUNT - 1 to keep
     * non-winning powers below it.
     */
    protected static final int WIN_COUNT = 3;
    /**
     * Countdown start in seconds; startCounting takes one off per 1000 ms tick.
     */
    protected static final int DEFAULT_TIME_LEFT = 30;
    /**
     * Delay in milliseconds before the buttons are enabled and the match-3 intro tween begins.
     */
    protected static final int MATCH_3_SYM_TIME = 1500;

    /**
     * Static, so shared by every instance; it only chooses the index for automatic picks.
     */
    protected static final Random random = new Random();

    protected IGameService gameService;

    protected MarvelData marvelData;

    protected List<Widget> powerButtons;

    protected int timeLeft;

    /**
     * Maps power level to picks made so far; resetWinInfo seeds keys 1 to 4 with zero, and lookups
     * unbox the value, so levels are expected to be among those keys.
     */
    protected Map<Integer, Integer> winInfo = new HashMap();
    /**
     * One entry per button index; -1 marks an index whose symbol is already revealed.
     */
    protected List<Integer> symbolsData;
    protected List<Sprite> winAnimations = new ArrayList<>();

    /**
     * Latest one-shot delay (intro or win panel), kept so destroy can cancel it.
     */
    protected Timer.Handle timerHanler;
    /**
     * Holds the countdown repeat and later the automatic-pick delay; null until counting starts in
     * a round.
     */
    protected Timer.Handle tickTimerHanler;

    /**
     * Filled by configureView and emptied by destroy.
     */
    protected List<HandlerRegistration> hRegs = new ArrayList<HandlerRegistration>();

    @Override
    public void init() {
        super.init();

        gameService = Network.getManager().getServiceImplementation(IGameService.class);
        // Handlers are registered once per scene lifetime, not on each show, so they stay in place
        // across onShow and onHide.
        configureView();
    }

    @Override
    public void onShow() {
        super.onShow();
        // pop removes the entry, so each show consumes one item from the mode stack; the cast
        // requires that item to be MarvelData.
        marvelData = (MarvelData) ( (IModeGameState) GameContext.state()).getModeStack().pop();
        // A separate ArrayList, so writing -1 and swapping entries leaves the reel info in
        // marvelData unchanged.
        symbolsData = new ArrayList(marvelData.getGameInfo().getReelInfo());
        timeLeft = DEFAULT_TIME_LEFT;
        updateWinValues();
        updateTimeLeft();
        // Counts are reset on every show so picks from an earlier round don't count toward this
        // one.
        resetWinInfo();
        // With the round skipped no pick will ever reach WIN_COUNT, so the server call is made
        // here instead.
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

        // Undoes what showAllSymbols and showWinPanel turned on, so the next show starts with the
        // panel hidden and the buttons visible.
        getPowerShine(marvelData.getGameInfo().getWinningLevel()).stopTweenAnimation();
        getWinImage(marvelData.getGameInfo().getWinningLevel()).setVisible(false);

        view().closeButton().stopTweenAnimation();
        view().jackpotWinPanel().setVisible(false);
        view().gameArea().removeChildren();

        Widgets.setVisible(true, powerButtons);

        for (Sprite sprite : winAnimations) {
            sprite.stopSpriteAnimation();
        }
        // Cleared so loop sprites stored for this round are not started again next round.
        winAnimations.clear();
    }

    protected void startMarvelRound() {
        Widgets.setDisabled(true, powerButtons);
        // Reset so selectSymbol does not cancel a handle left from a previous round when a pick
        // completes before counting starts.
        tickTimerHanler = null;

        start3SymbolAnimation();

        // Stopping the pool first keeps an earlier intro instance from overlapping the new one.
        SoundSet.MarvelIntro.stopPool();
        SoundSet.MarvelIntro.play();
    }

    protected void start3SymbolAnimation() {
        final Widget widget = view().marvelMatch3Symbols();
        widget.setVisible(true);
        widget.setOpacity(1);
        timerHanler = Project.runAfter(MATCH_3_SYM_TIME, new Runnable() {
            @Override
            public void run() {
                Widgets.setDisabled(false, powerButtons);
                widget.startTweenAnimation(Resources.getAnimation("marvel_match3"), new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        widget.setVisible(false);
                        // The countdown is skipped when the winning power already has WIN_COUNT
                        // picks, i.e. the player finished during the intro.
                        if (winInfo.get(marvelData.getGameInfo().getWinningLevel()) < WIN_COUNT) {
                            startCounting();
                        }
                    }
                });
            }
        });
    }

    protected void configureView() {
        powerButtons = view().powerButtons();

        for(int i = 0; i < powerButtons.size(); i++) {
            final Widget button = powerButtons.get(i);
            // Final copy of the loop index, so each handler selects the index of the button it was
            // registered on.
            final int symbolIndex = i;
            hRegs.add(button.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    // Hiding the button stops the same index from being picked again.
                    button.setVisible(false);
                    selectSymbol(symbolIndex);
                }
            }));
        }

        hRegs.add(view().closeButton().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                Audio.stopAll();
                // Ends the round with the total win from the round data after all audio is
                // stopped.
                Events.fire(new JackpotEndEvent(marvelData.getGameInfo().getTotalWin().longValue()));
            }
        }));

    }

    protected void selectSymbol(int symbolIndex) {
        int selectedPower = symbolsData.get(symbolIndex);
        // A non-winning power must never reach WIN_COUNT: swap it with a winning symbol instead
        if (marvelData.getGameInfo().getWinningLevel() != selectedPower && winInfo.get(selectedPower) == WIN_COUNT - 1) {
            changeReelInfo(symbolIndex);
            // After the swap this index holds the winning level, so the recursive call takes the
            // else branch.
            selectSymbol(symbolIndex);
        } else {
            Sprite animation = getPowerAnimationSymbol(selectedPower, false);
            animation.setLayoutPos(new Point2D(powerButtons.get(symbolIndex).getLayoutX(), powerButtons.get(symbolIndex).getLayoutY()));
            animation.startSpriteAnimation();
            view().gameArea().addChildren(animation);
            if (marvelData.getGameInfo().getWinningLevel() == selectedPower) {
                // The loop sprite is only stored here; showAllSymbols starts it and adds it to the
                // game area when the round ends.
                Sprite winAnimationLoop = getPowerAnimationSymbol(selectedPower, true);
                winAnimationLoop.setLayoutPos(powerButtons.get(symbolIndex).getLayoutX(), powerButtons.get(symbolIndex).getLayoutY());
                winAnimations.add(winAnimationLoop);
            }

            // -1 excludes this index from getRandomSymbolIndex and from the reveal in
            // showAllSymbols.
            symbolsData.set(symbolIndex, -1);

            int currentCounter = winInfo.get(selectedPower) + 1;
            winInfo.put(selectedPower, currentCounter);

            getMarvelButtonSound(currentCounter).play();

            if (currentCounter >= WIN_COUNT) {
                // When time ran out the tick already made this call, so automatic picks don't make
                // it a second time.
                if (timeLeft > 0) {
                    gameService.marvelJackpotGame();
                }
                // Still null if the round ended before counting started.
                if (tickTimerHanler != null) {
                    tickTimerHanler.cancel();
                }

                Widgets.setDisabled(true, powerButtons);

                showAllSymbols();

                // The panel waits for the sound just played to finish, e.g. the third pick plays
                // marvel_button_3 and the panel appears when it ends.
                timerHanler = Project.runAfter(getMarvelButtonSound(currentCounter).getDuration(), new Runnable() {
                    @Override
                    public void run() {
                        showWinPanel();
                    }
                });
            }
        }
    }

    protected void showAllSymbols() {

        for (Sprite animation : winAnimations) {
            animation.startSpriteAnimation();
            view().gameArea().addChildren(animation);
        }

        final Widget shinePowerImage = getPowerShine(marvelData.getGameInfo().getWinningLevel());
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

        // Each index still unrevealed gets a static symbol image faded in at its button's position
        // and is then marked -1.
        for(int i = 0; i < symbolsData.size(); i++) {
            if(symbolsData.get(i) != -1) {
                Widget symbol = getSymbolWidget(symbolsData.get(i));
                symbol.setOpacity(0);
                symbol.setLayoutPos(powerButtons.get(i).getLayoutX(), powerButtons.get(i).getLayoutY());
                symbol.startTweenAnimation(Resources.getAnimation("marvel_show_symbol"));
                view().gameArea().addChildren(symbol);
                symbolsData.set(i, -1);
            }
        }

        Widgets.setVisible(false, powerButtons);
    }

    protected void showWinPanel() {
        getWinImage(marvelData.getGameInfo().getWinningLevel()).setVisible(true);
        view().jackpotSummary().setText(GameContext.formatAmount(marvelData.getGameInfo().getTotalWin().longValue()));

        SoundSet.MarvelOutro.stopPool();
        SoundSet.MarvelOutro.play();
        final Widget winPanel = view().jackpotWinPanel();

        // In the skip path the panel appears at once instead of through its tween.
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
     * Puts the winning level at aimIndex by swapping with the first entry that holds it; if no
     * entry holds the winning level, the list is left unchanged.
     */
    protected void changeReelInfo(int aimIndex) {
        int winIndex = symbolsData.get(aimIndex);
        for(int i = 0; i < symbolsData.size(); i++){
            if(symbolsData.get(i).intValue() == marvelData.getGameInfo().getWinningLevel().intValue()) {
                symbolsData.set(i, winIndex);
                symbolsData.set(aimIndex, marvelData.getGameInfo().getWinningLevel());
                break;
            }
        }
    }

    protected void startCounting() {
        // Fires every 1000 ms; each tick refreshes the label, and any tick above zero plays the
        // timer sound.
        tickTimerHanler = Project.runEvery(1000, new Runnable() {
            @Override
            public void run() {
                timeLeft--;
                updateTimeLeft();

                if (timeLeft <= 0) {
                    // At zero the countdown stops, the server call is made, the buttons are locked
                    // and picking passes to selectForUser.
                    tickTimerHanler.cancel();
                    gameService.marvelJackpotGame();
                    Widgets.setDisabled(true, powerButtons);
                    selectForUser();
                } else {
                    SoundSet.MarvelTimer.play();
                }
            }
        });
    }

    /**
     * Makes one random pick, then schedules another after 1000 ms until the winning power has
     * WIN_COUNT picks; the handle goes into tickTimerHanler so destroy can cancel it.
     */
    protected void selectForUser() {
        selectSymbol(getRandomSymbolIndex());

        if (winInfo.get(marvelData.getGameInfo().getWinningLevel()) < WIN_COUNT) {
            tickTimerHanler = Project.runAfter(1000, new Runnable() {
                @Override
                public void run() {
                    selectForUser();
                }
            });
        }
    }

    /**
     * Returns a random index whose entry is not -1, retrying until one is found, or -1 when every
     * entry is -1.
     */
    protected int getRandomSymbolIndex() {

        int nextInt = -1;

        boolean hasFreePowerType = false;
        for(int powerType : symbolsData) {
            if(powerType != -1) {
                hasFreePowerType = true;
                break;
            }
        }

        while(hasFreePowerType) {
            nextInt = random.nextInt(symbolsData.size());
            if(symbolsData.get(nextInt) != -1) {
                break;
            }
        }

        return nextInt;
    }

    protected void resetWinInfo() {
        // Seeds levels 1 to 4 with zero picks.
        for(int i = 1; i <= 4; i++) {
            winInfo.put(i, 0);
        }
    }

    protected void updateTimeLeft() {
        view().marvelTimer().setText(String.valueOf(timeLeft));
    }

    protected void updateWinValues() {
        // Each jackpot label is found under "marvel_" plus the lower-cased type name and shows
        // that type's amount.
        for (MarvelJackpotType type : MarvelJackpotType.values()) {
            ((Label)view().root().lookup("marvel_" + type.name().toLowerCase(Locale.ROOT)))
                    .setText(GameContext.formatAmount(marvelData.getJackpot(type).longValue()));
        }
    }

    /**
     * Builds the sound name from the pick count, e.g. count 2 gives "marvel_button_2".
     */
    protected static Sound.Ref getMarvelButtonSound(int level) {
        return new Sound.Ref("marvel_button_" + level);
    }

    protected Sprite getPowerAnimationSymbol(int jackpotType, boolean loop) {
        // Returns null when the level maps to no type; loop chooses the "_loop" sprite variant.
        MarvelJackpotType type = MarvelJackpotType.get(jackpotType);
        return type == null ? null :
                (Sprite) Widgets.createAndSetupWidget("mrv." + type.name().toLowerCase(Locale.ROOT) + "_animation" + (loop ? "_loop" : ""));
    }

    protected Widget getPowerShine(int jackpotType) {
        // The shine widget is looked up by type name under the view root, or null for an unknown
        // level.
        MarvelJackpotType type = MarvelJackpotType.get(jackpotType);
        return type == null ? null :
                (Widget) view().root().lookup("marvel_" + type.name().toLowerCase(Locale.ROOT) + "_shine");
    }

    protected Widget getSymbolWidget(int jackpotType) {
        MarvelJackpotType type = MarvelJackpotType.get(jackpotType);
        // Returns a new image widget on each call, so each revealed index gets its own instance.
        return type == null ? null :
                new ImageRegion(Resources.slice("mrv." + type.name().toLowerCase(Locale.ROOT) + "_symbol"));
    }

    protected Widget getWinImage(int jackpotType) {
        MarvelJackpotType type = MarvelJackpotType.get(jackpotType);
        // Null for an unknown level; onHide and showWinPanel call setVisible on the result.
        return type == null ? null : (Widget) view().root().lookup("marvel_" + type.name().toLowerCase(Locale.ROOT) + "_win");
    }

    @Override
    public void destroy() {
        super.destroy();
        // Both timers are cancelled so no delayed step runs on a destroyed scene.
        if (timerHanler != null) {
            timerHanler.cancel();
        }
        if (tickTimerHanler != null) {
            tickTimerHanler.cancel();
        }
        for(HandlerRegistration reg : hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();
    }
}
