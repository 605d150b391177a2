/*
 * Animates a copy of a bet as a chip stack moving over a pane, with optional callbacks at start
 * and end. The framework feeds positions to set. init runs the start callback, then places, sizes
 * and shows the stack and adds it to the pane. finish clears and detaches the stack, plays a
 * landing sound and runs the end callback.
 */
package com.bralevo.ngm.games.common.table.card.ui.animation;

import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.card.ui.widget.chip.BjChipStack;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class LinearChipsAnimation implements Animation.Target<IPoint2D> {

    protected final BjChipStack chipStack;

    protected final IPoint2D from;
    protected final Pane parent;
    protected final boolean onChip;
    protected final Runnable startHandler;
    protected final Runnable endHandler;

    public LinearChipsAnimation(IPoint2D from, Pane parent, BetUnit betUnit, boolean onChip, Runnable startHandler, Runnable endHandler) {
        this.from = from;
        this.parent = parent;
        this.onChip = onChip;
        this.startHandler = startHandler;
        this.endHandler = endHandler;
        // The stack comes from the overridable createChipStack, so subclasses can supply a
        // different stack type.
        chipStack = createChipStack();
        chipStack.setBet(betUnit.createCopy());
    }

    protected BjChipStack createChipStack() {
        return new BjChipStack();
    }

    @Override
    public void init(Animation animation, float time) {
        if (startHandler != null) {
            startHandler.run();
        }
        // The start point is given in the pane's local coordinates and is converted to scene
        // coordinates before use.
        IPoint2D sceneFrom = parent.localToScene(from.x(), from.y());
        chipStack.transform().setTranslation(sceneFrom.x(), sceneFrom.y());
        chipStack.setUniformSize(parent.sizeProperty().getValue());

        chipStack.setVisible(true);
        parent.addChildren(chipStack);
    }

    @Override
    public void set(IPoint2D value) {
        chipStack.transform().setTranslation(value.x(), value.y());
    }

    @Override
    public void finish(Animation animation, float time) {

        chipStack.clear();
        chipStack.removeFromParent();

        (onChip ? TableSound.ChipOnChip : TableSound.ChipOnTable).play(Sound.IF_POOL_INACTIVE);

        // A null end handler is skipped, just as a null start handler is in init.
        if (endHandler != null) {
            endHandler.run();
        }
    }
}
