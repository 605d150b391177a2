/*
 * Base for sections that run a fixed list of widgets together: the widgets start after the
 * parent's start and stop before the parent's finish. Subclasses supply isActive and any further
 * behaviour.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public abstract class GroupAnimation extends WinAnimationSection {

    protected List<? extends Widget> animatios;

    public GroupAnimation(IWinAnimatorData data, List<? extends Widget> animatios) {
        super(data);
        this.animatios = animatios;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        UI.startAnimations(animatios, -1);
    }

    @Override
    protected void finishAnimation() {
        UI.stopAnimations(animatios);
        super.finishAnimation();
    }

}
