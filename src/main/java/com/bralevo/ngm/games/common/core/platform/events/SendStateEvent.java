package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform asks the game to send its state.
 */
public class SendStateEvent extends Event {
}
