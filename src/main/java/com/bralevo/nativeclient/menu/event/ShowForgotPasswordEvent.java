package com.bralevo.nativeclient.menu.event;

/**
 * Show forgot password dialog
 */
public class ShowForgotPasswordEvent {
}
