package com.bralevo.nativeclient.menu.event;

/**
 * Show advisor button
 */
public class ShowGameAdvisorEvent {}
