package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * The widgets of the message box: the full-screen shade, the box and its close button (which a
 * layout may leave out).
 */
public interface IMessageBoxView extends View {

    @JMM(value = "full_screen_panel", cache = ViewCacheType.CACHE)
    Widget fullScreenPanel();

    @JMM(value = "message_box_panel", cache = ViewCacheType.CACHE)
    Widget messageBoxPanel();

    /**
     * A layout may leave this button out, so callers must not count on it being there.
     */
    @JMM(value = "mb_close_button", cache = ViewCacheType.CACHE)
    Widget mbCloseButton();
}
