package com.bralevo.gameplatform.event.regulation;

/**
 * Event to start money game mode
 */
public class StartRealMoneyModeEvent {
}
