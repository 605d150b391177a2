/*
 * Carries the name of the scene the game switched to, such as SCENE_GAME.
 */
package com.bralevo.gameplatform.event;

public class GameSceneChangedEvent {

    public static final String SCENE_GAME = "game";

    private String gameScene;

    public GameSceneChangedEvent(String gameScene) {
        this.gameScene = gameScene;
    }

    public String getGameScene() {
        return gameScene;
    }
}
