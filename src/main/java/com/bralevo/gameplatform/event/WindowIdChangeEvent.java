/*
 * Carries no data; its type alone signals a window id change.
 */
package com.bralevo.gameplatform.event;

public class WindowIdChangeEvent {

}
