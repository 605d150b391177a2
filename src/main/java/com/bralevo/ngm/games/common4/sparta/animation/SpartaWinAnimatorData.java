/*
 * Extends the shared win-animation data with two more per-slot widget maps for Sparta. One holds
 * "total_win" symbol animations for every winning slot, and the other holds non-win animations for
 * the remaining slots of a winning payline. Both are filled whenever the base class builds symbol
 * animations for a win, recreated by init and emptied by clear. The toggle section reads the line
 * map and the total-win section reads the total-win map.
 */
package com.bralevo.ngm.games.common4.sparta.animation;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.IUserInterface;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimatorData;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpartaWinAnimatorData extends WinAnimatorData {

    /**
     * Keyed by slot; a slot gets at most one widget per map, because createAnimation skips slots
     * already present.
     */
    protected Map<Slot, Widget> lineAnimations;
    protected Map<Slot, Widget> totalWinAnimations;

    @Override
    public void init(IUserInterface ui) {
        super.init(ui);
        lineAnimations = new HashMap<>();
        totalWinAnimations = new HashMap<>();
    }

    @Override
    protected void createSymbolAnimations(RoundWin win) {
        super.createSymbolAnimations(win);
        createAnimations(win);
    }

    protected void createAnimations(RoundWin win) {
        for (Slot slot : win.getWinningSlots()) {
            createAnimation(slot, totalWinAnimations, "total_win");
        }
        if (win.getLineNumber() > 0) {
            List<Slot> lineSlots = SlotGame.config().getPaylines().get(win.getLineNumber() - 1).getSlots();
            // Winning slots are taken out, so only the line's non-winning slots receive NON_WIN
            // widgets.
            lineSlots.removeAll(win.getWinningSlots());
            for (Slot slot : lineSlots) {
                createAnimation(slot, lineAnimations, SymbolAnimations.Type.NON_WIN.getKey());
            }
        }
    }

    protected void createAnimation(Slot slot, Map<Slot, Widget> animations, String type) {
        // Slots on locked reels are skipped unless the animations config allows animating locked
        // reels.
        if (lockedReels.contains(slot.getX()) && !configuration.getAnimationsConfig().isAnimateLockedReels()) return;

        // A slot already covered by an earlier win keeps its first widget.
        if (animations.containsKey(slot)) return;

        // Lookup goes by the symbol's UI id; a symbol with no animation config, or with no entry
        // for the requested type, gets no widget.
        int uiId = display.getSymbolUIId(slot);
        SymbolAnimations animationsCfg = configuration.getSymbolAnimations().get(uiId);
        if (animationsCfg == null) return;
        SymbolAnimations.Entry cfg = animationsCfg.get(type);
        if (cfg == null) return;

        animations.put(slot, createSymbolAnimation(uiId, slot, cfg));
    }

    @Override
    public void clear() {
        super.clear();
        clearAnimations(lineAnimations);
        clearAnimations(totalWinAnimations);
    }

    public Map<Slot, ? extends Widget> getLineAnimations() {
        return lineAnimations;
    }

    public Map<Slot, ? extends Widget> getTotalWinAnimations() {
        return totalWinAnimations;
    }

}
