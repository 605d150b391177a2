package com.bralevo.ngm.games.common4.slot.ui.animation.win;

import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.ui.IUserInterface;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * What the win animation sections share for one spin: the spin result, the symbol animations of
 * the winning slots, the win frames and the special wins.
 */
public interface IWinAnimatorData {

    /**
     * Fills the shared data from this spin's result for the sections to read.
     */
    void prepareData(ISpinResult spinResult);

    void clear();

    /**
     * The slots among these animations whose reel symbols are hidden while the animations play.
     */
    List<Slot> getHiddenSlots(Map<Slot, ? extends Widget> animations);

    boolean isNeedHideSymbol(SymbolAnimations.Entry entry);

    /**
     * In turbo mode AllSymbolsAnimation plays only for big wins.
     */
    boolean isBigWin();

    boolean isTurbo();

    Map<Slot, ? extends Widget> getWinAnimations();

    Map<Slot, ? extends Widget> getSpecialAnimations();

    Map<RoundWin, Collection<Rectangle>> getWinFrames();

    List<RoundWin> getSpecialWins();

    ISpinResult getSpinResult();

    IUserInterface getUI();
}
