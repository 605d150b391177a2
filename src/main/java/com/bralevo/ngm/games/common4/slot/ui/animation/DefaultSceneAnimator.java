/*
 * Drives the UI transitions around autoplay, the free spin bonus, temporary info messages and
 * panel flashes, each built as a uicore Animation sequence. Four fields hold the current flash,
 * autoplay, message and free spin bonus animations. Each field starts as a shared no-op, so
 * calling stop on it is always allowed. In most methods a new animation is stored in its field and
 * started after the previous one there is stopped. The autoplay and bonus transitions share one
 * shape: the bottom container slides down by the bottom panel's height, the UI state and controls
 * are switched while it is off screen, and it slides back to zero. A StopAllAnimationsEvent stops
 * only the autoplay animation.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common4.core.ui.animation.ImpatientSequence;
import com.bralevo.ngm.games.common4.core.ui.widgets.ReversePanel;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.DefaultUI;
import com.bralevo.ngm.games.common4.slot.ui.IInfoArea;
import com.bralevo.ngm.games.common4.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.FSBControls;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.concurrent.Handler;

public class DefaultSceneAnimator {

    /**
     * A single no-op instance fills every slot until a real animation replaces it, and
     * showTempMessage reuses it when nothing should run.
     */
    private final Animation NOOP = new Animation.Noop();

    /**
     * One slot per kind of transition, so starting a new transition of one kind stops only the
     * previous one of that kind.
     */
    protected Animation flash = NOOP;
    protected Animation autoplay = NOOP;
    protected Animation messages = NOOP;
    protected Animation fsb = NOOP;

    protected DefaultUI ui;

    public DefaultSceneAnimator(DefaultUI ui) {
        this.ui = ui;
        // Registered through GameContext as a disposable handler; it routes the global stop
        // request to cancelAll.
        GameContext.addDisposableHandler(StopAllAnimationsEvent.class, new Handler<StopAllAnimationsEvent>() {
            public void handle(StopAllAnimationsEvent event) {
                cancelAll();
            }
        });
    }

    /**
     * Slides the bottom container down and minimizes the autoplay panel while hiding the bet
     * controls. It then runs callback and slides the container back up. If autoplay is active by
     * then, it switches to the "autoplay" state and shows the autoplay stop button; otherwise it
     * shows the bet controls again. callback is run without a null check, so it must not be null.
     */
    public void startAutoplay(final Runnable callback) {
        autoplay.stop();
        final int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();
        final AutoplayPanel ap = ui.getAutoplay();
        final ReversePanel bc = ui.getBetControls();
        final BottomPanel bp = ui.getBottomPanel();
        final Widget bpCnt = ui.getView().bottomContainer();
        // Two groups run in order: the first hides things while sliding down by bp.height(), and
        // the second changes state while sliding back from that offset to zero, each over the
        // configured slide duration.
        Animation animation = new Animation.Sequence(
                new Animation.Group(
                        new Animation.Action() {
                            @Override
                            public void run() {
                                ap.minimize();
                                bc.hide(duration, null);
                            }
                        },
                        new SFX.Translate(bpCnt)
                                .from(Point2D.ZERO).to(new Point2D(0, bp.height()))
                                .in(duration).linear()
                ),
                new Animation.Group(
                        new Animation.Action() {
                            public void run() {
                                callback.run();
                                // The autoplay state is checked after callback has run, so the
                                // callback decides which branch is taken.
                                if (SlotGame.state().isAutoPlay()) {
                                    ui.applyState("autoplay");
                                    ui.updateMessage();
                                    SymbolAnimator.startImmediately((Animation) ui.getButtons().getAnimator("autoplay.stop").show());
                                } else {
                                    bc.show(duration, null);
                                }
                            }
                        },
                        new SFX.Translate(bpCnt)
                                .from(new Point2D(0, bp.height())).to(Point2D.ZERO)
                                .in(duration).linear()
                )
        ) {
            @Override
            public void stop() {
                super.stop();
                // After the base stop, the sequence is forced into the INACTIVE state.
                setState(State.INACTIVE);
            }
        };
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                // The stop button is made non-interactive on a later UI pass rather than inside
                // onStart, so it cannot be pressed during the slide.
                Project.runLater(new Runnable() {
                    public void run() {
                        ui.getButtons().getButton("autoplay.stop").setInteractive(false);
                    }
                });
            }

            @Override
            public void onEnd() {
                // The handler is cleared first so it runs only once for this animation.
                animation.setAnimationHandler(null);
                bc.stopAnimation();
                // The final layout is applied directly whatever point the slides reached: zero
                // translation, an interactive stop button, and either the autoplay state or
                // visible bet controls.
                bpCnt.transform().setTranslation(0, 0);
                ui.getButtons().getButton("autoplay.stop").setInteractive(true);
                if (SlotGame.state().isAutoPlay()) {
                    ui.applyState("autoplay");
                } else {
                    bc.setVisible(true);
                }
            }
        });
        autoplay = animation;
        autoplay.start();
    }

    /**
     * Slides the bottom container down and back. On the way back it switches to the "regular"
     * state, shows the bet controls and shows the AUTOPLAY_STOPPED message for 2000 ms. All
     * buttons are disabled while it runs; callback may be null.
     */
    public void stopAutoplay(final Runnable callback) {
        autoplay.stop();
        int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();
        final ReversePanel bc = ui.getBetControls();
        final BottomPanel bp = ui.getBottomPanel();
        final Widget bpCnt = ui.getView().bottomContainer();
        final Animation animation = new ImpatientSequence(
                new Animation.Group(
                        new SFX.Translate(bpCnt)
                                .from(Point2D.ZERO).to(new Point2D(0, bp.height()))
                                .in(duration).linear()
                ),
                new Animation.Group(
                        new Animation.Action() {
                            public void run() {
                                ui.applyState("regular");
                                bc.show(duration, null);
                            }
                        },
                        new Animation.Action() {
                            @Override
                            public void run() {
                                // This goes through showTempMessage, so it replaces any running
                                // message animation, and it shows nothing if a temporary message
                                // is already on screen.
                                showTempMessage(IInfoArea.Message.AUTOPLAY_STOPPED, 2000);
                            }
                        },
                        new SFX.Translate(bpCnt)
                                .from(new Point2D(0, bp.height())).to(Point2D.ZERO)
                                .in(duration).linear()
                        )
        );
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                // Every button is disabled for the whole transition; onEnd enables them again.
                ui.getButtons().setDisabled(true);
            }
            @Override
            public void onEnd() {
                animation.setAnimationHandler(null);
                bc.stopAnimation();
                // The end state is set explicitly: visible bet controls, the regular state, zero
                // translation and enabled buttons. The message is refreshed only if the reels are
                // spinning, and then the optional callback runs.
                bc.setVisible(true);
                ui.applyState("regular");
                bpCnt.transform().setTranslation(0, 0);
                ui.getButtons().setDisabled(false);
                if (ui.getReelsController().isReelsSpinning()) {
                    ui.updateMessage();
                }
                if (callback != null) {
                    callback.run();
                }
            }
        });
        autoplay = animation;
        autoplay.start();
    }

    /**
     * Runs after autoplay has completed. It disables the autoplay start button and plays its show
     * animation, expands the autoplay panel, slides the container down, and then returns to the
     * regular state with the AUTOPLAY_COMPLETED message while sliding back up. Unlike the other
     * two autoplay methods, it overwrites the autoplay field without first stopping the animation
     * stored there.
     */
    public void finishAutoplay(final Runnable callback) {
        final int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();
        final ReversePanel bc = ui.getBetControls();
        final BottomPanel bp = ui.getBottomPanel();
        final Widget bpCnt = ui.getView().bottomContainer();
        // The first Action and the downward Translate are separate steps of the sequence, so the
        // slide starts only after the start button and panel have been changed.
        final Animation animation = new Animation.Sequence(
                new Animation.Action() {
                    @Override
                    public void run() {
                        ui.getButtons().getButton("autoplay.start").setDisabled(true);
                        ui.getButtons().getAnimator("autoplay.start").show().start();
                        ui.getAutoplay().expand();
                    }
                },
                new SFX.Translate(bpCnt)
                        .from(Point2D.ZERO).to(new Point2D(0, bp.height()))
                        .in(duration).linear(),
                new Animation.Group(
                        new Animation.Action() {
                            public void run() {
                                ui.applyState("regular");
                                bc.show(duration, null);
                                showTempMessage(IInfoArea.Message.AUTOPLAY_COMPLETED, 2000);
                            }
                        },
                        new SFX.Translate(bpCnt)
                                .from(new Point2D(0, bp.height())).to(Point2D.ZERO)
                                .in(duration).linear()
                        )
        );
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                animation.setAnimationHandler(null);
                bc.stopAnimation();
                bc.setVisible(true);
                ui.applyState("regular");
                bpCnt.transform().setTranslation(0, 0);
                // The start button is enabled again only here, once the whole sequence has ended.
                ui.getButtons().getButton("autoplay.start").setDisabled(false);
                if (callback != null) {
                    callback.run();
                }
            }
        });
        autoplay = animation;
        autoplay.start();
        // The PRESS_SPIN message is set right after the animation starts, not when it ends.
        ui.getMessages().setMessage(IInfoArea.Message.PRESS_SPIN.key());
    }

    /**
     * Stops any running message animation. If a temporary message is already shown, a no-op is
     * stored instead. Otherwise it shows msg, waits duration ms, then fades the messages area from
     * opacity 1 to 0 over 1000 ms, and onEnd hides the temp message and restores opacity 1. For
     * example, duration 2000 keeps the message fully visible for 2 s and gone after about 3 s.
     */
    public void showTempMessage(final IInfoArea.Message msg, final int duration) {
        messages.stop();
        Animation animation;
        if (ui.getMessages().getTemp() != null) {
            animation = NOOP;
        } else {
            animation = new Animation.Sequence(
                    new Animation.Action() {
                        @Override
                        public void run() {
                            ui.getMessages().showTemp(msg.key());
                        }
                    },
                    new Animation.Delay(duration),
                    new SFX.Alpha(ui.getMessages()).from(1).to(0).in(1000)
            ) {
                @Override
                public void stop() {
                    super.stop();
                    setState(State.INACTIVE);
                }
            };
            animation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    ui.getMessages().hideTemp();
                    ui.getMessages().setOpacity(1);
                }
            });
        }
        messages = animation;
        messages.start();
    }

    /**
     * Exposes the current message animation, which is the shared no-op when no temporary message
     * was started.
     */
    public Animation getMessagesAnimation() {
        return messages;
    }

    /**
     * Flashes the interactions panel in the given color over 500 ms.
     */
    public void animateTurboFlash(int color) {
        animateFlash(color, 500, ui.getView().interactionsPanel());
    }

    public void animateReelsFlash() {
        // Flashes the reels panel with a fixed color over 300 ms.
        animateFlash(0x50FFFFFF, 300, ui.getReelsPanel());
    }

    /**
     * Sets each widget's background to color, fades the widgets' opacity from 1 to 0 over
     * duration, then clears the backgrounds and restores opacity 1. Any flash still running is
     * stopped first.
     */
    public void animateFlash(final int color, float duration, final Region... widgets) {
        flash.stop();
        flash = new Animation.Sequence(
                new Animation.Action() {
                    @Override
                    public void run() {
                        for (Region w : widgets) {
                            w.setBackground(new Background(color));
                        }
                    }
                },
                new Animation.One(new Animation.Value() {
                    @Override
                    public void set(float value) {
                        Widgets.setOpacity(value, widgets);
                    }
                })
                    .from(1).to(0)
                    .in(duration),
                new Animation.Action() {
                    @Override
                    public void run() {
                        for (Region w : widgets) {
                            w.setBackground(null);
                        }
                        Widgets.setOpacity(1, widgets);
                    }
                }
        ) {
            // Stopping mid-flash performs the same cleanup as the last step, so an interrupted
            // flash does not leave the widgets tinted or partly transparent.
            @Override
            public void stop() {
                super.stop();
                for (Region w : widgets) {
                    w.setBackground(null);
                }
                Widgets.setOpacity(1, widgets);
            }
        };
        flash.start();
    }

    /**
     * Enters the free spin bonus. It minimizes the autoplay panel and hides the bet controls and
     * buttons container while sliding the bottom container down. Then, off screen, it switches to
     * the "fsb" state, fills in the counters and shows the bonus controls while sliding back.
     * endCallback runs on end without a null check, so it must not be null.
     */
    public void startFreeSpinBonus(final Runnable endCallback) {
        fsb.stop();
        int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();
        final AutoplayPanel ap = ui.getAutoplay();
        final ReversePanel bc = ui.getBetControls();
        final FSBControls fsbc = ui.getFSBControls();
        final BottomPanel bp = ui.getBottomPanel();
        final ReversePanel btns = ui.getView().buttonsContainer();
        final Widget bpCnt = ui.getView().bottomContainer();

        Animation animation = new Animation.Sequence(
                new Animation.Group(
                        new Animation.Action() {
                            public void run() {
                                ap.minimize();
                                bc.hide(duration, null);
                                btns.hide(duration, null);
                            }
                        },
                        new SFX.Translate(bpCnt)
                                .from(Point2D.ZERO).to(new Point2D(0, bp.height()))
                                .in(duration).linear()
                ),
                new Animation.Group(
                        new Animation.Action() {
                            public void run() {
                                ui.updateSpinButton();
                                ui.applyState("fsb");
                                ui.getMessages().setMessage(IInfoArea.Message.FSB.key());
                                // The spins-left count is read once and written to both the bonus
                                // controls counter and the bottom panel. The bonus win label
                                // starts at a formatted zero.
                                String fsbSpinsLeft = String.valueOf(SlotGame.state().getFSBonusMode().getSpinsLeft());
                                ((Labeled) fsbc.get(FSBControls.Control.COUNTER)).setText(fsbSpinsLeft);
                                ((Labeled) bp.get(BottomPanel.Element.FSB_SPINS_LEFT)).setText(fsbSpinsLeft);
                                ((Labeled) bp.get(BottomPanel.Element.FSB_WIN_VALUE)).setText(SlotGame.formatAmount(0));
                                // The root is laid out again after the label texts change and
                                // before the controls are shown.
                                ui.getView().root().layout();
                                fsbc.show(duration, null);
                                fsbc.expand();
                                btns.show(duration, null);
                            }
                        },
                        new SFX.Translate(bpCnt)
                                .from(new Point2D(0, bp.height())).to(Point2D.ZERO)
                                .in(duration).linear()
                )
        );
        // Unlike the autoplay transitions, this handler does not reset the container translation;
        // it only runs endCallback.
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                endCallback.run();
            }
        });
        fsb = animation;
        fsb.start();
    }

    /**
     * Leaves the free spin bonus. It hides the bonus controls and buttons container while sliding
     * down. Then it restores the "spin" button state, the regular UI state and the standard
     * message, and shows the bet controls and buttons while sliding back up. endCallback must not
     * be null.
     */
    public void stopFreeSpinBonus(final Runnable endCallback) {
        fsb.stop();
        int duration = SlotGame.config().getAnimationsConfig().getDefaultSlideDuration();
        final ReversePanel bc = ui.getBetControls();
        final FSBControls fsbc = ui.getFSBControls();
        final BottomPanel bp = ui.getBottomPanel();
        final Widget bpCnt = ui.getView().bottomContainer();
        final ReversePanel btns = ui.getView().buttonsContainer();

        Animation animation = new Animation.Sequence(
                new Animation.Group(
                        new Animation.Action() {
                            public void run() {
                                fsbc.hide(duration, null);
                                btns.hide(duration, null);
                            }
                        },
                        new SFX.Translate(bpCnt)
                                .from(Point2D.ZERO).to(new Point2D(0, bp.height()))
                                .in(duration).linear()
                ),
                new Animation.Group(
                        new Animation.Action() {
                            public void run() {
                                // The button state is set to "spin" before updateSpinButton runs.
                                ui.getButtons().setState("spin");
                                ui.updateSpinButton();
                                ui.applyState("regular");
                                ui.updateMessage();
                                ui.getView().root().layout();
                                bc.show(duration, null);
                                btns.show(duration, null);
                            }
                        },
                        new SFX.Translate(bpCnt)
                                .from(new Point2D(0, bp.height())).to(Point2D.ZERO)
                                .in(duration).linear()
                )
        );
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                endCallback.run();
            }
        });
        fsb = animation;
        fsb.start();
    }

    /**
     * Only the autoplay slot is stopped here; flash, message and bonus animations keep running.
     */
    public void cancelAll() {
        autoplay.stop();
    }

}
