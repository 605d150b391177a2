package com.bralevo.ngm.games.dcjackpot.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenPathTranslate;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.utils.concurrent.Handler;

/**
 * Moves a fireball sprite from the centre of a cell to the point (0, 0) in its own coordinates
 * along a curved path, then starts the next animation.
 */
public class FireballAnimation {

    /**
     * Fraction of the stage height (landscape) or width (portrait) added to the curve's control
     * point so the path bows away from the straight line.
     */
    private static final float DEVIATION_COEFFICIENT = 0.3f;// The coefficient of the deviation from the center
    private static final int FIREBALL_TRANSLATE_DURATION = 800;

    private Sprite fireball;
    private Widget cell;

    /**
     * progressTotal is the share of the full path already covered before the current run;
     * progressCurrent is the progress reported by the current run, from 0 to 1.
     */
    private float progressTotal, progressCurrent;
    private Runnable fireballEndAction;
    private Animation.One fireballAnimation;

    public FireballAnimation(Sprite fireball, Widget cell, Animation nextAnimation) {
        this.fireball = fireball;
        this.cell = cell;
        // Runs only when the whole path is covered, so a run stopped midway never hides the
        // fireball or starts the next animation.
        fireballEndAction = new Runnable() {
            @Override
            public void run() {
                fireball.setVisible(false);
                fireball.stopSpriteAnimation();
                nextAnimation.start();
            }
        };
    }

    public void startFireballAnimation() {
        final IPoint2D from = getFireballStartPosition();
        // Places the sprite at the start before the first frame, so nothing is drawn at a stale
        // position when the sprite becomes visible.
        fireball.transform().translateTo(from.x(), from.y(), 0, 0);
        fireballAnimation = (Animation.One) getFireballPathAnimation(from).createAnimation(fireball);
        fireballAnimation.progress(new Handler<Float>() {//save fireball progress
            @Override
            public void handle(Float progress) {
                progressCurrent = progress.floatValue();
            }
        });
        fireballAnimation.then().action(fireballEndAction);// set next end action
        fireballAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                fireball.setVisible(true);
            }
        });
        // The sprite animation keeps running across restarts and is stopped only by the end
        // action.
        fireball.startSpriteAnimation();
        fireballAnimation.start();
    }

    private TweenPathTranslate getFireballPathAnimation(IPoint2D startPos) {
        TweenPathTranslate fireballTranslate = new TweenPathTranslate();

        //calc animation settings
        // duration is calculated depending on the current status of the animation,
        // more, if the animation was just displayed, the duration of the animation at the full duration
        // if the animation was shown at half completion, the animation is performed twice as fast
        fireballTranslate.setDuration((int) (FIREBALL_TRANSLATE_DURATION * (1f - progressTotal)));
        // The path resumes from the share already covered. For example, with progressTotal 0.5 the
        // run goes from 50% to 100% of the path in 400 ms.
        fireballTranslate.setFrom(new UnitValue(progressTotal * 100f, Unit.PERCENT));
        fireballTranslate.setTo(new UnitValue(100f, Unit.PERCENT));

        Path path = new Path();
        path.moveTo(startPos.x(), startPos.y());
        // The control point sits halfway to the target, pushed down in landscape and right in
        // portrait by 30% of that stage dimension.
        if (Stage.orientation().isLandscape()) {
            path.quadTo(startPos.x() / 2f, startPos.y() / 2f + Stage.height() * DEVIATION_COEFFICIENT, 0f, 0f);
        } else {
            path.quadTo(startPos.x() / 2f + Stage.width() * DEVIATION_COEFFICIENT, startPos.y() / 2f, 0f, 0f);
        }
        fireballTranslate.setPath(path);

        return fireballTranslate;
    }

    /**
     * Restarts a running fireball with a path rebuilt from the current layout while keeping the
     * share of the path already covered. It does nothing if no animation is running.
     */
    public void recalculateAnimation() {
        if (fireballAnimation != null && fireballAnimation.isAnimating()) {
            fireballAnimation.stop();
            // There is a check is it necessary run new animation
            // because currentProgress of previous animation can be almost 1 (100% animation duration)
            // but for this animation we should calculate duration between 0 and 1
            progressTotal = progressTotal + progressCurrent * (1 - progressTotal);
            // At 1 or more there is no path left and the duration would be zero or negative, so no
            // new run is started. The end action is then run directly.
            if (progressTotal < 1f) {
                startFireballAnimation();
            } else {
                fireballEndAction.run();
            }
        }
    }

    private IPoint2D getFireballStartPosition() {
        // Clears the old translation first, so the cell centre is mapped into the fireball's
        // untransformed coordinates.
        fireball.transform().setIdentity();
        return cell.localToWidget(fireball, new Point2D(cell.width() / 2f, cell.height() / 2f));
    }

}
