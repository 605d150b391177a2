/*
 * Plays the game-scene animations for a DCJackpotView: blinking cells at start, a cell flip
 * followed by a fireball flying to a jackpot panel point, and the jackpot win outro with flames, a
 * masked overlay and an amount tick-up. Each cell selection registers its FireballAnimation in a
 * shared list so an orientation change can recalculate every one of them, and reset empties that
 * list. One OrientablePaintProcessor is created up front, installed on the animation container
 * only during the win outro, and has its mask slice switched on orientation changes.
 */
package com.bralevo.ngm.games.dcjackpot.core.ui;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.dcjackpot.core.audio.DCJackpotSounds;
import com.bralevo.ngm.games.dcjackpot.core.stage.view.DCJackpotView;
import com.bralevo.ngm.games.dcjackpot.core.ui.animation.FireballAnimation;
import com.bralevo.ngm.games.dcjackpot.core.ui.widgets.DCJackpotPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class DCSceneAnimator {

    private static final int FIREBALL_START_DELAY = 1300;
    private static final int WIN_TICK_UP_DURATION = 5000;

    private DCJackpotView view;

    private List<FireballAnimation> fireballAnimations;

    private TweenAnimation pointSplashRegularAnimation;

    private OrientablePaintProcessor orientablePaintProcessor;

    public DCSceneAnimator(DCJackpotView view) {
        this.view = view;
        fireballAnimations = new ArrayList<>();

        pointSplashRegularAnimation = Resources.getAnimation("point_splash.regular");


        orientablePaintProcessor = new OrientablePaintProcessor(
                Resources.slice("dc.outro_mask_l"),
                Resources.slice("dc.outro_mask_p"),
                Stage.orientation());
    }

    /**
     * Each blink plays its own tween in one group; when the group ends all blinks are set to
     * opacity 0 so none stays half visible.
     */
    public void animateInitialCellBlinks(final List<Widget> blinks) {
        Animation.Group group = new Animation.Group();
        for (Widget blink : blinks) {
            group.add(blink.getTweenAnimation().createAnimation(blink));
        }
        group.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                Widgets.setOpacity(0f, blinks);
            }
        });
        group.start();
    }

    /**
     * The point appearance is built first because the FireballAnimation needs it at construction;
     * callback therefore runs only after the point and its splash have appeared.
     */
    public void animateCellSelection(final Sprite cellSprite, final DCJackpotPanel jpPanel, int pointIndex,
                                     final Sound landingSound, Runnable callback) {
        Animation pointAnimation = getPointAppearAnimation(jpPanel.getPoint(pointIndex), jpPanel.getSplash(pointIndex),
                landingSound, callback);
        final FireballAnimation fireballFly = new FireballAnimation(jpPanel.getFireball(pointIndex), cellSprite, pointAnimation);
        // Registered so orientationChanged can recalculate this flight; entries stay until reset
        // is called.
        fireballAnimations.add(fireballFly);
        Animation.Sequence fireballAnimation = new Animation.Sequence();
        // The cell sprite starts flipping at once, while the fireball sound and flight wait
        // FIREBALL_START_DELAY in the parallel sequence.
        fireballAnimation.addDelay(FIREBALL_START_DELAY);
        fireballAnimation.addAction(new Runnable() {
            @Override
            public void run() {
                DCJackpotSounds.FireballFly.play();
                fireballFly.startFireballAnimation();
            }
        });

        // start flipping and flying fireball
        new Animation.Group(cellSprite.getSpriteAnimation().createAnimation(cellSprite), fireballAnimation).start();
    }

    /**
     * Order is landing sound, then the point tween together with the shared regular splash tween
     * on the splash widget, then callback.
     */
    private Animation getPointAppearAnimation(Widget point, Widget pointSplash, final Sound landingSound, Runnable callback) {
        final Animation.Sequence sequence = new Animation.Sequence();
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                landingSound.play();
            }
        });
        // appear point + point splash
        sequence.add(new Animation.Group(
                point.getTweenAnimation().createAnimation(point),
                pointSplashRegularAnimation.createAnimation(pointSplash))
        );
        sequence.addAction(callback);
        return sequence;
    }

    /**
     * Steps run in order: panel splashes and win flame, then flames shown with sounds and the mask
     * installed, then flames grow, then outro elements appear and the tick-up starts, then flames
     * hide with the outro sprite, and finally the mask is removed.
     */
    public void animateJackpotWin(final DCJackpotPanel panel, final Sprite outroSprite, final List<Widget> flames,
                                  final long winAmount) {
        final Pane animationContainer = view.animationContainer();
        Animation.Sequence sequence = new Animation.Sequence();
        sequence.add(getPanelWinAnimation(panel));
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                Widgets.setVisible(true, flames);

                DCJackpotSounds.LargeFireball.play();
                DCJackpotSounds.WinLoopOne.loopWithCrossing(DCJackpotSounds.WinLoopTwo, DCJackpotSounds.CROSS_DURATION, true);
                showInfoPanelWinState();
                // Branch caching and the mask post-processor are turned on together here and both
                // undone in the last action, so the mask covers only the grow-to-hide span of the
                // flames.
                animationContainer.getRenderer().setCacheBranch();
                animationContainer.getRenderer().setPostProcessor(orientablePaintProcessor);
            }
        });
        // The crossing win loops started just above are not stopped anywhere in this method.
        sequence.add(getWinFlamesGroupAnimation(flames, Resources.<TweenAnimation>getAnimation("flame_grow")));
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                Widgets.setVisible(true, view.outroElements());
                outroSprite.setVisible(true);
                view.continueBtnHighLight().startTweenAnimation();
                view.outroWinType().startTweenAnimation();
                startWinTickUpAnimation(winAmount);
            }
        });
        sequence.add(getFlamesHideAnimation(outroSprite, flames));
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                animationContainer.getRenderer().setPostProcessor(null);
                animationContainer.getRenderer().setNoCache();
            }
        });
        sequence.start();
    }

    /**
     * Flame hiding, the outro sprite's frames and its tween all sit in one group so the sequence
     * moves on only after the group ends.
     */
    private Animation.Group getFlamesHideAnimation(Sprite outroSprite, List<Widget> flames) {
        Animation.Group group = getWinFlamesGroupAnimation(flames, Resources.<TweenAnimation>getAnimation("flame_hide"));
        group.add(outroSprite.getSpriteAnimation().createAnimation(outroSprite));
        group.add(outroSprite.getTweenAnimation().createAnimation(outroSprite));
        return group;
    }

    protected void startWinTickUpAnimation(final long amount) {
        final Label label = view.outroJackpotAmount();

        new Animation.Delay(WIN_TICK_UP_DURATION, new Handler<Float>() {
            @Override
            public void handle(Float value) {
                // The product is taken in double before rounding: with value 0.5 and amount 12345
                // the label shows the formatted Math.round(6172.5), that is 6173.
                label.setText(GameContext.formatAmount(Math.round(amount * (double) value)));
            }
        }).start();
    }

    protected void showInfoPanelWinState() {
        view.completeInMsg().setVisible(false);
        view.clickOnIconsMsg().setVisible(false);
        Widget congratulationsMsg = view.congratulationsMsg();
        congratulationsMsg.setVisible(true);
        congratulationsMsg.startTweenAnimation();
    }

    /**
     * One prototype tween is applied to every flame, so all flames share the same timing; an empty
     * list gives an empty group.
     */
    protected Animation.Group getWinFlamesGroupAnimation(List<Widget> winFlames, TweenAnimation animation) {
        Animation.Group group = new Animation.Group();
        for (Widget winFlame : winFlames) {
            group.add(animation.createAnimation(winFlame));
        }
        return group;
    }

    /**
     * Splashes play one after another, then the win flame is shown only for the length of its
     * sprite animation and hidden again.
     */
    public Animation getPanelWinAnimation(final DCJackpotPanel panel) {
        Animation.Sequence sequence = new Animation.Sequence();
        for (Widget splash : panel.getPointSplashes()) {
            sequence.add(splash.getTweenAnimation().createAnimation(splash));
        }
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                panel.getWinFlame().setVisible(true);
            }
        });
        sequence.add(panel.getWinFlame().getSpriteAnimation().createAnimation(panel.getWinFlame()));
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                panel.getWinFlame().setVisible(false);
            }
        });
        return sequence;
    }

    /**
     * Fireball flights are recalculated later, while the mask slice is switched at once to match
     * the new orientation.
     */
    public void orientationChanged() {
        recalculateFireballs();
        orientablePaintProcessor.setOrientation(Stage.orientation());
    }

    private void recalculateFireballs() {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                // The nested runLater postpones the recalculation by two posted runs rather than
                // one, so it happens after work queued when the orientation changed.
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        for (FireballAnimation animation : fireballAnimations) {
                            animation.recalculateAnimation();
                        }
                    }
                });
            }
        });
    }

    /**
     * Only forgets registered flights; running animations are not stopped, they just stop being
     * recalculated on later orientation changes.
     */
    public void reset() {
        fireballAnimations.clear();
    }

}
