/*
 * Runs the dragon jackpot bonus round. On show it resumes interrupted round data from the game
 * state or starts from empty data, resets the wheel, shows the dragon signs already earned and
 * plays an intro that slides the message box away and enables the spin button. A spin click starts
 * the wheel and sends a "spin" request. The notification handler records the server's stop and
 * win, arms an automatic stop timer and swaps to the stop button. Stopping lands the wheel on that
 * stop and plays a blinking sequence that adds one sign. A positive win ends in the outro message
 * box and a JackpotEndEvent; otherwise the spin button returns.
 */
package com.bralevo.ngm.games.dragonjackpot.core.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.response.DragonJackpotData;
import com.bralevo.casino.gateway.game.messages.DragonJackpotNotification;
import com.bralevo.casino.gateway.game.messages.DragonJackpotRequest;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common.core.net.ServerTimeout;
import com.bralevo.ngm.games.common.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.dragonjackpot.core.DragonJackpotType;
import com.bralevo.ngm.games.dragonjackpot.core.audio.DragonJackpotSounds;
import com.bralevo.ngm.games.dragonjackpot.core.events.DragonJackpotUpdateEvent;
import com.bralevo.ngm.games.dragonjackpot.core.stage.view.DragonJackpotView;
import com.bralevo.ngm.games.dragonjackpot.core.state.DragonJackpotGameState;
import com.bralevo.ngm.games.dragonjackpot.core.ui.DragonJackpotWheelAnimator;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DragonJackpotScene extends Scene<DragonJackpotView> {

    /**
     * Two info-label keys; after each non-winning stop infoTextsIndex flips between 0 and 1, so
     * the label alternates between them.
     */
    private static final String[] infoTexts = {"drgj.spin_wheel", "drgj.spin_wheel_again"};
    private ServerTimeout serverTimeout;
    private INetworkManager networkManager;
    private IGameService gameService;
    private DragonJackpotData jackpotData;
    /**
     * True from the spin click until the server notification arrives; while set,
     * DragonJackpotUpdateEvent does not overwrite the jackpot labels.
     */
    private boolean updateDisabled;

    private Widget blinkingSector;
    private TweenOpacity finalOpacity;
    private TweenOpacity regularOpacity;
    private Animation infoTextFading;
    private Animation spinButtonBlinking;
    private Animation stopButtonBlinking;
    private Animation introAnimation;
    private Animation outroAnimation;
    private DragonJackpotWheelAnimator wheelAnimator;
    private CustomMessageBox messageBox;
    /**
     * Auto-stop timer armed in the notification handler; the stop button cancels it so processStop
     * does not run a second time from the timer.
     */
    private Timer.Handle wheelStopTimeout;

    private int infoTextsIndex;

    @Override
    public void init() {
        super.init();

        // External jackpot updates are applied only between spins and only while the current round
        // has no win, so a won amount shown on a label is not replaced.
        Events.addHandler(DragonJackpotUpdateEvent.class, new Handler<DragonJackpotUpdateEvent>() {
            @Override
            public void handle(DragonJackpotUpdateEvent event) {
                if (isUpdateAvailable()) {
                    updateJackpotLabels(event.getJackpots());
                }
            }
        });

        // Network objects are fetched once here and reused for every spin request.
        serverTimeout = Network.getTimeout();
        networkManager = Network.getManager();

        gameService = Network.getServiceImplementation(IGameService.class);

        // The outro is built once, while the intro is built on first show because its slide
        // distance depends on the root height at that time.
        outroAnimation = createOutroAnimation();
        finalOpacity = (TweenOpacity) Resources.getAnimation("drgj.final.opacity");
        regularOpacity = (TweenOpacity) Resources.getAnimation("drgj.regular.opacity");
        infoTextFading = Resources.getAnimation("drgj.info.opacity").createAnimation(view().infoLabel());
        spinButtonBlinking = createBlinkingOverlay(view().spinButtonYellowOverlay());
        stopButtonBlinking = createBlinkingOverlay(view().stopButtonYellowOverlay());

        messageBox = new CustomMessageBox(view());
        messageBox.addWidgetsToHide(view().jackpotIntro());

        blinkingSector = view().blinkingSector();

        wheelAnimator = new DragonJackpotWheelAnimator(view().wheel());

        // The wheel starts spinning before the result is known; updateDisabled is raised first so
        // label updates pause until the notification arrives.
        view().spinButton().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                DragonJackpotSounds.SpinButton.play();
                view().infoLabel().setText("drgj.click_stop");
                view().spinButtonYellowOverlay().setVisible(false);
                view().spinButton().setDisabled(true);
                updateDisabled = true;
                requestWheelStop();
                wheelAnimator.start();
            }
        });
        view().stopButton().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                DragonJackpotSounds.SpinButton.play();
                // Cancelling first prevents the timer from triggering a second stop after the user
                // has stopped the wheel.
                wheelStopTimeout.cancel();
                processStop();
            }
        });
        // On a resize the transform is cleared and the previous rotation is reapplied around the
        // new centre, so the wheel keeps its angle. Half the width is used for both pivot
        // coordinates.
        view().wheel().sizeProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                final float rotation = view().wheel().transform().rotation();

                view().wheel().transform().setIdentity();
                view().wheel().transform().setRotation(rotation,
                        view().wheel().width() / 2, view().wheel().width() / 2);
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();

        // Each show starts with the first info text and the full-screen and outro elements hidden,
        // so state from a previous round does not leak into this one.
        infoTextsIndex = 0;
        view().wheelPanel().setDisabled(true);
        view().infoLabel().setText(infoTexts[0]);
        view().infoLabel().setOpacity(1);
        view().fullScreenPanel().setVisible(false);
        view().outroCoinsAnimation().setVisible(false);
        view().spinButtonYellowOverlay().setVisible(true);

        Widgets.setVisible(false, view().dragonSigns());
        Widgets.setVisible(false, view().blinkingElements());
        Widgets.setVisible(true, view().jackpotIntro());
        Widgets.setVisible(false, view().jackpotOutro());
        Widgets.setVisible(false, view().dragonBreaths());

        // Data from an interrupted round is taken over and then cleared from the game state, so a
        // later show starts a fresh round.
        if (SlotGame.<DragonJackpotGameState>state().getJackpotBrokenGameData() != null) {
            jackpotData = SlotGame.<DragonJackpotGameState>state().getJackpotBrokenGameData();
            SlotGame.<DragonJackpotGameState>state().setJackpotBrokenGameData(null);
        } else {
            jackpotData = createInitialJackpotData();
        }

        // A fresh round passes -1, the last stop set by createInitialJackpotData.
        wheelAnimator.reset(jackpotData.getLastStop());

        updateDragonSigns(jackpotData);
        updateJackpotLabels(SlotGame.<DragonJackpotGameState>state().getJackpotWinningValues());

        if (introAnimation == null) {
            introAnimation = createIntroAnimation();
        }

        introAnimation.start();
        spinButtonBlinking.start();
        stopButtonBlinking.start();
    }

    /**
     * Reached from the stop button or from the auto-stop timer. The wheel lands on the stop the
     * server returned, and the sign and blink sequence runs only once it has come to rest.
     */
    private void processStop() {
        infoTextFading.start();
        view().stopButton().setDisabled(true);
        view().stopButtonYellowOverlay().setVisible(false);
        wheelAnimator.stopAt(jackpotData.getLastStop(), new Runnable() {
            @Override
            public void run() {
                createBlinkingAnimation().start();
            }
        });
    }

    /**
     * The handler is registered before the request is sent so the notification cannot be missed.
     * The server timeout is started for the request and stopped as soon as the notification
     * arrives.
     */
    private void requestWheelStop() {
        networkManager.registerEventHandler(new IDisposableEventHandler<DragonJackpotNotification>() {
            @Override
            public void onEvent(DragonJackpotNotification response) {
                serverTimeout.stop();

                // Stops the wheel automatically if the user does not press stop; the delay comes
                // from config "drgj.wheel_stop_timeout" and defaults to 15000 ms.
                wheelStopTimeout = Project.timer().after(Project.config().getInt(
                        "drgj.wheel_stop_timeout", 15000), new Runnable() {
                    @Override
                    public void run() {
                        processStop();
                    }
                });

                jackpotData.setLastStop(response.getData().getReelStop());
                jackpotData.setWinAmount(response.getData().getWinAmount());
                // Clearing the flag here reopens label updates, so the event fired in the
                // non-winning branch below is applied immediately.
                updateDisabled = false;

                // On a win, only the label of the type the wheel stopped on is set to the won
                // amount, and the server is told to continue. Otherwise the labels are refreshed
                // from the current state values.
                if (isLastStop(jackpotData)) {
                    Map<DragonJackpotType, Long> jackpots = new HashMap<DragonJackpotType, Long>();
                    jackpots.put(DragonJackpotType.getWheelStopType(jackpotData.getLastStop()), jackpotData.getWinAmount());
                    updateJackpotLabels(jackpots);

                    gameService.dragonJackpotGame("continue");
                } else {
                    Events.fire(new DragonJackpotUpdateEvent(SlotGame.<DragonJackpotGameState>state().getJackpotWinningValues()));
                }

                // Hides spin and shows stop, enabling the user to stop the wheel now that the
                // result is known.
                swapButtons(false);
            }
        }, DragonJackpotNotification.class);
        serverTimeout.start(DragonJackpotRequest.class);

        gameService.dragonJackpotGame("spin");
    }

    /**
     * A round ends only on a positive win amount: null or 0L keeps it going, and 500L ends it.
     */
    private boolean isLastStop(DragonJackpotData data) {
        return data.getWinAmount() != null && data.getWinAmount() > 0;
    }

    private boolean isUpdateAvailable() {
        return !updateDisabled && jackpotData != null && !isLastStop(jackpotData);
    }

    private void updateJackpotLabels(Map<DragonJackpotType, Long> jackpots) {
        // Labels are found by the type name in lower case plus "_label". A map with several
        // entries updates several labels, and an empty map changes nothing.
        for (DragonJackpotType jackpotType: jackpots.keySet()) {
            ((Label) lookup(jackpotType.name().toLowerCase() + "_label")).setText(GameContext.formatAmount(jackpots.get(jackpotType)));
        }
    }

    /**
     * Entry i of the selected items counts signs for DragonJackpotType.get(i + 1), and a count of
     * n shows signs 1 to n. For example, [2, 0, 1, 0] shows sign1 and sign2 of the first type and
     * sign1 of the third.
     */
    private void updateDragonSigns(DragonJackpotData data) {
        for (int type = 0; type < data.getSelectedItems().size(); type++) {
            for (int level = 1; level <= data.getSelectedItems().get(type); level++) {
                String forType = DragonJackpotType.get(type + 1).name().toLowerCase();
                ((Widget) lookup(forType + "_sign" + level)).setVisible(true);
            }
        }
    }

    /**
     * Start of a new round: no previous stop (-1), no win, and four zero sign counts, one per
     * entry read by updateDragonSigns.
     */
    private DragonJackpotData createInitialJackpotData() {
        DragonJackpotData data = new DragonJackpotData();
        data.setLastStop(-1);
        data.setWinAmount(0L);
        data.setSelectedItems(Arrays.asList(0, 0, 0, 0));
        return data;
    }

    /**
     * true shows and enables spin with its overlay and hides stop; false does the reverse, so only
     * one of the two buttons is visible.
     */
    private void swapButtons(boolean isSpinActive) {
        view().spinButton().setDisabled(!isSpinActive);
        view().spinButton().setVisible(isSpinActive);
        view().spinButtonYellowOverlay().setVisible(isSpinActive);

        view().stopButton().setDisabled(isSpinActive);
        view().stopButton().setVisible(!isSpinActive);
        view().stopButtonYellowOverlay().setVisible(!isSpinActive);
    }

    private Animation createBlinkingOverlay(final Widget overlay) {
        final Animation.Sequence animation = new Animation.Sequence();
        animation.add(Resources.getAnimation("drgj.overlay.fade.in").createAnimation(overlay));
        animation.add(Resources.getAnimation("drgj.overlay.fade.out").createAnimation(overlay));
        return new Animation.Repeat(animation, -1);
    }

    private Animation createIntroAnimation() {
        final TweenTranslate mbSlideOut = (TweenTranslate) Resources.getAnimation("drgj.message_box.slide.out");
        // The slide target is the negative root height, which moves the message box fully above
        // the view.
        mbSlideOut.setToY(new UnitValue(-view().root().height(), Unit.PX));

        final Animation.Sequence sequence = new Animation.Sequence();
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                view().fullScreenPanel().setVisible(true);
                view().messageBoxPanel().setVisible(true);
                Widgets.setVisible(true, view().jackpotIntro());
            }
        });
        // Keeps the intro message on screen for 2000 ms before it slides out.
        sequence.addDelay(2000);
        sequence.add(mbSlideOut.createAnimation(view().messageBoxPanel()));
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                view().fullScreenPanel().setVisible(false);
                view().wheelPanel().setDisabled(false);
                swapButtons(true);
            }
        });

        return sequence;
    }

    private Animation createBlinkingAnimation() {
        final Animation.Sequence sequence = new Animation.Sequence();

        DragonJackpotType jackpotType = DragonJackpotType.getWheelStopType(jackpotData.getLastStop());
        String type = jackpotType.toString().toLowerCase();

        // Raises the sign count for the stopped type's winning level, and the new count selects
        // the sign to show. For example, a count of 1 becomes 2 and "_sign2" is shown. Counts
        // above 1 enable the anticipation sound for following spins.
        int index = jackpotData.getSelectedItems().get(jackpotType.getWinningLevel() - 1);
        jackpotData.getSelectedItems().set(jackpotType.getWinningLevel() - 1, ++index);

        if (index > 1) {
            wheelAnimator.setNeedAnticipationSound(true);
        }

        final Widget sign = (Widget) lookup(type + "_sign" + index);

        // On a win the type's panel, the sector and all three of its blink signs fade together
        // with the final opacity, and the dragon breath sprite plays. The blink widgets are then
        // hidden and the outro is shown.
        if (isLastStop(jackpotData)) {
            Animation.Group group = new Animation.Group();
            final Sprite dragonBreath = (Sprite) lookup(type + "_dragon_breath");
            final Widget blinkingPanel = (Widget) lookup(type + "_panel_blink");
            group.add(finalOpacity.createAnimation(blinkingPanel));
            group.add(finalOpacity.createAnimation(blinkingSector));

            final List<Widget> blinkingSigns = new ArrayList<Widget>(3);
            for (int i = 1; i <= 3; i++) {
                Widget blinkingSign = (Widget) lookup(type + "_sign" + i + "_blink");
                blinkingSigns.add(blinkingSign);
                group.add(finalOpacity.createAnimation(blinkingSign));
            }
            sequence.addAction(new Runnable() {
                @Override
                public void run() {
                    sign.setVisible(true);
                    blinkingPanel.setVisible(true);
                    blinkingSector.setVisible(true);
                    Widgets.setVisible(true, blinkingSigns);
                    dragonBreath.setVisible(true);
                    dragonBreath.startSpriteAnimation();

                    DragonJackpotSounds.Ambient.stop();
                    DragonJackpotSounds.Symbol.play();
                    DragonJackpotSounds.WinSymbol.play();
                    DragonJackpotSounds.Anticipation.stop();
                }
            });
            sequence.add(group);
            sequence.addAction(new Runnable() {
                @Override
                public void run() {
                    blinkingPanel.setVisible(false);
                    blinkingSector.setVisible(false);
                    Widgets.setVisible(false, blinkingSigns);
                    showJackpotOutro();
                }
            });
        } else {
            // Without a win only the new sign and the sector blink. Afterwards the spin button
            // returns and the info text switches, and the trailing 500 ms delay ends the sequence.
            final Widget blinkingSign = (Widget) lookup(type + "_sign" + index + "_blink");
            sequence.addAction(new Runnable() {
                @Override
                public void run() {
                    sign.setVisible(true);
                    blinkingSign.setVisible(true);
                    blinkingSector.setVisible(true);

                    DragonJackpotSounds.Symbol.play();
                    DragonJackpotSounds.Anticipation.stop();
                }
            });

            Animation.Group group = new Animation.Group();
            group.add(regularOpacity.createAnimation(blinkingSign));
            group.add(regularOpacity.createAnimation(blinkingSector));
            sequence.add(group);
            sequence.addAction(new Runnable() {
                @Override
                public void run() {
                    blinkingSign.setVisible(false);
                    blinkingSector.setVisible(false);
                    swapButtons(true);
                    infoTextsIndex= 1 - infoTextsIndex;
                    view().infoLabel().setText(infoTexts[infoTextsIndex]);
                    view().infoLabel().setOpacity(1);
                }
            });
            sequence.addDelay(500);
        }

        return sequence;
    }

    private Animation createOutroAnimation() {
        final Animation.Sequence sequence = new Animation.Sequence();

        TweenTranslate mbSlideIn = (TweenTranslate) Resources.getAnimation("drgj.message_box.slide.in");
        // Slides the message box back to Y 0, reversing the slide-out done by the intro.
        mbSlideIn.setToY(UnitValue.PX_ZERO);
        sequence.add(mbSlideIn.createAnimation(view().messageBoxPanel()));

        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                view().outroCoinsAnimation().setVisible(true);
            }
        });

        sequence.add(view().outroCoinsAnimation().getSpriteAnimation().
                createAnimation(view().outroCoinsAnimation()));

        return sequence;
    }

    /**
     * Shows the win: the intro music plays once and then the loop starts. The panel slice is
     * chosen from the stopped type name, for example "drgj.mb_" + type + "_panel". Closing the
     * message box stops the coins sprite and both audio pools, then fires JackpotEndEvent with the
     * won amount.
     */
    private void showJackpotOutro() {
        Widgets.setVisible(false, view().jackpotIntro());

        DragonJackpotSounds.WinMusicIntro.play(new SoundHandler() {
            @Override
            public void onComplete(Sound caller) {
                DragonJackpotSounds.WinMusicLoop.loop();
            }
        });

        String winColor = DragonJackpotType.getWheelStopType(jackpotData.getLastStop()).name().toLowerCase();

        view().mbWinPanel().setSlice(Resources.slice("drgj.mb_" + winColor + "_panel"), false);
        view().mbWinLabel().setText(GameContext.formatAmount(jackpotData.getWinAmount()));

        messageBox.show(view().jackpotOutro(), new Runnable() {
            @Override
            public void run() {
                view().outroCoinsAnimation().stopSpriteAnimation();
                view().outroCoinsAnimation().setVisible(false);
                Audio.stopPool("drgj.sfx");
                Audio.stopPool("drgj.ambient");
                DragonJackpotSounds.SpinButton.play();

                Events.fire(new JackpotEndEvent(jackpotData.getWinAmount()));
            }
        });

        outroAnimation.start();
    }

}
