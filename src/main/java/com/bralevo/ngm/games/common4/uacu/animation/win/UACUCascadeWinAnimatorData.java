/*
 * Win animator data that also builds an explosion animation widget for each winning slot. These
 * are created from the symbol's "explosion" animation entry whenever the win animations are
 * prepared, and are cleared together with the other animations.
 */
package com.bralevo.ngm.games.common4.uacu.animation.win;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.ui.IUserInterface;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimatorData;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.HashMap;
import java.util.Map;

public class UACUCascadeWinAnimatorData extends WinAnimatorData {

    public static final String EXPLOSION_ANIMATION_KEY = "explosion";

    protected Map<Slot, Widget> explosionAnimations;

    @Override
    public void init(IUserInterface ui) {
        super.init(ui);
        // Each init gives the data a fresh map, which must exist before clear or
        // prepareWinAnimation use it.
        explosionAnimations = new HashMap<Slot, Widget>();
    }

    @Override
    public void clear() {
        super.clear();
        clearAnimations(explosionAnimations);
    }

    @Override
    protected void prepareWinAnimation() {
        super.prepareWinAnimation();
        // Explosions are built after the base preparation, because they are keyed on the slots it
        // puts into winAnimations.
        createExplosionAnimations();
    }

    /**
     * Slots whose symbol has no animation config, or no "explosion" entry, get no explosion
     * widget, so the map can hold fewer slots than winAnimations.
     */
    protected void createExplosionAnimations() {
        for (Slot position : winAnimations.keySet()) {
            int uiId = display.getSymbolUIId(position);
            SymbolAnimations animations = configuration.getSymbolAnimations().get(uiId);
            if (null != animations) {
                SymbolAnimations.Entry cfg = animations.get(EXPLOSION_ANIMATION_KEY);
                if (null != cfg) {
                    explosionAnimations.put(position, createSymbolAnimation(uiId, position, cfg));
                }
            }
        }
    }

    /**
     * Returns the live map rather than a copy.
     */
    public Map<Slot, ? extends Widget> getExplosionAnimations() {
        return explosionAnimations;
    }
}
