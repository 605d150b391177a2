package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform asks for the help parameters of the game.
 */
public class HelpParametersEvent extends Event {
}
