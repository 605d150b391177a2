/*
 * Binds the widgets of the 'debug-config' view by annotation value: close buttons and generic
 * config sections as lists, plus the main panel and the reels configuration section.
 */
package com.bralevo.ngm.games.common4.slot.ui.view;

import com.bralevo.ngm.games.common4.slot.ui.widgets.debug.ConfigSection;
import com.bralevo.ngm.games.common4.slot.ui.widgets.debug.ReelsConfigSection;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

@JMM("debug-config")
public interface DebugConfigView extends View {

    /**
     * Values starting with '@' are the ones returned as lists here.
     */
    @JMM(value = "@closeBtns", cache = ViewCacheType.CACHE)
    List<Button> closeBtns();

    @JMM(value = "mainpanel", cache = ViewCacheType.CACHE)
    Pane mainpanel();

    @JMM(value = "reelsConfig", cache = ViewCacheType.CACHE)
    ReelsConfigSection reelsConfig();

    @JMM(value = "@sections", cache = ViewCacheType.CACHE)
    List<ConfigSection> sections();
}
