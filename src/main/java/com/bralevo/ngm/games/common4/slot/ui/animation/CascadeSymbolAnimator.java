/*
 * Runs the reel-stop symbol animation on cascade reels one symbol at a time, as each symbol bumps
 * into place, instead of once when the whole reel stops. The constructor subscribes to bump events
 * on every cascade reel. Each event resolves the symbol's REEL_STOP animation settings and passes
 * them to animateSymbolStop.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.games.common4.slot.utils.SlotUtils;
import com.bralevo.utils.concurrent.Handler;

public class CascadeSymbolAnimator extends SymbolAnimator {

    /**
     * Only reels that are CascadeReel instances get a bump handler; other reels in the list are
     * skipped.
     */
    public CascadeSymbolAnimator(IBaseMainView ui) {
        super(ui);
        for (int i = 0; i < reels.size(); i++) {
            if (reels.get(i) instanceof CascadeReel) {
                // The loop counter is copied into a final local so the anonymous handler can
                // capture the reel index.
                final int index = i;
                reels.get(i).addEventHandler(CascadeReel.SymbolBumpEvent.class, new Handler<CascadeReel.SymbolBumpEvent>() {
                    @Override
                    public void handle(CascadeReel.SymbolBumpEvent event) {
                        animateSymbolBump(index, event.getPosition());
                    }
                });
            }
        }
    }

    /**
     * Left empty, so stopping a reel starts no symbol animation here; the bump handlers wired in
     * the constructor do that work.
     */
    @Override
    public void animateSymbolsOnReelStop(int reelIndex) {
        // Do nothing here
    }

    /**
     * Runs reel stop animation for the symbol that bumped at the given reel position.
     */
    protected void animateSymbolBump(int reelIndex, int position) {
        CascadeReel r = (CascadeReel) reels.get(reelIndex);
        // The event position goes through adaptPosition before it indexes the displayed symbols,
        // but the Slot built below keeps the unadapted position.
        CascadeReel.CascadeSymbol sym = r.getDisplayedSymbols().get(r.adaptPosition(position));
        int uiId = sym.getSymbolId();
        int payoutId = SlotUtils.getSymbolPayoutId(uiId);
        SymbolAnimations.Entry animConfig = null;
        // Searching for specific animation for the current symbol
        if (config.getSymbolAnimations().containsKey(uiId)) {
            animConfig = config.getSymbolAnimations().get(uiId).get(SymbolAnimations.Type.REEL_STOP);
        }
        // If not found, but we have generic animation, use it:
        if (animConfig == null && config.getSymbolAnimations().containsKey(-1)) {
            animConfig = config.getSymbolAnimations().get(-1).get(SymbolAnimations.Type.REEL_STOP);
        }
        // Nothing is animated unless an entry was found and it carries an id.
        if (animConfig != null && animConfig.getId() != null) {
            animateSymbolStop(uiId, payoutId, new Slot(reelIndex, position), animConfig);
        }
    }


}
