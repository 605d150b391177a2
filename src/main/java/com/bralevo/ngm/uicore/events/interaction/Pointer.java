package com.bralevo.ngm.uicore.events.interaction;

/**
 * Kind of pointer that caused an interaction: a mouse, a touch, or one made up by code (tests,
 * gestures).
 */
public enum Pointer {
    MOUSE,
    TOUCH,
    CUSTOM
}
