/*
 * Three dialog severities, each with a brace-wrapped display string returned by toString and a
 * plain style string returned by getStyle.
 */
package com.bralevo.unified.commons.dialogs;

public enum DialogType {
    INFO("{info}", "info"),
    ERROR("{err}", "error"),
    WARNING("{warn}", "warning");
    private final String displayType;
    private final String style;

    DialogType(String displayType, String style){
        this.displayType = displayType;
        this.style = style;
    }

    public String getStyle(){
        return style;
    }

    @Override
    public String toString() {
        return displayType;
    }

    /**
     * Compares against the toString form, such as "{warn}", not the style; any other string falls
     * back to INFO, and a null argument throws NullPointerException.
     */
    public static DialogType getType(String type){
        if (type.equals(WARNING.toString())) {
            return WARNING;
        } else if (type.equals(ERROR.toString())) {
            return ERROR;
        }else {
            return INFO;
        }
    }
}
