/*
 * Plays the jackpot and win animations for the AgeOfGodsView. Each public method builds its own
 * sequence or group of animations and starts it at once. A coin flies to a point on the jackpot
 * bar, and the bar, the point and their splashes then react together. On a jackpot win, power
 * icons pop up and converge on the centre of a viewport. A win panel appears with its elements
 * popping in one after another. The only state shared between calls is the jackpot bar animation,
 * which each new coin landing stops and replaces.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.ui.animation.tween.VportTranslate;
import com.bralevo.ngm.games.common.core.ui.view.AgeOfGodsView;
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

public class AgeOfGodsAnimationHelper {

    /**
     * The latest jackpot bar animation. It is kept so the next coin landing can stop it before
     * building a new one, which stops two bar tweens from fighting over the same transform.
     */
    protected Animation jackpotBarScale;
    protected AgeOfGodsView view;

    public AgeOfGodsAnimationHelper(AgeOfGodsView view) {
        this.view = view;
    }

    /**
     * The steps run in this order: the coin sprite spins, there is a 400 ms pause, and the coin
     * flies for 400 ms to the bar point. The coin is then hidden, the point is shown and a level
     * sound plays. The landing group follows, then the transform reset on a loss, and the callback
     * runs last, only after everything has played.
     */
    public void animateCoinSelection(final Sprite coin, final Pane jpBar, final Pane jpBarPoint,
                                     final boolean isWin, final int level, final Runnable callback) {
        Animation.Sequence coinAnim = new Animation.Sequence();

        coinAnim.addAction(new Runnable() {
            @Override
            public void run() {
                coin.startSpriteAnimation();
            }
        });

        coinAnim.addDelay(400);
        // The bar point's scene position is read here, while the sequence is being built. If the
        // layout moves during the 400 ms delay, the coin still flies to the old spot.
        coinAnim.add(coinTranslateAnimation(coin, jpBarPoint.localToScene(Point2D.ZERO), 400));
        coinAnim.addAction(new Runnable() {
            @Override
            public void run() {
                coin.stopSpriteAnimation();
                coin.setVisible(false);
                jpBarPoint.setVisible(true);
                // The sound is picked by name from the level, so level 3 plays "aog_power_3".
                getPowerSound(level).play();

                if (isWin) {
                    SoundSet.AoGAmbient.stop();
                    SoundSet.AoGWinBell.play();
                }
            }
        });

        coinAnim.add(coinLandingAnim(jpBar, jpBarPoint, isWin));

        // On a loss the bar is reset to an unscaled transform once its tween ends. On a win the
        // bar keeps the final state of the win popup animation.
        if (!isWin) {
            coinAnim.addAction(new Runnable() {
                @Override
                public void run() {
                    jpBar.transform().setIdentity();
                }
            });
        }

        if (callback != null) {
            coinAnim.addAction(callback);
        }

        coinAnim.start();
    }

    /**
     * Plays the point splash, the bar highlight, the bar scale and, on a win, the bar splash all
     * at the same time. It depends on the bar having a child "highlighted" and the point having a
     * "point_splash" sprite. The win animation is loaded from resources, while the loss animation
     * is the bar's own tween.
     */
    protected Animation coinLandingAnim(Pane jpBar, Pane jpPoint, boolean isWin) {
        if (jackpotBarScale != null) {
            jackpotBarScale.stop();
        }
        if (!isWin) {
            jackpotBarScale = jpBar.getTweenAnimation().createAnimation(jpBar);
        } else {
            jackpotBarScale = Resources.getAnimation("aog.jp_bar_popup.win").createAnimation(jpBar);
        }
        final Widget highlighted = (Widget) jpBar.lookup("highlighted");

        Animation.Group group = new Animation.Group();
        group.add(showHideAnim((Sprite) jpPoint.lookup("point_splash")));
        group.add(highlighted.getTweenAnimation().createAnimation(highlighted));
        group.add(jackpotBarScale);
        if (isWin) {
            group.add(showHideAnim((Sprite) jpBar.lookup("bar_splash")));
        }
        return group;
    }

    /**
     * The congratulations action runs first. Then every icon's highlight and the icon itself pop
     * up together. After that, every icon moves over 250 ms to the same centred spot. Each icon is
     * added to the power animation viewport before its animations are created. The callback runs
     * after the moves finish.
     */
    public void jackpotWinAnimation(final List<Pane> powerIcons, Runnable callback) {
        ViewPort animationContainer = view.powerAnimContainer();
        Animation.Sequence jackpotWinSequence = new Animation.Sequence();
        Animation.Group iconPopupAnim = new Animation.Group();
        Animation.Group iconClash = new Animation.Group();

        jackpotWinSequence.add(congratulationsAnim());
        for (Pane powerIcon : powerIcons) {
            animationContainer.addChildren(powerIcon);

            ImageRegion highlighted = (ImageRegion) powerIcon.lookup("highlighted");
            iconPopupAnim.add(highlighted.getTweenAnimation().createAnimation(highlighted));
            iconPopupAnim.add(powerIcon.getTweenAnimation().createAnimation(powerIcon));

            // This centres the icon in the container's base size. For a base of 800x600 and an
            // icon of 200x100, the target is (300, 250).
            Point2D targetPos = new Point2D((animationContainer.getBase().x() - powerIcon.getPrefSize().x()) / 2,
                    (animationContainer.getBase().y() - powerIcon.getPrefSize().y()) / 2);

            iconClash.add(translateVPortWidget(powerIcon, targetPos, 250));
        }

        jackpotWinSequence.add(iconPopupAnim);
        jackpotWinSequence.add(iconClash);

        if (callback != null) {
            jackpotWinSequence.addAction(callback);
        }

        jackpotWinSequence.start();
    }

    /**
     * Wraps the work in an instant action, so the info message and the time-left container are
     * hidden only when the sequence reaches this step, not when it is built.
     */
    protected Animation congratulationsAnim() {
        final ImageRegion congratulations = view.congratulationsLabel();

        Animation congratulationsAnim = new Animation.Action(new Runnable() {
            @Override
            public void run() {
                view.infoMsg().setVisible(false);
                view.timeLeftContainer().setVisible(false);
                congratulations.setVisible(true);
                congratulations.startTweenAnimation();
            }
        });

        return congratulationsAnim;
    }

    /**
     * Looks up the "light_sweep" sprite and passes times to its sprite animation before starting
     * it.
     */
    public void sweepCoinContainer(Pane toSweep, int times) {
        Sprite sweep = (Sprite) toSweep.lookup("light_sweep");
        sweep.getSpriteAnimation().createAnimation(sweep, times).start();
    }


    /**
     * The panel tween, the one-shot firework and the staggered text all start together.
     */
    public void winPanelAppearAnim(Widget winPanel) {
        Animation.Group group = new Animation.Group();
        group.add(winPanel.getTweenAnimation().createAnimation(winPanel));
        group.add(showHideAnim(view.winPanelFirework()));
        group.add(winTextAppearAnim());
        group.start();
    }

    /**
     * Each win element waits 120 ms after the previous one, then its popup is started. With three
     * elements, the popups start at 120, 240 and 360 ms. The actions only trigger the popups, so
     * they overlap. All popups come from the same resource template, created once per element
     * before the sequence runs.
     */
    protected Animation winTextAppearAnim() {
        final Sprite frontWinShine = view.frontWinShine();
        final TweenAnimation popupAnim = Resources.getAnimation("aog.win_panel_popup");
        final Animation.Sequence sequence = new Animation.Sequence();

        for (final Widget element : view.winElements()) {
            sequence.addDelay(120);
            final Animation popup = popupAnim.createAnimation(element);

            // The id is checked for null first because elements without an id are allowed. Only
            // the message container also starts the front shine.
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
     * Shows the sprite only while its sprite animation plays and hides it again when it ends.
     */
    protected Animation showHideAnim(final Sprite toAnim) {
        final Animation.Sequence sequence = new Animation.Sequence();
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

    /**
     * The move goes to an absolute pixel position. It is grouped with the shared coin scale
     * animation and the fly sound, so the sound plays as the flight begins.
     */
    protected Animation coinTranslateAnimation(Widget coin, IPoint2D to, int duration) {
        TweenTranslate tweenTranslate = new TweenTranslate();
        tweenTranslate.setToX(new UnitValue(to.x(), Unit.PX));
        tweenTranslate.setToY(new UnitValue(to.y(), Unit.PX));
        tweenTranslate.setDuration(duration);

        Animation.Group coinTranslate = new Animation.Group();
        coinTranslate.add(tweenTranslate.createAnimation(coin));
        coinTranslate.add(Resources.getAnimation("aog.coin_scale").createAnimation(coin));
        coinTranslate.add(new Animation.Action(new Runnable() {
            @Override
            public void run() {
                SoundSet.AoGCoinFly.play();
            }
        }));
        return coinTranslate;
    }

    /**
     * Same as the coin move but uses VportTranslate, with no scale or sound.
     */
    protected Animation translateVPortWidget(Widget widget, IPoint2D targetPos, int duration) {
        VportTranslate vPortTranslate = new VportTranslate();
        vPortTranslate.setToX(new UnitValue(targetPos.x(), Unit.PX));
        vPortTranslate.setToY(new UnitValue(targetPos.y(), Unit.PX));
        vPortTranslate.setDuration(duration);

        return vPortTranslate.createAnimation(widget);
    }

    /**
     * Builds a fresh sound reference each call, named by concatenating the level onto
     * "aog_power_".
     */
    protected static Sound.Ref getPowerSound(int level) {
        return new Sound.Ref("aog_power_" + level);
    }
}
