/*
 * Names the two ways text input can be edited, each tied to a lowercase type string.
 */
package com.bralevo.ngm.uicore.widget.controls.input;

enum InputEditor {

    OVERLAY("overlay"),
    DIALOG("dialog");
    private final String type;

    InputEditor(String type) {
        this.type = type;
    }

    String getType() {
        return type;
    }

    /**
     * Matching ignores case, so "Dialog" yields DIALOG; a null or unmatched string returns
     * defaultValue.
     */
    static InputEditor parse(String type, InputEditor defaultValue) {
        InputEditor result = defaultValue;
        for (InputEditor editor : InputEditor.values()) {
            if (editor.getType().equalsIgnoreCase(type)) {
                result = editor;
                break;
            }
        }
        return result;
    }
}
