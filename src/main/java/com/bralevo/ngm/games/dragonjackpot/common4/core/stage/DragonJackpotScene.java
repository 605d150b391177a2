/*
 * Runs a dragon jackpot wheel bonus round: an intro message box, repeated spin and stop cycles,
 * and a win outro ending in a JackpotEndEvent. jackpotData is the shared state that every step
 * reads and changes: the last wheel stop, the win amount, and a count of lit signs for each
 * jackpot level. A spin click sends a "spin" request. The server notification then stores the stop
 * and shows the stop button. A stop click, or the auto-stop timer, lands the wheel on that stop
 * and lights the next sign of its type. With no win, the spin button comes back for another cycle;
 * a positive win amount instead plays the final blinking and the outro.
 */
package com.bralevo.ngm.games.dragonjackpot.common4.core.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.response.DragonJackpotData;
import com.bralevo.casino.gateway.game.messages.DragonJackpotNotification;
import com.bralevo.casino.gateway.game.messages.DragonJackpotRequest;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common4.core.net.ServerTimeout;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.dragonjackpot.common4.core.DragonJackpotType;
import com.bralevo.ngm.games.dragonjackpot.common4.core.audio.DragonJackpotSounds;
import com.bralevo.ngm.games.dragonjackpot.common4.core.events.DragonJackpotUpdateEvent;
import com.bralevo.ngm.games.dragonjackpot.common4.core.stage.view.DragonJackpotView;
import com.bralevo.ngm.games.dragonjackpot.common4.core.state.DragonJackpotGameState;
import com.bralevo.ngm.games.dragonjackpot.common4.core.ui.DragonJackpotWheelAnimator;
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

/**
 * Call init once before any onShow, since onShow uses the animator, blinking animations and
 * network objects that init creates.
 */
public class DragonJackpotScene extends Scene<DragonJackpotView> {

    private ServerTimeout serverTimeout;
    private INetworkManager networkManager;
    private IGameService gameService;

    /**
     * Comes from broken game data or createInitialJackpotData on each show. The notification
     * handler writes the stop and win into it, and createBlinkingAnimation increments its sign
     * counts.
     */
    private DragonJackpotData jackpotData;
    /**
     * True from a spin click until the server notification arrives, so DragonJackpotUpdateEvent
     * cannot overwrite labels while the wheel waits for a stop.
     */
    private boolean updateDisabled;
    /**
     * Flips between 0 and 1 after each non-winning stop, choosing which of the two infoTexts keys
     * the info label shows.
     */
    private int infoTextsIndex;

    private Animation introAnimation;
    private Animation outroAnimation;
    private Animation spinButtonBlinking;
    private Animation stopButtonBlinking;
    private Animation infoTextFading;

    private TweenOpacity finalOpacity;
    private TweenOpacity regularOpacity;

    private final String[] infoTexts = {"drgj.spin_wheel", "drgj.spin_wheel_again"};

    private DragonJackpotWheelAnimator wheelAnimator;
    private Widget blinkingSector;
    /**
     * Assigned only inside the notification handler. The stop button becomes visible only after
     * that handler runs swapButtons(false), so the stop click always finds a handle to cancel.
     */
    private Timer.Handle wheelStopTimeout;

    @Override
    public void init() {
        super.init();

        // Updates are dropped while a spin awaits its notification, before any data exists, or
        // once a win amount is known, so the winner's label keeps the won amount.
        Events.addHandler(DragonJackpotUpdateEvent.class, new Handler<DragonJackpotUpdateEvent>() {
            @Override
            public void handle(DragonJackpotUpdateEvent event) {
                if (isUpdateAvailable()) {
                    updateJackpotLabels(event.getJackpots());
                }
            }
        });

        serverTimeout = Network.getTimeout();
        networkManager = Network.getManager();
        gameService = Network.getServiceImplementation(IGameService.class);

        // The outro is built once here. The intro is built on first onShow instead, because
        // createIntroAnimation reads the root height at the moment it is called.
        outroAnimation = createOutroAnimation();

        finalOpacity = (TweenOpacity) Resources.getAnimation("drgj.final.opacity");
        regularOpacity = (TweenOpacity) Resources.getAnimation("drgj.regular.opacity");

        infoTextFading = Resources.getAnimation("drgj.info.opacity").createAnimation(view().infoLabel());

        spinButtonBlinking = createBlinkingOverlay(view().spinButtonYellowOverlay());
        stopButtonBlinking = createBlinkingOverlay(view().stopButtonYellowOverlay());

        blinkingSector = view().blinkingSector();

        wheelAnimator = new DragonJackpotWheelAnimator(view().wheel());

        view().spinButton().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                DragonJackpotSounds.SpinButton.play();
                view().infoLabel().setText("drgj.click_stop");
                view().spinButtonYellowOverlay().setVisible(false);
                view().spinButton().setDisabled(true);

                // Set before the request goes out, so any update event fired in between is ignored
                // by the handler above.
                updateDisabled = true;

                // The notification handler is registered and the request sent before the wheel
                // starts turning. The wheel spins freely until stopAt gets the server's stop.
                requestWheelStop();

                wheelAnimator.start();
            }
        });

        view().stopButton().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                DragonJackpotSounds.SpinButton.play();

                // Cancelling the auto-stop timer keeps processStop from running a second time when
                // the timer would later fire.
                wheelStopTimeout.cancel();
                processStop();
            }
        });

        view().wheel().sizeProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable value) {
                // A size change resets the transform, so the current angle is read first and
                // reapplied. The pivot is recomputed from the new size, using half the width on
                // both axes.
                float rotation = view().wheel().transform().rotation();

                view().wheel().transform().setIdentity();
                view().wheel().transform().setRotation(rotation, view().wheel().width() / 2, view().wheel().width() / 2);
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();
        // Every show starts from the first info text, a disabled wheel panel, only the intro
        // widgets visible and the spin overlay on.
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

        // Saved jackpot data from an interrupted round is used once and then cleared, so the next
        // show starts from fresh initial data.
        if (((DragonJackpotGameState) SlotGame.state()).getJackpotBrokenGameData() != null) {
            jackpotData = ((DragonJackpotGameState) SlotGame.state()).getJackpotBrokenGameData();

            ((DragonJackpotGameState) SlotGame.state()).setJackpotBrokenGameData(null);
        } else {
            jackpotData = createInitialJackpotData();
        }

        // Puts the wheel at the saved stop. Initial data uses -1 here.
        wheelAnimator.reset(jackpotData.getLastStop());

        updateDragonSigns(jackpotData);
        // Labels start from the game state's jackpot values; the win branch of the notification
        // handler later overwrites one of them.
        updateJackpotLabels(((DragonJackpotGameState) SlotGame.state()).getJackpotWinningValues());

        // Built only on the first show and reused on later shows, including the message-box height
        // taken from that first layout.
        if (introAnimation == null) {
            introAnimation = createIntroAnimation();
        }

        introAnimation.start();
        spinButtonBlinking.start();
        stopButtonBlinking.start();
    }

    private void processStop() {
        // Stopping the wheel fades the current instruction out. The non-winning blink sequence
        // sets opacity back to 1 with the next text.
        infoTextFading.start();

        view().stopButton().setDisabled(true);
        view().stopButtonYellowOverlay().setVisible(false);

        // The wheel always lands on the stop stored from the notification. The sign blinking
        // starts only after the wheel has stopped.
        wheelAnimator.stopAt(jackpotData.getLastStop(), new Runnable() {
            @Override
            public void run() {
                createBlinkingAnimation().start();
            }
        });
    }

    private void requestWheelStop() {
        // Registered for DragonJackpotNotification before the spin request is sent, with the
        // server timeout watching that request.
        networkManager.registerEventHandler(new IDisposableEventHandler<DragonJackpotNotification>() {
            @Override
            public void onEvent(DragonJackpotNotification response) {
                serverTimeout.stop();
                // if user does not stop the wheel during 15 sec, we auto stop it on previous notification
                wheelStopTimeout = Project.timer().after(Project.config().getInt("drgj.wheel_stop_timeout", 15 * 1000), new Runnable() {
                    @Override
                    public void run() {
                        processStop();
                    }
                });

                jackpotData.setLastStop(response.getData().getReelStop());
                jackpotData.setWinAmount(response.getData().getWinAmount());

                // Label updates are allowed again. The else branch below relies on this, because
                // its own event reaches the handler in init only while updateDisabled is false.
                updateDisabled = false;

                // A positive win ends the round. Only the label of the stopped type is set to the
                // won amount, and "continue" is sent to the server. Otherwise the state's current
                // jackpot values are pushed out through an update event.
                if (isLastStop(jackpotData)) {
                    Map<DragonJackpotType, Long> jackpots = new HashMap<DragonJackpotType, Long>();

                    jackpots.put(DragonJackpotType.getWheelStopType(jackpotData.getLastStop()), jackpotData.getWinAmount());
                    updateJackpotLabels(jackpots);
                    gameService.dragonJackpotGame("continue");
                } else {
                    Events.fire(new DragonJackpotUpdateEvent(((DragonJackpotGameState) SlotGame.state()).getJackpotWinningValues()));
                }

                // Hides spin and shows stop, so the player can stop the wheel before the auto-stop
                // timer does.
                swapButtons(false);
            }
        }, DragonJackpotNotification.class);
        serverTimeout.start(DragonJackpotRequest.class);

        gameService.dragonJackpotGame("spin");
    }

    /**
     * Null and zero both count as no win, so initial data with 0L is never a last stop.
     */
    private boolean isLastStop(DragonJackpotData data) {
        return data.getWinAmount() != null && data.getWinAmount() > 0;
    }

    private boolean isUpdateAvailable() {
        // A null jackpotData (before the first show) also blocks updates, which keeps isLastStop
        // from reading null data.
        return !updateDisabled && jackpotData != null && !isLastStop(jackpotData);
    }

    private void updateJackpotLabels(Map<DragonJackpotType, Long> jackpots) {
        for (DragonJackpotType type : jackpots.keySet()) {
            // Each map key picks its label by the lower-cased type name plus "_label", so a key
            // named X updates widget "x_label". Types missing from the map keep their text.
            Label label = (Label) lookup(type.name().toLowerCase() + "_label");

            label.setText(GameContext.formatAmount(jackpots.get(type)));
        }
    }

    private void updateDragonSigns(DragonJackpotData data) {
        String widgetName;

        // Entry i holds how many signs of type get(i + 1) are lit. With selectedItems [0, 2, 0,
        // 0], this shows signs 1 and 2 of type get(2) and leaves the rest as onShow hid them.
        for (int i = 0; i < data.getSelectedItems().size(); i++) {
            for (int index = 1; index <= data.getSelectedItems().get(i); index++) {
                widgetName = DragonJackpotType.get(i + 1).name().toLowerCase();
                Widget widget = (Widget) lookup(widgetName + "_sign" + index);

                widget.setVisible(true);
            }
        }
    }

    private DragonJackpotData createInitialJackpotData() {
        DragonJackpotData data = new DragonJackpotData();

        data.setLastStop(-1);
        data.setWinAmount(0L);
        // One zero count per level. The Arrays.asList list is fixed-size but supports set, which
        // createBlinkingAnimation uses to raise a count.
        data.setSelectedItems(Arrays.asList(new Integer[]{0, 0, 0, 0}));

        return data;
    }

    /**
     * True shows an enabled spin button with its overlay and hides the stop button. False does the
     * reverse.
     */
    private void swapButtons(boolean isSpinActive) {
        view().spinButton().setDisabled(!isSpinActive);
        view().spinButton().setVisible(isSpinActive);
        view().spinButtonYellowOverlay().setVisible(isSpinActive);

        view().stopButton().setDisabled(isSpinActive);
        view().stopButton().setVisible(!isSpinActive);
        view().stopButtonYellowOverlay().setVisible(!isSpinActive);
    }

    /**
     * Fades the overlay in and out one after the other. The repeat count -1 keeps it blinking
     * until the overlay is hidden.
     */
    private Animation createBlinkingOverlay(Widget overlay) {
        Animation.Sequence animation = new Animation.Sequence();

        animation.add(Resources.getAnimation("drgj.overlay.fade.in").createAnimation(overlay));
        animation.add(Resources.getAnimation("drgj.overlay.fade.out").createAnimation(overlay));

        // -1 repeats forever
        return new Animation.Repeat(animation, -1);
    }

    private Animation createIntroAnimation() {
        TweenTranslate mbSlideOut = (TweenTranslate) Resources.getAnimation("drgj.message_box.slide.out");

        // Targets a Y of minus the root height, so the message box slides fully above the screen.
        mbSlideOut.setToY(new UnitValue(-view().root().height(), Unit.PX));

        Animation.Sequence sequence = new Animation.Sequence();

        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                view().fullScreenPanel().setVisible(true);
                view().messageBoxPanel().setVisible(true);

                Widgets.setVisible(true, view().jackpotIntro());
            }
        });
        // The intro message stays on screen for 2000 ms before it slides away.
        sequence.addDelay(2000);
        sequence.add(mbSlideOut.createAnimation(view().messageBoxPanel()));
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                view().fullScreenPanel().setVisible(false);
                // The wheel panel becomes usable and the spin button appears only after the
                // message box is gone.
                view().wheelPanel().setDisabled(false);

                swapButtons(true);
            }
        });

        return sequence;
    }

    private Animation createBlinkingAnimation() {
        Animation.Sequence sequence = new Animation.Sequence();
        // The stopped sector picks the type, and its winning level minus one indexes
        // selectedItems. A count of 1 becomes 2, which lights "<type>_sign2".
        DragonJackpotType jackpotType = DragonJackpotType.getWheelStopType(jackpotData.getLastStop());
        String type = jackpotType.toString().toLowerCase();
        int index = jackpotData.getSelectedItems().get(jackpotType.getWinningLevel() - 1);

        jackpotData.getSelectedItems().set(jackpotType.getWinningLevel() - 1, ++index);

        // From the second sign of a type onward, the animator plays anticipation sound on the next
        // spin.
        if (index > 1) {
            wheelAnimator.setNeedAnticipationSound(true);
        }

        final Widget sign = (Widget) lookup(type + "_sign" + index);

        // On a win, the sign, panel, sector and all three sign blinks of the type blink together
        // with finalOpacity, the dragon breath sprite starts, and the outro follows. Neither the
        // info text nor the buttons are restored.
        if (isLastStop(jackpotData)) {
            Animation.Group group = new Animation.Group();

            final Sprite dragonBreath = (Sprite) lookup(type + "_dragon_breath");
            final Widget blinkingPanel = (Widget) lookup(type + "_panel_blink");

            group.add(finalOpacity.createAnimation(blinkingPanel));
            group.add(finalOpacity.createAnimation(blinkingSector));

            final List<Widget> blinkingSigns = new ArrayList<Widget>(3);
            Widget blinkingSign;

            // Three blink widgets per type, "<type>_sign1_blink" through "<type>_sign3_blink".
            for (int i = 1; i <= 3; i++) {
                blinkingSign = (Widget) lookup(type + "_sign" + i + "_blink");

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
            // Without a win, only the newly lit sign and the sector blink with regularOpacity,
            // before control goes back to the spin button.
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

                    // Alternates the prompt: after the first stop it reads
                    // "drgj.spin_wheel_again", after the next "drgj.spin_wheel", and so on.
                    infoTextsIndex = 1 - infoTextsIndex;
                    view().infoLabel().setText(infoTexts[infoTextsIndex]);
                    view().infoLabel().setOpacity(1);
                }
            });
            // A 500 ms pause ends the sequence after the spin button has already come back.
            sequence.addDelay(500);
        }

        return sequence;
    }

    private Animation createOutroAnimation() {
        Animation.Sequence sequence = new Animation.Sequence();
        TweenTranslate mbSlideIn = (TweenTranslate) Resources.getAnimation("drgj.message_box.slide.in");

        // Slides the message box back down to Y 0, undoing the intro's slide-out.
        mbSlideIn.setToY(UnitValue.PX_ZERO);

        sequence.add(mbSlideIn.createAnimation(view().messageBoxPanel()));
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                view().outroCoinsAnimation().setVisible(true);
            }
        });
        // The coin sprite is shown and its sprite animation then plays as the last step of the
        // sequence.
        sequence.add(view().outroCoinsAnimation().getSpriteAnimation().createAnimation(view().outroCoinsAnimation()));

        return sequence;
    }

    private void showJackpotOutro() {
        Widgets.setVisible(false, view().jackpotIntro());

        // The loop track starts only when the intro track completes.
        DragonJackpotSounds.WinMusicIntro.play(new SoundHandler() {
            @Override
            public void onComplete(Sound caller) {
                DragonJackpotSounds.WinMusicLoop.loop();
            }
        });

        // The lower-cased type name picks the message-box slice, "drgj.mb_<type>_panel", and the
        // label shows the won amount.
        String winColor = DragonJackpotType.getWheelStopType(jackpotData.getLastStop()).name().toLowerCase();

        view().mbWinPanel().setSlice(Resources.slice("drgj.mb_" + winColor + "_panel"), false);
        view().mbWinLabel().setText(GameContext.formatAmount(jackpotData.getWinAmount()));

        // Runs when the outro closes. It hides the overlay and coins, stops the drgj sound pools,
        // and reports the win amount through JackpotEndEvent.
        view().jackpotOutro().show(new Runnable() {
            @Override
            public void run() {
                view().fullScreenPanel().setVisible(false);
                view().outroCoinsAnimation().stopSpriteAnimation();
                view().outroCoinsAnimation().setVisible(false);

                Audio.stopPool("drgj.sfx");
                Audio.stopPool("drgj.ambient");

                DragonJackpotSounds.SpinButton.play();

                Events.fire(new JackpotEndEvent(jackpotData.getWinAmount()));
            }
        });

        // The full-screen panel goes up before the outro animation starts and is hidden again only
        // by the close callback above.
        view().fullScreenPanel().setVisible(true);
        outroAnimation.start();
    }
}
