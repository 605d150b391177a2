/*
 * Maps a layout name to its GameTile styling. Any name other than the one ice layout returns null,
 * and a null name throws a NullPointerException from the string switch.
 */
package com.bralevo.unified.gamemanagement.manual;

import com.bralevo.unified.gamemanagement.manual.tiles.GameIceTile;
import com.bralevo.unified.gamemanagement.manual.tiles.GameTile;

public class GameTileFactory {

    private static final String GAME_ICE_LAYOUT = "game_managment_layout_3";

    public static GameTile createGameTile(String tileName ){
        GameTile gameTile = null;

        switch(tileName){
            case GAME_ICE_LAYOUT:
                gameTile = new GameIceTile();
        }

        return gameTile;
    }
}
