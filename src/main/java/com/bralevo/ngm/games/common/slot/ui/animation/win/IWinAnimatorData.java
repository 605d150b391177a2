package com.bralevo.ngm.games.common.slot.ui.animation.win;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.model.state.IBaseGameState;
import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;
import java.util.Map;

/**
 * What the win animation sections share for one spin: the spin result, the symbol animations of
 * the winning slots, the win frames and the special wins.
 */
public interface IWinAnimatorData {

    /**
     * This is called once per spin; the getters below return what it prepared until clear() runs.
     */
    void prepareData(ISpinResult spinResult);

    void clear();

    List<Slot> getHiddenSlots(Map<Slot, ? extends Widget> animations);

    List<Slot> getHiddenSlots(List<Slot> slots, SymbolAnimations.Type type);

    boolean isNeedHideSymbol(SymbolAnimations.Entry entry);

    boolean isBigWin();

    /**
     * These maps are keyed by Slot, which relies on Slot's equals and hashCode over x and y.
     */
    Map<Slot, ? extends Widget> getWinAnimations();

    Map<Slot, ? extends Widget> getSpecialAnimations();

    Map<RoundWin, List<Rectangle>> getWinFrames();

    List<RoundWin> getSpecialWins();

    ISpinResult getSpinResult();

    UI getUI();

    IBaseGameState getGameState();

    IDisplay getDisplay();
}
