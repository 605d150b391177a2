package com.bralevo.gameplatform.event.regulation;

/**
 * Event for showing limit dialog
 */
public class LimitDialogShowEvent {
}
