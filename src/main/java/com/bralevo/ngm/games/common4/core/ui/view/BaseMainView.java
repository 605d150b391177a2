package com.bralevo.ngm.games.common4.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.controls.natives.WebView;

/**
 * What every main game scene has: the web view that shows help, paytable and settings pages.
 */
public interface BaseMainView extends View {

    /**
     * Bound by the JMM name web_view, which the scene layout must contain; marked for caching.
     */
    @JMM(value = "web_view", cache = ViewCacheType.CACHE)
    WebView webView();
}
