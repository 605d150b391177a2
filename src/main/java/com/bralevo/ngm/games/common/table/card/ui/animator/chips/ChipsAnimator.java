/*
 * Builds the animations that fly bet chips inside the chip animation container, between a bet
 * input chip and a table chip stack, moving along a Bezier path while the chip's size is
 * interpolated. initInternal must run first, because it sets the container, both path strategies
 * and the duration from the animations config. placeBet and both undoBet entry points convert
 * scene positions into container coordinates and pass them to moveChip. moveChip prepares the
 * widget, builds the translate-and-scale animation and attaches a handler that adds the chip on
 * start and removes it on end or cancel.
 */
package com.bralevo.ngm.games.common.table.card.ui.animator.chips;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.core.utils.BezierStrategy;
import com.bralevo.ngm.games.common.core.utils.LinearStrategy;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.config.item.AnimationsConfig;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.ui.animation.LinearChipsAnimation;
import com.bralevo.ngm.games.common.table.card.ui.animator.BaseAnimator;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.card.ui.utils.ChipsSorter;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.RouletteGoldenChip;
import com.bralevo.ngm.games.common.table.ui.widget.Chip;
import com.bralevo.ngm.games.common.table.ui.widget.ChipStack;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class ChipsAnimator extends BaseAnimator implements IChipsAnimator {

    /**
     * Container every flying chip is added to during its animation; all from/to points are
     * converted into its local coordinates.
     */
    protected Pane parent;

    protected BezierStrategy bezierStrategy;
    protected LinearStrategy linearStrategy;

    protected final Settings settings = GameContext.settings();

    protected int animationDuration;

    @Override
    protected void initInternal(final BjView view, final DynamicFactory<IAnimator> factory) {
        parent = view.chipAnimationContainer();
        AnimationsConfig animationsConfig = (AnimationsConfig) BjGame.configItem("animations");

        // The Bezier coefficient from config shapes the arc of the chip's flight path, sampled in
        // createTranslateAnimation.
        bezierStrategy = new BezierStrategy(animationsConfig.getBezierCoefficient());
        linearStrategy = new LinearStrategy();

        // Raw duration used by createTranslateAnimation; getMoveChipDuration reports it, or 0 in
        // turbo mode.
        animationDuration = animationsConfig.getChipsAnimationDuration();
    }

    @Override
    public Chip createChip(final ChipData data) {
        // Golden chips get their own widget type, whose amount label moveChip hides during flight;
        // the value is narrowed to a long for both widget types.
        return data.isGolden() ? new RouletteGoldenChip(data.getValue().longValue(), 0) : new Chip(data.getValue().longValue());
    }

    @Override
    public Chip createChip(final BetUnit unit) {
        // Builds a single widget for the whole bet via the sorter's top chip of the bet unit's
        // absolute amount.
        return ChipsSorter.getTopChip(EngineModel.absBetUnit(unit));
    }

    @Override
    public Animation placeBet(final Chip inputChip, final ChipStack targetChips, final Chip animated, final Runnable endAction) {
        // The input chip's own origin is taken to scene space and then into the container, so both
        // endpoints share one coordinate system.
        IPoint2D from = parent.sceneToLocal(inputChip.localToScene(Point2D.ZERO));
        IPoint2D to = parent.sceneToLocal(targetChips.getTopChipPosition());
        IPoint2D startSize = inputChip.prefSizeProperty().getValue();
        IPoint2D endSize = targetChips.getChipSize();
        return moveChip(from, to, animated, startSize, endSize, endAction);
    }

    @Override
    public Animation clearBet(final Chip window, final ChipStack chip) {
        // Clearing flies the stack's existing top chip widget back, rather than building a new one
        // as the BetUnit overload does.
        return undoBet(window, chip, chip.getTopChip());
    }

    @Override
    public Animation undoBet(final Chip window, final ChipStack chip, final BetUnit bet) {
        return undoBet(window, chip, ChipsSorter.getTopChip(bet));
    }

    /**
     * Mirror of placeBet: the flight starts at the stack's top chip and ends at the input chip,
     * shrinking or growing from stack chip size to the input chip's preferred size, with no end
     * action.
     */
    protected Animation undoBet(final Chip window, final ChipStack chip, final Widget animated) {
        IPoint2D from = parent.sceneToLocal(chip.getTopChipPosition());
        IPoint2D to = parent.sceneToLocal(window.localToScene(Point2D.ZERO));
        IPoint2D startSize = chip.getChipSize();
        IPoint2D endSize = window.getPrefSize();
        return moveChip(from, to, animated, startSize, endSize, null);
    }

    @Override
    public Animation getLinearChipsAnimation(final IPoint2D position, final IPoint2D destination, final BetUnit betUnit, final boolean isClearAnim,
                                             final Runnable startAction, final Runnable endAction) {
        // The chips animation receives the raw position, while the tween below runs between
        // container-local points over the turbo-aware duration.
        LinearChipsAnimation chipsAnimation = new LinearChipsAnimation(position, parent, betUnit, isClearAnim, startAction, endAction);
        return new Animation.Two(chipsAnimation)
                .from(parent.sceneToLocal(position))
                .to(parent.sceneToLocal(destination))
                .in(getMoveChipDuration());
    }

    @Override
    public int getMoveChipDuration() {
        // Turbo mode collapses the duration to 0; otherwise it is the configured value, e.g. 400
        // stays 400.
        return settings.isTurbo() ? 0 : animationDuration;
    }

    protected Animation moveChip(final IPoint2D from, final IPoint2D to, final Widget chip, final IPoint2D startSize, final IPoint2D endSize, final Runnable endAction) {
        // With nothing to animate the end action still runs at once and null is returned, so
        // callers must accept a null Animation.
        if(chip == null){
            if (endAction != null) {
                endAction.run();
            }
            return null;
        }

        // golden chips fly without their amount label
        if (chip instanceof ParentWidget && chip instanceof RouletteGoldenChip) {
            for (final Widget child : ((ParentWidget) chip).getChildren()) {
                if (child.getId() != null && "golden_chip_amount".equals(child.getId())) {
                    child.setVisible(false);
                }
            }
        }

        // Unmanaged and relocated to 0,0 so that the transform's translation alone sets the
        // on-screen position; resizing to startSize makes later scale factors relative to that
        // size.
        chip.setManaged(false);
        chip.relocate(0, 0);
        chip.resize(startSize.x(), startSize.y());

        Animation animation = createTranslateAnimation(from, to, chip, startSize, endSize);
        AnimationHandler animationHandler = createAnimationHandler(from, chip, endAction);
        animation.setAnimationHandler(animationHandler);
        return animation;
    }

    protected Animation createTranslateAnimation(final IPoint2D from, final IPoint2D to, final Widget chip, final IPoint2D startSize, final IPoint2D endSize) {
        Animation.Value valueAnim = new Animation.Value() {
            @Override
            public void set(final float p) {
                IPoint2D position = bezierStrategy.get(from, to, p);
                chip.transform().setTranslation(position.x(), position.y());

                IPoint2D targetSize = linearStrategy.get(startSize, endSize, p);
                // Scale is the interpolated size over startSize: if the strategy yields 50x50 for
                // a 40x40 start, the scale is 1.25 on both axes.
                float scaleX = targetSize.x() / startSize.x();
                float sclaleY = targetSize.y() / startSize.y();
                chip.transform().setScale(scaleX, sclaleY);
            }
        };

        // Drives p to 1 over the raw configured duration and feeds each value to set() above.
        return new Animation.One(valueAnim).to(1).in(animationDuration);
    }

    protected AnimationHandler createAnimationHandler(final IPoint2D from, final Widget chip, final Runnable endAction) {
        return new AnimationHandler() {
            @Override
            public void onStart() {
                // The chip joins the container only when the animation actually starts, and is
                // placed at the start point before the first frame.
                parent.addChildren(chip);
                chip.setVisible(true);
                chip.transform().setTranslation(from.x(), from.y());
            }

            @Override
            public void onEnd() {
                // Hiding and detaching on end means one chip widget never stays in the container
                // after its flight.
                chip.setVisible(false);
                chip.removeFromParent();
                if (endAction != null) {
                    endAction.run();
                }
            }

            @Override
            public void onCancel() {
                // Cancelling is treated exactly like finishing, so the chip is removed and the end
                // action still runs.
                onEnd();
            }
        };
    }
}
