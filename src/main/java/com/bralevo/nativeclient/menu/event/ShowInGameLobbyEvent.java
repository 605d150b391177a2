package com.bralevo.nativeclient.menu.event;

/**
 * Show in-game lobby button
 */
public class ShowInGameLobbyEvent {}
