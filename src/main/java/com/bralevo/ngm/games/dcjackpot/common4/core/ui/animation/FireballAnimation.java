/*
 * Flies a fireball sprite along a quadratic curve from the centre of a cell to the sprite's own
 * untransformed position, then hides it, stops its frame animation and starts the animation that
 * follows. Progress is recorded while the flight runs. recalculateAnimation can then stop the
 * flight and start a fresh one that covers only the remaining share, with positions computed
 * again. progressTotal carries over between these runs, so each restart continues the same flight
 * rather than beginning a new one.
 */
package com.bralevo.ngm.games.dcjackpot.common4.core.ui.animation;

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

public class FireballAnimation {

    /**
     * Fraction of the stage height (landscape) or width (portrait) added to the curve's control
     * point to bend the flight.
     */
    private static final float DEVIATION_COEFFICIENT = 0.3f;
    /**
     * Duration in ms of a full flight; a restarted run gets only the share that is still left.
     */
    private static final int FIREBALL_TRANSLATE_DURATION = 800;

    private Sprite fireball;
    private Widget cell;
    private Animation.One fireballAnimation;
    private Runnable fireballEndAction;
    /**
     * Last progress reported for the current run, read as the fraction of that run already done.
     */
    private float progressCurrent;
    /**
     * Fraction of the whole flight done by all earlier, interrupted runs; it starts at 0 and only
     * grows.
     */
    private float progressTotal;

    public FireballAnimation(final Sprite fireball, final Widget cell,
                             final Animation nextAnimation) {
        this.fireball = fireball;
        this.cell = cell;
        this.fireballEndAction = new Runnable() {
            @Override
            public void run() {
                fireball.setVisible(false);
                fireball.stopSpriteAnimation();
                nextAnimation.start();
            }
        };
    }

    /**
     * Builds a new animation on each call, so recalculateAnimation can call it again after a stop.
     */
    public void startFireballAnimation() {
        IPoint2D from = getFireballStartPosition();
        // Places the sprite at the start point so the first frame is not drawn at its old spot.
        fireball.transform().translateTo(from.x(), from.y(), 0f, 0f);

        fireballAnimation = (Animation.One) getFireballPathAnimation(from).createAnimation(fireball);
        fireballAnimation.progress(new Handler<Float>() {
            @Override
            public void handle(Float progress) {
                progressCurrent = progress;
            }
        });

        // Chained after the tween, so the end action runs only when a run completes.
        fireballAnimation.then().action(fireballEndAction);

        // The sprite is shown only once the tween starts, which keeps it hidden at its layout
        // position until then.
        fireballAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                fireball.setVisible(true);
            }
        });
        fireball.startSpriteAnimation();
        fireballAnimation.start();
    }

    private TweenPathTranslate getFireballPathAnimation(IPoint2D startPos) {
        TweenPathTranslate fireballTranslate = new TweenPathTranslate();
        // With progressTotal 0.25 the run lasts 600 ms and starts 25% along the path.
        fireballTranslate.setDuration((int) (FIREBALL_TRANSLATE_DURATION * (1 - progressTotal)));
        fireballTranslate.setFrom(new UnitValue(progressTotal * 100, Unit.PERCENT));
        fireballTranslate.setTo(new UnitValue(100f, Unit.PERCENT));

        Path path = new Path();
        path.moveTo(startPos.x(), startPos.y());
        // The control point sits halfway to the origin and is pushed out by 30% of the stage size,
        // so the curve bends down in landscape and sideways in portrait.
        if (Stage.orientation().isLandscape()) {
            path.quadTo(
                startPos.x() / 2,
                startPos.y() / 2 + Stage.height() * DEVIATION_COEFFICIENT,
                0,
                0);
        } else {
            path.quadTo(
                startPos.x() / 2 + Stage.width() * DEVIATION_COEFFICIENT,
                startPos.y() / 2,
                0,
                0);
        }
        fireballTranslate.setPath(path);
        return fireballTranslate;
    }

    public void recalculateAnimation() {
        // Does nothing unless a flight is running.
        if (fireballAnimation != null && fireballAnimation.isAnimating()) {
            fireballAnimation.stop();
            // The current run's progress counts only toward the part that was left; e.g. total
            // 0.25 and current 0.5 give 0.25 + 0.5 × 0.75 = 0.625.
            progressTotal += progressCurrent * (1 - progressTotal);
            // Once the whole flight is covered, no new run is started and the end action is run
            // directly.
            if (progressTotal < 1) {
                startFireballAnimation();
            } else {
                fireballEndAction.run();
            }
        }
    }

    /**
     * The transform is reset first so the cell centre is mapped against the untransformed sprite;
     * any leftover translation would otherwise shift the start point.
     */
    private IPoint2D getFireballStartPosition() {
        fireball.transform().setIdentity();
        return cell.localToWidget(fireball, new Point2D(cell.width() / 2, ((cell.height()) / 2)));
    }
}
