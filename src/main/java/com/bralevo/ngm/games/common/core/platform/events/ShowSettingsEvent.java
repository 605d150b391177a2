package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform asks to show the game settings.
 */
public class ShowSettingsEvent extends Event {
}
