package com.bralevo.ngm.games.common4.slot.events.ui;

import com.bralevo.ngm.uicore.events.Event;

/**
 * A feature (free spins, bonus) finished.
 */
public class FeatureFinished extends Event {
}
