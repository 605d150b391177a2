/*
 * Maps tile identifiers to tile kinds, each carrying the IGameItemView.Type used as its default
 * icon size; fromTileId turns an id string into a constant.
 */
package com.bralevo.unified.main.openedcategory.gametile;

public enum GameTileType {
    GameTile1(IGameItemView.Type.TILE_10x10),
    GameTile3(IGameItemView.Type.TILE_10x10),
    GameTile4(IGameItemView.Type.TILE_10x10),
    GameTile5(IGameItemView.Type.TILE_15x20),
    GameTile6(IGameItemView.Type.TILE_15x10),
    GameTile7_1(IGameItemView.Type.TILE_15x10),
    GameTile7_2(IGameItemView.Type.TILE_20x10),
    GameTile7_3(IGameItemView.Type.TILE_10x10);

    /**
     * Several constants share a type: GameTile1, GameTile3, GameTile4 and GameTile7_3 all use
     * TILE_10x10.
     */
    private final IGameItemView.Type defaultIconType;

    GameTileType(IGameItemView.Type type) {
        defaultIconType = type;

    }

    public IGameItemView.Type getDefaultIconType() {
        return defaultIconType;
    }

    /**
     * The id must not be null, since switching on a null String throws NullPointerException.
     */
    public static GameTileType fromTileId(String id) {
        switch (id) {
            case "tile_game:game_tile_1":
                return GameTile1;
            case "tile_game:game_tile_3":
                return GameTile3;
            case "tile_game:game_tile_4":
                return GameTile4;
            case "tile_game:game_tile_5":
                return GameTile5;
            case "tile_game:game_tile_6":
                return GameTile6;
            case "tile_game:game_tile_7_type_1":
                return GameTile7_1;
            case "tile_game:game_tile_7_type_2":
                return GameTile7_2;
            case "tile_game:game_tile_7_type_3":
                return GameTile7_3;
            // Any id not listed above maps to GameTile1.
            default:
                return GameTile1;
        }
    }
}
