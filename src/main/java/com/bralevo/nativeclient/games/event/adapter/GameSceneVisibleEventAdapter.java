package com.bralevo.nativeclient.games.event.adapter;

/**
 * Carries no data; it is created only when a scene event reports the SHOW state.
 */
public class GameSceneVisibleEventAdapter {
	/**
	 * Fired when GameScene is visible.
	 *
	 * @see com.bralevo.ngm.uicore.events.stage.SceneEvent SceneEvent
	 */
}
