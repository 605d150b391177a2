/*
 * Runs the main jackpot scene's animations: the first cell blinks, a selected cell's sprite
 * followed by a fireball that flies to a panel point, the multi-step jackpot win outro, and the
 * win tick-up. Each fireball is kept in a list so an orientation change can recompute it, until
 * reset clears the list. During a win, the animation container is cached and masked by an
 * OrientablePaintProcessor whose slice follows the stage orientation.
 */
package com.bralevo.ngm.games.dcjackpot.common4.core.ui;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.dcjackpot.common4.core.audio.DCJackpotSounds;
import com.bralevo.ngm.games.dcjackpot.common4.core.stage.view.DCJackpotView;
import com.bralevo.ngm.games.dcjackpot.common4.core.ui.animation.FireballAnimation;
import com.bralevo.ngm.games.dcjackpot.common4.core.ui.widgets.DCJackpotPanel;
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
    /**
     * Milliseconds between the start of the cell sprite and the fireball launch.
     */
    private static final int FIREBALL_START_DELAY = 1300;
    private static final int WIN_TICK_UP_DURATION = 5000;

    private DCJackpotView view;
    /**
     * Grows by one FireballAnimation for each animateCellSelection call, and only reset empties
     * it.
     */
    private List<FireballAnimation> fireballAnimations;
    private OrientablePaintProcessor orientablePaintProcessor;

    private TweenAnimation pointSplashRegularAnimation;

    public DCSceneAnimator(DCJackpotView view) {
        this.view = view;
        fireballAnimations = new ArrayList<FireballAnimation>();
        pointSplashRegularAnimation = Resources.<TweenAnimation>getAnimation("point_splash.regular");
        // The mask slice is chosen for the orientation at construction. orientationChanged
        // switches it later.
        orientablePaintProcessor = new OrientablePaintProcessor(
                Resources.slice("dc.outro_mask_l"), Resources.slice("dc.outro_mask_p"), Stage.orientation());
    }

    /**
     * All blinks play their own tweens in parallel. When the group ends, they are all set to
     * opacity 0.
     */
    public void animateInitialCellBlinks(final List<Widget> blinks) {
        Animation.Group group = new Animation.Group();
        for (Widget blink : blinks) {
            group.add(blink.<TweenAnimation>getTweenAnimation().createAnimation(blink));
        }
        group.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                Widgets.setOpacity(0, blinks);
            }
        });
        group.start();
    }

    /**
     * The cell's sprite animation runs in parallel with a sequence that waits 1300 ms and then
     * plays the fly sound and starts the fireball. The point-appear animation, whose last step is
     * the callback, is handed to FireballAnimation and is not started here.
     */
    public void animateCellSelection(Sprite cellSprite, DCJackpotPanel jpPanel,
                                     int pointIndex, Sound landingSound, Runnable callback) {
        Animation pointAnimation = getPointAppearAnimation(jpPanel.getPoint(pointIndex),
                jpPanel.getSplash(pointIndex), landingSound, callback);
        final FireballAnimation fireballFly = new FireballAnimation(jpPanel.getFireball(pointIndex),
                cellSprite, pointAnimation);
        fireballAnimations.add(fireballFly);

        Animation.Sequence fireballAnimation = new Animation.Sequence();
        fireballAnimation.addDelay(FIREBALL_START_DELAY);
        fireballAnimation.addAction(new Runnable() {
            @Override
            public void run() {
                DCJackpotSounds.FireballFly.play();
                fireballFly.startFireballAnimation();
            }
        });

        new Animation.Group(
                cellSprite.getSpriteAnimation().createAnimation(cellSprite),
                fireballAnimation
        ).start();
    }

    /**
     * Order: landing sound, then the point tween and the regular splash on pointSplash in
     * parallel, then the callback.
     */
    private Animation getPointAppearAnimation(final Widget point, final Widget pointSplash,
                                              final Sound landingSound, Runnable callback) {
        Animation.Sequence sequence = new Animation.Sequence();
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                landingSound.play();
            }
        });
        sequence.add(new Animation.Group(
                point.<TweenAnimation>getTweenAnimation().createAnimation(point),
                pointSplashRegularAnimation.createAnimation(pointSplash)
        ));
        sequence.addAction(callback);
        return sequence;
    }

    /**
     * Steps run in sequence: panel splashes and win flame; then flames shown, sounds, the
     * congratulations state, and the container cached and masked; flames grow; outro shown and
     * tick-up started; flames and outro sprite hide; then the mask and cache are removed. The
     * tick-up and the tweens started in the fourth step run outside this sequence, so the last
     * step does not wait for them.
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
                // Starts the first win loop, crossing into the second with CROSS_DURATION.
                DCJackpotSounds.WinLoopOne.
                        loopWithCrossing(DCJackpotSounds.WinLoopTwo, DCJackpotSounds.CROSS_DURATION, true);

                showInfoPanelWinState();
                // Branch caching and the mask processor are set together here and undone together
                // in the final step, so the mask applies only through the flame and outro steps.
                animationContainer.getRenderer().setCacheBranch();
                animationContainer.getRenderer().setPostProcessor(orientablePaintProcessor);
            }
        });
        sequence.add(getWinFlamesGroupAnimation(flames, Resources.getAnimation("flame_grow")));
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
     * flame_hide runs on every flame, in parallel with the outro sprite's sprite and tween
     * animations.
     */
    private Animation.Group getFlamesHideAnimation(Sprite outroSprite, List<Widget> flames) {
        Animation.Group group = getWinFlamesGroupAnimation(flames, Resources.getAnimation("flame_hide"));
        group.add(outroSprite.getSpriteAnimation().createAnimation(outroSprite));
        group.add(outroSprite.<TweenAnimation>getTweenAnimation().createAnimation(outroSprite));
        return group;
    }

    /**
     * Each update scales the amount by progress. For 1234 at progress 0.5, round(617.0) gives 617,
     * which is then formatted. The double cast keeps large long amounts out of float arithmetic,
     * and Math.round(double) returns a long.
     */
    protected void startWinTickUpAnimation(final long amount) {
        final Label label = view.outroJackpotAmount();
        new Animation.Delay(WIN_TICK_UP_DURATION, new Handler<Float>() {
            @Override
            public void handle(Float progress) {
                label.setText(GameContext.formatAmount(Math.round(amount * (double) progress)));
            }
        }).start();
    }

    /**
     * Hides both prompts and shows the congratulations label with its tween.
     */
    protected void showInfoPanelWinState() {
        view.completeInMsg().setVisible(false);
        view.clickOnIconsMsg().setVisible(false);
        Widget congratulationsMsg = view.congratulationsMsg();
        congratulationsMsg.setVisible(true);
        congratulationsMsg.startTweenAnimation();
    }

    /**
     * Applies one tween to each flame in parallel. An empty list gives an empty group.
     */
    protected Animation.Group getWinFlamesGroupAnimation(List<Widget> winFlames, TweenAnimation animation) {
        Animation.Group group = new Animation.Group();
        for (Widget winFlame : winFlames) {
            group.add(animation.createAnimation(winFlame));
        }
        return group;
    }

    /**
     * PANEL WIN
     */
    public Animation getPanelWinAnimation(final DCJackpotPanel panel) {
        // Point splashes play one after another. The win flame is then made visible only for the
        // length of its sprite animation.
        Animation.Sequence sequence = new Animation.Sequence();
        for (Widget splash : panel.getPointSplashes()) {
            sequence.add(splash.<TweenAnimation>getTweenAnimation().createAnimation(splash));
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
     * Recomputes every recorded fireball and switches the mask slice to the new orientation.
     */
    public void orientationChanged() {
        recalculateFireballs();
        orientablePaintProcessor.setOrientation(Stage.orientation());
    }

    private void recalculateFireballs() {
        // The nested runLater calls push the recalculation back two deferred passes instead of
        // running it inside the orientation change.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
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
     * Only forgets the recorded fireballs. Animations already running are not stopped.
     */
    public void reset() {
        fireballAnimations.clear();
    }
}
