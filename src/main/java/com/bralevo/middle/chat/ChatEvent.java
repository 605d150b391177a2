/*
 * Lifecycle signals raised by the chat page through its JavaScript callbacks.
 */
package com.bralevo.middle.chat;

public enum ChatEvent {
    INITIALIZED,
    HIDDEN,
    CLOSED,
}
