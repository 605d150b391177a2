/*
 * Builds and runs the user interface animations for the jackpot view: a coin flying into the
 * jackpot bar, the bar's landing effects, the power icons merging on a jackpot win, and the win
 * panel appearing. Public methods assemble Animation.Sequence and Animation.Group objects and
 * start them at once, while protected methods return unstarted pieces that those methods compose.
 * Callbacks are appended as the final action, so they run after everything before them. The
 * jackpotBarScale field is shared between calls: each new landing stops the previous bar scale
 * animation before replacing it.
 */
package com.bralevo.ngm.games.jackpot.aog;

import com.bralevo.ngm.games.jackpot.aog.audio.AgeOfGodsSound;
import com.bralevo.ngm.games.jackpot.aog.stage.AgeOfGodsView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.List;

/**
 * Basic class for different animations over AOG
 */
public class AgeOfGodsAnimationHelper {

    /**
     * Last bar scale animation created by coinLandingAnim(), kept so the next landing can stop it.
     */
    protected Animation jackpotBarScale;

    protected AgeOfGodsView view;

    public AgeOfGodsAnimationHelper(AgeOfGodsView view) {
        this.view = view;
    }

    public void animateCoinSelection(final Sprite coin, final Pane jpBar, final Pane jpBarPoint,
                                     final boolean isWin, final int level, final Runnable callback) {
        Animation.Sequence coinAnim = new Animation.Sequence();
        coinAnim.addAction(new Runnable() {
            @Override
            public void run() {
                coin.startSpriteAnimation();
            }
        });

        // fly the coin to the jackpot bar point
        coinAnim.addDelay(400);
        // The target point is taken in scene coordinates when the sequence is built, not when the
        // coin starts moving.
        coinAnim.add(coinTranslateAnimation(
                coin, jpBarPoint.localToScene(Point2D.ZERO), 400));
        coinAnim.addAction(new Runnable() {
            @Override
            public void run() {
                coin.stopSpriteAnimation();
                coin.setVisible(false);
                jpBarPoint.setVisible(true);
                // Sound names are built from the level, e.g. level 3 gives "aog_power_3".
                getPowerSound(level).play();
                if (isWin) {
                    AgeOfGodsSound.AoGAmbient.stop();
                    AgeOfGodsSound.AoGWinBell.play();
                }
            }
        });
        coinAnim.add(coinLandingAnim(jpBar, jpBarPoint, isWin));
        if (!isWin) {
            coinAnim.addAction(new Runnable() {
                @Override
                public void run() {
                    // After a non-winning landing the bar transform is reset to identity, clearing
                    // any scaling left by the landing animation.
                    jpBar.transform().setIdentity();
                }
            });
        }
        if (callback != null) {
            coinAnim.addAction(callback);
        }
        coinAnim.start();
    }

    protected Animation coinLandingAnim(Pane jpBar, Pane jpBarPoint, boolean isWin) {
        // Stopping the old animation keeps two scale animations from driving the same bar.
        if (jackpotBarScale != null) {
            jackpotBarScale.stop();
        }
        if (!isWin) {
            // A loss reuses the bar's own tween, while a win uses the "aog.jp_bar_popup.win"
            // resource animation and also adds the bar splash below.
            jackpotBarScale = jpBar.getTweenAnimation().createAnimation(jpBar);
        } else {
            jackpotBarScale = Resources.getAnimation("aog.jp_bar_popup.win").createAnimation(jpBar);
        }

        Widget highlighted = jpBar.lookup("highlighted");

        Animation.Group group = new Animation.Group();

        // The splash sprite is shown, played once and hidden again, alongside the highlight tween
        // and the bar scale.
        group.add(showHideAnim((Sprite) jpBarPoint.lookup("point_splash")));
        group.add(highlighted.getTweenAnimation().createAnimation(highlighted));
        group.add(jackpotBarScale);
        if (isWin) {
            group.add(showHideAnim((Sprite) jpBar.lookup("bar_splash")));
        }

        return group;
    }

    /**
     * Runs animations to unit both power titles into one
     *
     * @param powerIcons list of power panes to run animation for
     */
    public void jackpotWinAnimation(final List<Pane> powerIcons, final Runnable callback) {
        ViewPort animationContainer = view.powerAnimContainer();

        Animation.Sequence jackpotWinSequence = new Animation.Sequence();

        Animation.Group iconPopupAnim = new Animation.Group();
        Animation.Group iconClash = new Animation.Group();
        jackpotWinSequence.add(congratulationsAnim());
        for (Pane powerIcon : powerIcons) {
            // Each icon is moved into the animation container, whose layout coordinates the later
            // translation uses.
            animationContainer.addChildren(powerIcon);
            ImageRegion highlighted = powerIcon.lookup("highlighted");
            iconPopupAnim.add(highlighted.getTweenAnimation().createAnimation(highlighted));
            iconPopupAnim.add(powerIcon.getTweenAnimation().createAnimation(powerIcon));

            // Centres the icon in the container base, e.g. a 400×300 base and a 100×100 icon give
            // (150, 100); every icon gets its own centred point, so same-sized icons converge on
            // one spot.
            Point2D targetPos = new Point2D(
                    (animationContainer.getBase().x() - powerIcon.getPrefSize().x()) / 2,
                    (animationContainer.getBase().y() - powerIcon.getPrefSize().y()) / 2);

            // The move uses layout position rather than the transform, over 250 ms.
            iconClash.add(translateVPortWidget(powerIcon, targetPos, 250));
        }

        jackpotWinSequence.add(iconPopupAnim);
        jackpotWinSequence.add(iconClash);

        if (callback != null) {
            jackpotWinSequence.addAction(callback);
        }

        jackpotWinSequence.start();
    }

    protected Animation congratulationsAnim() {
        final ImageRegion congratulations = view.congratulationsLabel();
        // Wrapped in an action so the info message and timer are hidden only when the sequence
        // reaches this step, not when it is built.
        return new Animation.Action(new Runnable() {
            @Override
            public void run() {
                view.infoMsg().setVisible(false);
                view.timeLeftContainer().setVisible(false);
                congratulations.setVisible(true);
                congratulations.startTweenAnimation();
            }
        });
    }

    public void sweepCoinContainer(Pane toSweep, int times) {
        Sprite sweep = toSweep.lookup("light_sweep");
        // Starts immediately and repeats the "light_sweep" sprite animation the given number of
        // times.
        sweep.getSpriteAnimation().createAnimation(sweep, times).start();
    }

    public void winPanelAppearAnim(Widget winPanel) {
        Animation.Group group = new Animation.Group();
        group.add(winPanel.getTweenAnimation().createAnimation(winPanel));
        group.add(showHideAnim(view.winPanelFirework()));
        group.add(winTextAppearAnim());
        group.start();
    }

    protected Animation winTextAppearAnim() {
        final Sprite frontWinShine = view.frontWinShine();

        TweenAnimation popupAnim = Resources.getAnimation("aog.win_panel_popup");
        Animation.Sequence sequence = new Animation.Sequence();
        for (Widget element : view.winElements()) {
            // Each element waits 120 ms after the previous one's start action; the popups
            // themselves are started without waiting, so they overlap in a staggered cascade.
            sequence.addDelay(120);
            // A separate popup is created for each element from the single "aog.win_panel_popup"
            // prototype.
            final Animation popup = popupAnim.createAnimation(element);
            // The id is checked for null first; only the message container also starts the front
            // shine sprite.
            if (element.getId() != null && element.getId().equals("aog_win_msg_container")) {
                sequence.addAction(new Runnable() {
                    @Override
                    public void run() {
                        frontWinShine.startSpriteAnimation();
                        popup.start();
                    }
                });
            } else {
                sequence.addAction(new Runnable() {
                    @Override
                    public void run() {
                        popup.start();
                    }
                });
            }
        }
        return sequence;
    }

    /**
     * Shows the sprite, plays its sprite animation, and hides it again when that animation ends.
     */
    protected Animation showHideAnim(final Sprite toAnim) {
        Animation.Sequence sequence = new Animation.Sequence();
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                toAnim.setVisible(true);
            }
        });
        sequence.add(toAnim.getSpriteAnimation().createAnimation(toAnim));
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                toAnim.setVisible(false);
            }
        });
        return sequence;
    }

    protected Animation coinTranslateAnimation(Widget coin, IPoint2D to, int duration) {
        TweenTranslate tweenTranslate = new TweenTranslate();
        tweenTranslate.setToX(new UnitValue(to.x(), Unit.PX));
        tweenTranslate.setToY(new UnitValue(to.y(), Unit.PX));
        tweenTranslate.setDuration(duration);

        Animation.Group coinTranslate = new Animation.Group();
        coinTranslate.add(tweenTranslate.createAnimation(coin));
        coinTranslate.add(Resources.getAnimation("aog.coin_scale").createAnimation(coin));
        // The fly sound is added as an action in the same group as the movement and scaling.
        coinTranslate.add(new Animation.Action(new Runnable() {
            @Override
            public void run() {
                AgeOfGodsSound.AoGCoinFly.play();
            }
        }));
        return coinTranslate;
    }

    protected Animation translateVPortWidget(Widget widget, IPoint2D targetPos, int duration) {
        VPortTranslate vPortTranslate = new VPortTranslate();
        vPortTranslate.setToX(new UnitValue(targetPos.x(), Unit.PX));
        vPortTranslate.setToY(new UnitValue(targetPos.y(), Unit.PX));
        vPortTranslate.setDuration(duration);

        // Moves the widget through its layout position via VPortTranslate, which suits widgets
        // placed inside a ViewPort.
        return vPortTranslate.createAnimation(widget);
    }

    protected static Sound.Ref getPowerSound(int level) {
        return new Sound.Ref("aog_power_" + level);
    }

    // Translates a widget through its layout position instead of its transform
    private class VPortTranslate extends TweenTranslate {
        @Override
        protected void onApply(IPoint2D value) {
            // Writes each tweened point to the layout position, leaving the widget's transform
            // untouched.
            getWidget().setLayoutPos(value.x(), value.y());
        }

        @Override
        protected UnitValue getDefaultX() {
            // Supplies the current layout coordinate as the default, so the default comes from the
            // layout position rather than the transform.
            return new UnitValue(getWidget().getLayoutX(), Unit.PX);
        }

        @Override
        protected UnitValue getDefaultY() {
            return new UnitValue(getWidget().getLayoutY(), Unit.PX);
        }

        @Override
        public TweenTranslate copy() {
            // Returning a VPortTranslate keeps copies on the layout-position behaviour instead of
            // falling back to a plain TweenTranslate.
            return new VPortTranslate().setProto(this);
        }
    }

}
