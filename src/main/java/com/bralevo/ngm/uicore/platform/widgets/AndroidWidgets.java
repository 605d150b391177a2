/*
 * Supplies Android-backed native widgets that all share one GameViewController. The text field and
 * the text area are built on first request and then reused, so every caller shares the same
 * instance. Video and web views are built fresh on each call and tied to their owning
 * NativeControl.
 */
package com.bralevo.ngm.uicore.platform.widgets;

import com.bralevo.ngm.uicore.widget.controls.natives.NativeControl;

import playn.android.GameViewController;

public class AndroidWidgets implements PlatformWidgets {

    private GameViewController viewController;
    private PlatformInput textField;
    private PlatformInput textArea;

    public AndroidWidgets(GameViewController viewController) {
        this.viewController = viewController;
    }

    @Override
    public PlatformInput getTextField() {
        // The null check makes creation lazy; no locking guards it.
        if (textField == null) {
            textField = new AndroidTextField(viewController);
        }
        return textField;
    }

    @Override
    public PlatformInput getTextArea() {
        if (textArea == null) {
            textArea = new AndroidTextArea(viewController);
        }
        return textArea;
    }

    @Override
    public PlatformVideo createVideo(NativeControl owner) {
        return new AndroidVideo(viewController, owner);
    }

    @Override
    public PlatformWebView createWebView(NativeControl owner) {
        return new AndroidWebView(viewController, owner);
    }

}
