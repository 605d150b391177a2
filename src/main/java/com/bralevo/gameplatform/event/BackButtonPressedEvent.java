/*
 * Carries no data; its type alone signals that the back button was pressed.
 */
package com.bralevo.gameplatform.event;

public class BackButtonPressedEvent {
}
