package com.bralevo.ngm.uicore.platform.widgets;

import com.bralevo.ngm.uicore.widget.controls.natives.NativeControl;

/**
 * The platform's native views shown over the game: the shared text editors and per-control video
 * and web views.
 */
public interface PlatformWidgets {

    /**
     * One shared editor for single-line inputs; callers reuse it rather than own it.
     */
    PlatformInput getTextField();

    PlatformInput getTextArea();

    /**
     * Makes a new view for each owner; the caller destroys it.
     */
    PlatformVideo createVideo(NativeControl owner);

    PlatformWebView createWebView(NativeControl owner);
}
