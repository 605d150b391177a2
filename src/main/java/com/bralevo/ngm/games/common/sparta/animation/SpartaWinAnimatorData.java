/*
 * Builds and tracks the overlay widgets that animate symbols for each round win. For a payline
 * win, createSymbolAnimations puts a line-symbol widget on each payline slot outside the win and a
 * win-symbol widget on each winning slot; other wins get only win-symbol widgets. Each widget is a
 * region whose background is the shown symbol's slice plus a suffix from the Sparta config. Each
 * one is added to the symbol animator's scene and kept in a slot-keyed map so that win sections
 * can fetch it per slot. clear empties the line map along with the parent's state.
 */
package com.bralevo.ngm.games.common.sparta.animation;

import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.games.common.sparta.project.SpartaGame;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SpartaWinAnimatorData extends the WinAnimatorData class and
 * additionally creates and clears the animations of the non-winning slots of winning lines.
 */
public class SpartaWinAnimatorData extends WinAnimatorData {
    /**
     * Map of connected Slots and their animations of line slot.
     */
    protected Map<Slot, Widget> lineAnimations = new HashMap<>();

    /**
     * Tween animations looked up once at construction from the configured tween keys; every widget
     * of a kind is given this same instance.
     */
    protected TweenAnimation winSymbolAnim;
    protected TweenAnimation lineSymbolAnim;

    public SpartaWinAnimatorData(UI ui) {
        super(ui);
        winSymbolAnim = Resources.getAnimation(SpartaGame.config().getTweenKeys().getWinSymbol());
        lineSymbolAnim = Resources.getAnimation(SpartaGame.config().getTweenKeys().getLineSymbol());
    }

    @Override
    public void prepareData(ISpinResult spinResult){
        super.prepareData(spinResult);
        //here you can add custom data filling
    }

    @Override
    protected void createSymbolAnimations(RoundWin win) {
        if (win.getLineNumber() > 0) {
            List<Slot> lineSlots = SlotGame.config().getPaylines().get(win.getLineNumber() - 1).getSlots();
            lineSlots.removeAll(win.getWinningSlots());//line symbol must not be placed on winning slots
            createSpartaAnimations(lineAnimations, lineSlots, lineSymbolAnim, SpartaGame.config().getLineSymbolSuffix());
        }
        createSpartaAnimations(winAnimations, win.getWinningSlots(), winSymbolAnim, SpartaGame.config().getWinSymbolSuffix());
    }

    protected void createSpartaAnimations(Map<Slot, Widget> target, List<Slot> slots, TweenAnimation anim, String suffix) {
        for (int i = 0; i < slots.size(); i++) {
            // A slot already in the map keeps its first widget, so a slot shared by several wins
            // gets one widget per map.
            if (!target.containsKey(slots.get(i))) {
                Widget widget = getRegionToAnim(slots.get(i), suffix);
                widget.setAnimation(anim);
                target.put(slots.get(i), widget);
                ui.getSymbolAnimator().addToScene(widget, slots.get(i), true);
            }
        }
    }

    /**
     * Creates the animation region of the slot, using as background the symbol image
     * with the given suffix in its id.
     */
    public Region getRegionToAnim(Slot slot, String regionSuffix) {
        Region widget = Widgets.createAndSetupWidget("line_symbol");
        // The symbol shown at the slot is read from the display, and its slice id is combined with
        // the suffix.
        widget.setBackground(new Background(getSymbolSlice(SlotGame.config().getSymbols().get(display.getSymbolUIId(slot)).getSliceId(), regionSuffix)));

        return widget;
    }

    public Slice getSymbolSlice(String sliceId, String suffix) {
        // For a slice id sym and suffix _win the lookup is sym_win. If that slice is absent or not
        // ready, the plain id is used, and that result is returned without a further check.
        String symbolSliceId = sliceId.concat(suffix);
        Slice slice = Resources.slice(symbolSliceId);
        if (slice == null || !slice.isReady()) {
            Logger.debug("Symbol slice [".concat(symbolSliceId).concat("] is not found or not loaded, use default"));
            slice = Resources.slice(sliceId);
        }
        return slice;
    }

    @Override
    public void clear() {
        super.clear();
        clearAnimations(lineAnimations);
    }

    public Map<Slot, ? extends Widget> getLineAnimations() {
        return lineAnimations;
    }
}
