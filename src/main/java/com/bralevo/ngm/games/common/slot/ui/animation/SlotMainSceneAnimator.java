/*
 * Drives the slide transitions of the slot main scene's bottom area: entering, leaving and
 * finishing autoplay, and entering and leaving free spin bonus, plus temporary messages and
 * background flashes. Most transitions are a sequence that slides the bottom container down by the
 * bottom panel's height, swaps panel states and controls at the midpoint, and then slides it back.
 * The fields flash, autoplay, messages and fsb each hold the latest animation of their kind and
 * start as a shared no-op. Most start methods stop their field's previous animation before
 * replacing it; finishAutoplay replaces its animation without stopping the old one. The
 * constructor links StopAllAnimationsEvent to cancelAll and GameResetEvent to reset.
 */
package com.bralevo.ngm.games.common.slot.ui.animation;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common.core.ui.widgets.ReversePanel;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.FSBControls;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class SlotMainSceneAnimator {

    /**
     * Shared placeholder that keeps the four channel fields non-null, so stop and start can be
     * called on them before any real animation exists.
     */
    private final Animation NOOP = new Animation.Noop();
    /**
     * Each channel field holds the most recently started animation of that kind, so a later call
     * can stop it.
     */
    protected Animation flash = NOOP;
    protected Animation autoplay = NOOP;
    protected Animation messages = NOOP;
    protected Animation fsb = NOOP;

    /**
     * Registrations of the two global handlers added in the constructor. reset removes and clears
     * them.
     */
    protected List<HandlerRegistration> hRegs = new ArrayList<>();
    protected UI ui;
    protected IGameService gameService;

    public SlotMainSceneAnimator(UI ui) {
        this.ui = ui;
        // These handlers stay registered until a GameResetEvent arrives.
        hRegs.add(Events.addHandler(StopAllAnimationsEvent.class, new Handler<StopAllAnimationsEvent>() {
            @Override public void handle(StopAllAnimationsEvent event) {
                cancelAll();
            }
        }));
        hRegs.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override public void handle(GameResetEvent event) {
                reset();
            }
        }));
        // Looked up once here and used only by finishAutoplay to log user preferences.
        gameService = Network.getServiceImplementation(IGameService.class);
    }

    /**
     * Slides the bottom container down while minimizing the autoplay panel and hiding the bet
     * controls. At the midpoint it runs callback, then shows either the autoplay stop button or
     * the bet controls. The branch reads SlotGame.state() right after callback runs, so any
     * autoplay state change made in callback decides which controls appear.
     */
    public void startAutoplay( final Runnable callback) {
        // Stops any unfinished autoplay-channel transition, including one started by stopAutoplay
        // or finishAutoplay, since they share this field.
        autoplay.stop();
        // The slide duration is read from config on every call, so a changed value applies to the
        // next transition.
        final int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();
        final AutoplayPanel ap = ui.getAutoplay();
        final ReversePanel bc = ui.getBetControls();
        final BottomPanel bp = ui.getBottomPanel();
        // bpCnt is the container that moves, and bp.height() is how far it moves. For example, a
        // bottom panel 120 high slides the container from (0,0) to (0,120) and back.
        final Widget bpCnt = ui.getView().bottomContainer();
        Animation animation = new Animation.Sequence(
                new Animation.Group(
                        new Animation.Action() {
                            @Override public void run() {
                                ap.minimize();
                                bc.hide(duration, null);
                            }
                        },
                        new SFX.Translate(bpCnt)
                                .from(Point2D.ZERO)
                                .to(new Point2D(0, bp.height()))
                                .in(duration)
                                .linear()
                ),
                new Animation.Group(
                        new Animation.Action() {
                            @Override public void run() {
                                callback.run();
                                if (SlotGame.state().isAutoPlay()) {
                                    bp.setState("autoplay");
                                    ui.updateMessage();
									SymbolAnimator.startImmediately((Animation) ui.getButtons().getAnimator("autoplay.stop").show());
                                } else {
                                    bc.show(duration, null);
                                }
                            }
                        },
                        new SFX.Translate(bpCnt)
                                .from(new Point2D(0, bp.height()))
                                .to(Point2D.ZERO)
                                .in(duration)
                                .linear()
                )
        ) {
            // Overriding stop forces the sequence into INACTIVE, so a stopped transition does not
            // report itself as running.
            @Override
            public void stop() {
                super.stop();
                setState(State.INACTIVE);
            }
        };
        animation.setAnimationHandler(new AnimationHandler(){
            @Override public void onStart() {
                // Disabling the stop button is deferred through Project.runLater, while onEnd
                // re-enables it directly. The button stays non-interactive for the length of the
                // slide.
                Project.runLater(new Runnable() { public void run() {
                    ui.getButtons().getButton("autoplay.stop").setInteractive(false);
                } });
            }
            @Override public void onEnd() {
                // Clears any leftover bet-control animation and resets the translation to zero. It
                // then re-applies the same autoplay or bet-controls branch used at the midpoint,
                // so the final state matches SlotGame.state().
                animation.setAnimationHandler(null);
                bc.stopAnimation();
                bpCnt.transform().setTranslation(0, 0);
                ui.getButtons().getButton("autoplay.stop").setInteractive(true);
                if (SlotGame.state().isAutoPlay()) {
                    bp.setState("autoplay");
                } else {
                    bc.setVisible(true);
                }
            }
        });
        (autoplay = animation).start();
    }

    /**
     * Reverses startAutoplay. It slides the container down, then at the midpoint returns the
     * bottom panel to regular, shows the bet controls and shows a temporary AUTOPLAY_STOPPED
     * message with duration 2000 while sliding back.
     */
    public void stopAutoplay(final Runnable callback) {
        autoplay.stop();
        final int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();
        final ReversePanel bc = ui.getBetControls();
        final BottomPanel bp = ui.getBottomPanel();
        final Widget bpCnt = ui.getView().bottomContainer();
        Animation animation = new Animation.Sequence(
                new Animation.Group(
                        new SFX.Translate(bpCnt)
                                .from(Point2D.ZERO)
                                .to(new Point2D(0, bp.height()))
                                .in(duration)
                                .linear()
                ),
                new Animation.Group(
                        new Animation.Action() {
                            @Override public void run() {
                                bp.setState("regular");
                                bc.show(duration, null);
                            }
                        },
                        new Animation.Action() {
                            @Override public void run() {
                                showTempMessage(MessagePanel.Message.AUTOPLAY_STOPPED, 2000);
                            }
                        },
                        new SFX.Translate(bpCnt)
                                .from(new Point2D(0, bp.height()))
                                .to(Point2D.ZERO)
                                .in(duration)
                                .linear()
                )
        ) {
            // Unlike the startAutoplay sequence, this one also forces ACTIVE on start as well as
            // INACTIVE on stop.
            @Override public void start(Animator animator) {
                super.start(animator);
                setState(State.ACTIVE);
            }
            @Override public void stop() {
                super.stop();
                setState(State.INACTIVE);
            }
        };
        animation.setAnimationHandler(new AnimationHandler(){
            @Override public void onStart() {
                // All buttons are disabled for the whole transition and re-enabled in onEnd.
                ui.getButtons().setDisabled(true);
            }
            @Override public void onEnd() {
                animation.setAnimationHandler(null);
                bc.stopAnimation();
                bc.setVisible(true);
                bp.setState("regular");
                bpCnt.transform().setTranslation(0, 0);
                ui.getButtons().setDisabled(false);
                // The message is refreshed only if the reels are still spinning when the slide
                // finishes.
                if (ui.getReelsController().isReelsSpinning()) {
                    ui.updateMessage();
                }
                // callback may be null here, whereas startAutoplay runs its callback without a
                // check.
                if (null != callback) {
                    callback.run();
                }
            }
        });
        (autoplay = animation).start();
    }

    /**
     * Ends autoplay that has run to completion. It sets the start button to its autoplay state and
     * disables it, expands the autoplay panel, hides the win panel, stops autoplay in the game
     * state and logs the close. Then the container slides down and back while an
     * AUTOPLAY_COMPLETED message is shown.
     */
    public void finishAutoplay() {
        final int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();
        final ReversePanel bc = ui.getBetControls();
        final BottomPanel bp = ui.getBottomPanel();
        final Widget bpCnt = ui.getView().bottomContainer();
        // The first action is a step of its own rather than grouped with the slide, so it runs
        // before the downward slide begins.
        Animation animation = new Animation.Sequence(
                        new Animation.Action() {
                            @Override public void run() {
                                ((RoundButton)ui.getButtons().getButton("start")).setState("autoplay");
                                ui.getButtons().getAnimator("start").show().start();
                                ui.getButtons().getButton("start").setDisabled(true);
                                ui.getAutoplay().expand();
                                ui.getWinPanel().hide();

								SlotGame.state().stopAutoPlay();

                                // A negative autoplay value is logged as 999. For example, -1 logs
                                // 999 and 10 logs 10.
                                Analytics.log("Auto play", "Auto close", ui.getAutoplay().getValue()<0?999:ui.getAutoplay().getValue());
                                gameService.logUserPreferences(null, 0);
                            }
                        },
                        new SFX.Translate(bpCnt)
                                .from(Point2D.ZERO)
                                .to(new Point2D(0, bp.height()))
                                .in(duration)
                                .linear(),
                        new Animation.Group(
                                new Animation.Action() {
                                    @Override public void run() {
                                        bp.setState("regular");
                                        bc.show(duration, null);
                                        showTempMessage(MessagePanel.Message.AUTOPLAY_COMPLETED, 2000);
                                    }
                                },
                                new SFX.Translate(bpCnt)
                                        .from(new Point2D(0, bp.height()))
                                        .to(Point2D.ZERO)
                                        .in(duration)
                                        .linear()
                        )

        );
        // This onEnd has no matching onStart, so buttons other than start are never disabled
        // during this transition.
        animation.setAnimationHandler(new AnimationHandler(){
            @Override public void onEnd() {
                animation.setAnimationHandler(null);
                bc.stopAnimation();
                bp.setState("regular");
                bpCnt.transform().setTranslation(0, 0);
                ui.getButtons().getButton("start").setDisabled(false);


                // These three calls on SlotGame.cp() run only after the slide ends, in this order,
                // after the start button is enabled again.
                SlotGame.cp().sendSetUiElementsStateRequest(true, true);
                SlotGame.cp().autoPlayStopped();
                SlotGame.cp().checkAnimationFinished();
            }
        });
        (autoplay = animation).start();
        // Runs right after start rather than when the animation ends, so PRESS_SPIN is toggled
        // while the sequence is still playing.
        ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
    }

    /**
     * Applies the same start-button and autoplay-panel changes as finishAutoplay's first step, but
     * without moving the bottom container. It also hides the spin button.
     */
    public void expandAutoplay() {
        ((RoundButton)ui.getButtons().getButton("start")).setState("autoplay");
        ui.getButtons().getButton("spin").setVisible(false);
        ui.getButtons().getAnimator("start").show().start();
        ui.getAutoplay().expand();
    }

    /**
     * Shows msg, waits duration, and fades the message panel's opacity from 1 to 0 over 1000.
     * onEnd then hides the temporary message and restores opacity 1. For example, duration 2000
     * keeps the message fully visible for 2000 before the fade.
     */
    public void showTempMessage(final MessagePanel.Message msg, final int duration) {
        // Stops the previous message animation first, and its stop override marks it INACTIVE.
        messages.stop();
        Animation animation;
        // If a temporary message is already showing, the new message is dropped and the channel
        // becomes the no-op.
        if (ui.getMessages().getTemp() != null) {
            animation = NOOP;
        } else {
            animation = new Animation.Sequence(
                    new Animation.Action() {
                        @Override public void run() {
                            ui.getMessages().showTemp(msg);
                        }
                    },
                    new Animation.Delay(duration),
                    new SFX.Alpha(ui.getMessages())
                            .from(1).to(0)
                            .in(1000)
            ) {
                @Override
                public void stop() {
                    super.stop();
                    setState(State.INACTIVE);
                }
            };
            animation.setAnimationHandler(new AnimationHandler(){
                @Override public void onEnd() {
                    ui.getMessages().hideTemp();
                    ui.getMessages().setOpacity(1);
                }
            });
        }
        (messages = animation).start();
    }

    /**
     * Returns the current temporary-message animation. This is NOOP if none has started yet or if
     * the last request was dropped.
     */
    public Animation getMessagesAnimation() {
        return messages;
    }

    /**
     * Flashes the interactions panel with the given color over 500.
     */
    public void animateTurboFlash(int color) {
        animateFlash(color, 500, ui.getView().interactionsPanel());
    }

    /**
     * Flashes the reels panel with a fixed color over 300.
     */
    public void animateReelsFlash() {
        animateFlash(0x50FFFFFF, 300, ui.getReelsPanel());
    }

    /**
     * Paints every widget's background with color, fades their opacity from 1 to 0 over duration,
     * then clears the backgrounds and restores opacity 1. A new call stops the previous flash, and
     * that flash's stop override does the same cleanup on its own widgets, so none are left tinted
     * or transparent.
     */
    public void animateFlash(final int color, float duration, final Region... widgets) {
        flash.stop();
        (flash = new Animation.Sequence(
                new Animation.Action() {
                    @Override public void run() {
                        for( Region w : widgets )
                            w.setBackground(new Background(color));
                    }
                },
                new Animation.One(new Animation.Value() {
                    // Animation.One feeds values from 1 down to 0 into this setter, applying one
                    // shared opacity to all widgets.
                    @Override public void set(float value) {
                        Widgets.setOpacity(value, widgets);
                    }
                })
                        .from(1).to(0)
                        .in(duration),
                new Animation.Action() {
                    @Override public void run() {
                        for( Region w : widgets )
                            w.setBackground(null);
                        Widgets.setOpacity(1, widgets);
                    }
                }
        ) {
            @Override
            public void stop() {
                super.stop();
                for( Region w : widgets )
                    w.setBackground(null);
                Widgets.setOpacity(1, widgets);
            }
        }).start();
    }

    /**
     * Enters free spin bonus. While sliding down it minimizes the autoplay panel and hides the bet
     * controls and buttons. At the midpoint it switches the bottom panel to fsb, shows the FSB
     * message and fills the counters. It then reveals the FSB controls and buttons while sliding
     * back. endCallback runs from onEnd.
     */
    public void startFreeSpinBonus(final int freeSpinsCount, final Runnable endCallback) {
        // Stops any unfinished bonus transition, since stopFreeSpinBonus uses the same field.
        fsb.stop();
        final int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();
        final AutoplayPanel ap = ui.getAutoplay();
        final ReversePanel bc = ui.getBetControls();
        final FSBControls fsbc = ui.getFSBControls();
        final BottomPanel bp = ui.getBottomPanel();
        final ReversePanel btns = ui.getView().buttonsContainer();
        final Widget bpCnt = ui.getView().bottomContainer();
        Animation animation = new Animation.Sequence(
                new Animation.Group(
                        new Animation.Action() {
                            @Override public void run() {
                                ap.minimize();
                                bc.hide(duration, null);
                                btns.hide(duration, null);
                            }
                        },
                        new SFX.Translate(bpCnt)
                                .from(Point2D.ZERO)
                                .to(new Point2D(0, bp.height()))
                                .in(duration)
                                .linear()
                ),
                new Animation.Group(
                        new Animation.Action() {
                            @Override public void run() {
                                ui.updateSpinButton();
                                bp.setState("fsb");
                                ui.getMessages().toggle(MessagePanel.Message.FSB);
                                // One string feeds both counters. For example, freeSpinsCount 10
                                // shows "10" in the FSB controls and in the bottom panel, and the
                                // win value is reset to a formatted zero.
                                String fsbSpinsLeft = String.valueOf( freeSpinsCount );
                                ((Labeled) fsbc.get(FSBControls.Control.COUNTER)).setText(fsbSpinsLeft);
                                ((Labeled) bp.get(BottomPanel.Element.FSB_SPINS_LEFT)).setText(fsbSpinsLeft);
                                ((Labeled) bp.get(BottomPanel.Element.FSB_WIN_VALUE)).setText(SlotGame.formatAmount(0L));
                                // Layout runs after the label texts are set and before the FSB
                                // controls and buttons are shown.
                                ui.getView().root().layout();
                                fsbc.show(duration, null);
                                fsbc.expand();
                                btns.show(duration, null);
                            }
						},
                        new SFX.Translate(bpCnt)
                                .from(new Point2D(0, bp.height()))
                                .to(Point2D.ZERO)
                                .in(duration)
                                .linear()
                )
        );
        // Unlike the autoplay transitions, this onEnd only runs endCallback. It resets no
        // translation and re-enables no buttons, so endCallback must not be null.
        animation.setAnimationHandler(new AnimationHandler(){
            @Override public void onEnd() {
                endCallback.run();
            }
        });
        (fsb = animation).start();
    }

    /**
     * Leaves free spin bonus. It hides the FSB controls and buttons during the downward slide. At
     * the midpoint it toggles the spin button, refreshes the spin button and message, returns the
     * bottom panel to regular and lays out the root. It then shows the bet controls and buttons
     * while sliding back.
     */
    public void stopFreeSpinBonus(final Runnable endCallback) {
        // Stops an unfinished startFreeSpinBonus transition, since both share this field.
        fsb.stop();
        final int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();
        final ReversePanel bc = ui.getBetControls();
        final FSBControls fsbc = ui.getFSBControls();
        final BottomPanel bp = ui.getBottomPanel();
        final Widget bpCnt = ui.getView().bottomContainer();
        final ReversePanel btns = ui.getView().buttonsContainer();
        Animation animation = new Animation.Sequence(
                new Animation.Group(
                        new Animation.Action() {
                            @Override public void run() {
                                fsbc.hide(duration, null);
                                btns.hide(duration, null);
                            }
                        },
                        new SFX.Translate(bpCnt)
                                .from(Point2D.ZERO)
                                .to(new Point2D(0, bp.height()))
                                .in(duration)
                                .linear()
                ),
                new Animation.Group(
                        new Animation.Action() {
                            @Override public void run() {
                                // The spin button is toggled before updateSpinButton, so the
                                // refresh sees it.
                                ui.getButtons().toggle("spin");
                                ui.updateSpinButton();
                                bp.setState("regular");
                                ui.updateMessage();
                                ui.getView().root().layout();                               
                                bc.show(duration, null);
                                btns.show(duration, null);
                            }
                        },
                        new SFX.Translate(bpCnt)
                                .from(new Point2D(0, bp.height()))
                                .to(Point2D.ZERO)
                                .in(duration)
                                .linear()
                )
        );
        animation.setAnimationHandler(new AnimationHandler(){
            @Override public void onEnd() {
                endCallback.run();
            }
        });
        (fsb = animation).start();
    }

    /**
     * Reached from StopAllAnimationsEvent. Only the autoplay channel is stopped, and any flash,
     * message or bonus animation keeps running.
     */
    public void cancelAll() {
        autoplay.stop();
    }

    /**
     * Reached from GameResetEvent. It removes both global handlers, so later
     * StopAllAnimationsEvent and GameResetEvent no longer reach this instance. Running animations
     * are left as they are.
     */
    protected void reset() {
        for (HandlerRegistration reg: hRegs) reg.removeHandler();
        hRegs.clear();
    }
}
