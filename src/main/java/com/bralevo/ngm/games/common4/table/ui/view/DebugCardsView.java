package com.bralevo.ngm.games.common4.table.ui.view;

import com.bralevo.ngm.games.common4.table.ui.widget.DebugCard;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;

import java.util.List;

/**
 * View of the debug overlay that picks the next cards: the suit switches, the card buttons, the
 * text of the picked cards and the four buttons.
 */
@JMM("debug-cards-scene")
public interface DebugCardsView extends View {

    /**
     * An @ id binds a list of widgets, where a plain id binds one.
     */
    @JMM("@suit_switch")
    List<DebugCard> suitSwitch();

    @JMM("@cards")
    List<DebugCard> cards();

    /**
     * Unlike the main scene views, none of these bindings is cached.
     */
    @JMM("text_field")
    TextField textField();

    @JMM("btn_clear")
    Widget btnClear();

    @JMM("btn_undo")
    Widget btnUndo();

    @JMM("btn_ok")
    Widget btnOk();

    @JMM("btn_cancel")
    Widget btnCancel();
}
