/*
 * Base for sections that run a given list of animation widgets. The widgets start after the base
 * start and stop before the base finish, and isActive is not overridden here.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public abstract class GroupAnimation extends WinAnimationSection {

    protected List<? extends Widget> animatios;

    public GroupAnimation(IWinAnimatorData winData, List<? extends Widget> animatios) {
        super(winData);
        this.animatios = animatios;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();

        SymbolAnimator.startAnimations(animatios);
    }

    @Override
    protected void finishAnimation() {
        // Stopped before super.finishAnimation, the reverse of the start order.
        SymbolAnimator.stopAnimations(animatios);

        super.finishAnimation();
    }
}
