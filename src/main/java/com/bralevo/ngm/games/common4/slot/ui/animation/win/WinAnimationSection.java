/*
 * Animation section that carries the `IWinAnimatorData` shared by all win-animation steps.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win;

public abstract class WinAnimationSection extends AnimationSection {

    protected IWinAnimatorData winData;

    public WinAnimationSection(IWinAnimatorData data) {
        winData = data;
    }
}
