package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The game goes back to its start state (after a mode switch or reconnect).
 */
public class GameResetEvent extends Event {
}
