package com.bralevo.ngm.uicore.platform.widgets;

import playn.android.GameViewController;

/**
 * Android editor of a text area: the text field's overlay editor, with several lines.
 */
public class AndroidTextArea extends AndroidTextField {

    /**
     * Passes multiLine true, so the editor wraps lines and its text sits at the top.
     */
    public AndroidTextArea(GameViewController viewController) {
        super(viewController, true);
    }
}
