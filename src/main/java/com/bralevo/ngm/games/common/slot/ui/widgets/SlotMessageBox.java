package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.ngm.games.common.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;

/**
 * The message box of the slot main scene, built on the main view's message box widgets.
 */
public class SlotMessageBox extends CustomMessageBox {

    /**
     * The message box widgets come from IBaseMainView, which extends IMessageBoxView.
     */
    public SlotMessageBox(IBaseMainView view) {
        super(view);
    }
}
