package com.bralevo.ngm.games.common4.sparta.stage;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.parents.Pane;

/**
 * The splash screen of the Sparta slots with its continue button and "do not show again" box.
 */
public interface SpartaSplashView extends View {

    /**
     * All four bindings are cached, so each call returns the same widget instance.
     */
    @JMM(value = "sparta_splash_screen", cache = ViewCacheType.CACHE)
    Pane spartaSplashScreen();

    /**
     * Dotted ids address children inside the sparta_splash_screen pane; renaming the pane means
     * renaming these ids too.
     */
    @JMM(value = "sparta_splash_screen.continue", cache = ViewCacheType.CACHE)
    ImageButton splashContinueBtn();

    @JMM(value = "sparta_splash_screen.checkbox", cache = ViewCacheType.CACHE)
    ImageToggle spartaSplashCheckbox();

    @JMM(value = "sparta_splash_screen.do_not_show_again", cache = ViewCacheType.CACHE)
    Widget spartaSplashDoNotShowAgainMsg();
}
