/*
 * Extends the base main view with the default controls, bound under the same 'main-scene' value as
 * IBaseMainView. It adds autoplay, bet and fsb controls with their toggles, bottom and button
 * containers, a blocking panel, messages, round buttons, turbo widgets and the win panel. Every
 * accessor here returns a single widget and is marked with the CACHE cache type.
 */
package com.bralevo.ngm.games.common4.slot.ui.view;

import com.bralevo.ngm.games.common4.core.ui.widgets.ReversePanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.AbstractWinPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.BetControls;
import com.bralevo.ngm.games.common4.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.FSBControls;
import com.bralevo.ngm.games.common4.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.RoundButtons;
import com.bralevo.ngm.games.common4.slot.ui.widgets.TurboPopup;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.SlideSwitcher;

@JMM("main-scene")
public interface DefaultMainView extends IBaseMainView {

    @JMM(value = "autoplay_panel", cache = ViewCacheType.CACHE)
    AutoplayPanel autoplay();

    /**
     * The spins-left label uses the dotted value 'autoplay.spins_left', which differs from the
     * 'autoplay_panel' value of autoplay(), so look it up by the annotation value.
     */
    @JMM(value = "autoplay.spins_left", cache = ViewCacheType.CACHE)
    Label autoplaySpinsLeft();

    @JMM(value = "bet_controls", cache = ViewCacheType.CACHE)
    BetControls betControls();

    /**
     * Both toggles use a dotted value that starts with the name bound by betControls or
     * fsbControls.
     */
    @JMM(value = "bet_controls.toggle.p", cache = ViewCacheType.CACHE)
    ImageToggle bcToggle();

    @JMM(value = "blocking_panel", cache = ViewCacheType.CACHE)
    Widget blockingPanel();

    @JMM(value = "bottom_container", cache = ViewCacheType.CACHE)
    Widget bottomContainer();

    @JMM(value = "bottom_panel", cache = ViewCacheType.CACHE)
    BottomPanel bottomPanel();

    @JMM(value = "buttons_container", cache = ViewCacheType.CACHE)
    ReversePanel buttonsContainer();

    @JMM(value = "fsb_controls", cache = ViewCacheType.CACHE)
    FSBControls fsbControls();

    @JMM(value = "fsb_controls.toggle.p", cache = ViewCacheType.CACHE)
    ImageToggle fsbToggle();

    @JMM(value = "messages", cache = ViewCacheType.CACHE)
    MessagePanel messages();

    @JMM(value = "round_buttons", cache = ViewCacheType.CACHE)
    RoundButtons roundButtons();

    /**
     * turboContainer and turboToggle share the 'turbo.' prefix, while turboPopup is bound to
     * 'turbo_popup'.
     */
    @JMM(value = "turbo.container.p", cache = ViewCacheType.CACHE)
    Widget turboContainer();

    @JMM(value = "turbo_popup", cache = ViewCacheType.CACHE)
    TurboPopup turboPopup();

    @JMM(value = "turbo.toggle.p", cache = ViewCacheType.CACHE)
    SlideSwitcher turboToggle();

    @JMM(value = "win_panel", cache = ViewCacheType.CACHE)
    AbstractWinPanel winPanel();
}
