package com.bralevo.ngm.games.common4.slot.events.ui;

import com.bralevo.ngm.uicore.events.Event;

/**
 * A feature win is shown.
 */
public class FeatureWinEvent extends Event {
}
