package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform asks to show the tutorial.
 */
public class ShowTutorialEvent extends Event {
}
