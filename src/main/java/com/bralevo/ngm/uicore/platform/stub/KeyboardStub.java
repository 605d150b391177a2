/*
 * Reports no hardware keyboard and answers each text-entry request at once with an empty string
 * through the callback, ignoring the labels and the initial value.
 */
package com.bralevo.ngm.uicore.platform.stub;

import playn.core.Keyboard;
import playn.core.KeyboardImpl;
import playn.core.util.Callback;

public class KeyboardStub extends KeyboardImpl {

    @Override
    public boolean hasHardwareKeyboard() {
        return false;
    }

    @Override
    public void getText(Keyboard.TextType type, String label, String initVal, String okLabel, String cancelLabel, Callback<String> callback) {
        callback.onSuccess("");
    }
}
