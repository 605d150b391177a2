package com.bralevo.ngm.games.common4.uacu.model.state;

/**
 * The saved state of all reels, to put them back as they were after a feature.
 */
public interface IReelsState {
}
