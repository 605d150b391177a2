package com.bralevo.ngm.uicore.platform.widgets;

import com.bralevo.ngm.uicore.widget.controls.input.TextInput;

/**
 * Native text editor laid over a focused text input.
 */
public interface PlatformInput {

    /** Opens the editor over input, with its text. */
    void show(TextInput input);

    /**
     * Closes the editor over the input.
     */
    void hide();

    /** The text currently in the editor. */
    String getValue();

    /** Moves the editor to the input's current bounds. */
    void syncBounds(TextInput input);

    /**
     * Masks the typed text; set it before show.
     */
    void setPassword(boolean password);
}
