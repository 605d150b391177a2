package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

/**
 * This section loops every prepared win animation at once and hides the reel symbols under them
 * until it finishes.
 */
public class AllSymbolsAnimation extends WinAnimationSection {

    /**
     * Null except between start and finish; it holds the slots whose symbols must be shown again.
     */
    protected List<Slot> hidden;

    public AllSymbolsAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        // In turbo mode this section only plays for big wins. It also needs at least one prepared
        // win animation.
        return SlotGame.config().getAnimationsConfig().isAnimateAllSymbols()
                && winData.getWinAnimations().size() > 0
                && (!SlotGame.settings().isTurbo() || winData.isBigWin());
    }

    @Override
    public void startAnimation() {
        super.startAnimation();

        for (Widget animation : winData.getWinAnimations().values()) {
            animation.setVisible(true);
            // The animation repeats until finishAnimation stops it.
            animation.repeatAnimation();
        }

        // Symbols are hidden only after their animations are made visible, so no cell is briefly
        // left empty.
        hidden = winData.getHiddenSlots(winData.getWinAnimations());
        winData.getUI().getReelsController().hideSymbols(hidden);
    }

    @Override
    protected void finishAnimation() {
        for (Widget animation : winData.getWinAnimations().values()) {
            animation.stopAnimation();
            animation.setVisible(false);
        }

        // The null check stops finish from showing symbols twice, or showing them before the
        // animation has started.
        if (hidden != null) {
            winData.getUI().getReelsController().showSymbols(hidden);
            hidden = null;
        }

        // super runs last, so the section ends only after the symbols are back.
        super.finishAnimation();
    }

}
