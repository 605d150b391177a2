package com.bralevo.ngm.games.common.table.ui.view;

import com.bralevo.ngm.games.common.table.ui.widget.DebugCard;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

import java.util.List;

/**
 * View of the debug scene that picks the next cards: the cards, the suit switch, the text of the
 * chosen cards and its buttons.
 */
@JMM("debug-cards")
public interface DebugCardsView extends View {

    /**
     * An id with "@" binds a list of widgets; the plain ids below each bind a single widget.
     */
    @JMM(value = "@cards", cache = ViewCacheType.CACHE)
    List<DebugCard> cards();

    @JMM(value = "@suits", cache = ViewCacheType.CACHE)
    List<DebugCard> suitSwitch();

    @JMM(value = "text_field", cache = ViewCacheType.CACHE)
    Labeled textField();

    @JMM(value = "btn_ok", cache = ViewCacheType.CACHE)
    Widget btnOk();

    /**
     * Cancel, clear and undo are separate buttons; each is looked up by its own layout id.
     */
    @JMM(value = "btn_cancel", cache = ViewCacheType.CACHE)
    Widget btnCancel();

    @JMM(value = "btn_clear", cache = ViewCacheType.CACHE)
    Widget btnClear();

    @JMM(value = "btn_undo", cache = ViewCacheType.CACHE)
    Widget btnUndo();
}
