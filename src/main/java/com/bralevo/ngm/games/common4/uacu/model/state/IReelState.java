package com.bralevo.ngm.games.common4.uacu.model.state;

/**
 * The saved state of one reel, to put the reel back as it was after a feature.
 */
public interface IReelState {
}
