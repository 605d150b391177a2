/*
 * Holds one screen mode's tile layout as read from JSON: the grid's column count, a cell span for
 * each tile size, and the repeating order of tile types. columnsForTile and rowsForTile look up a
 * type's span in the field of the same name as the enum constant, which is also the JSON key Gson
 * fills it from.
 */
package com.bralevo.unified.category.model;

import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;

import java.util.List;

public class ScreenModeConfig {

    /**
     * Number of columns in the grid for this screen mode.
     */
    public int columnsCount;

    public TileJsonInfo TILE_10x10;
    public TileJsonInfo TILE_15x10;
    public TileJsonInfo TILE_15x20;
    public TileJsonInfo TILE_20x10;

    /**
     * Order of tile types that TilesConfig repeats cyclically by position.
     */
    public List<IGameItemView.Type> tiles;

    /**
     * Returns the width, in columns, of the entry matching the type; every type listed in tiles
     * needs its matching entry in the JSON, or dereferencing it throws NullPointerException.
     */
    public int columnsForTile(IGameItemView.Type type) {
        int result;
        switch (type) {
            case TILE_10x10:
                result = TILE_10x10.width;
                break;
            case TILE_15x10:
                result = TILE_15x10.width;
                break;
            case TILE_20x10:
                result = TILE_20x10.width;
                break;
            case TILE_15x20:
                result = TILE_15x20.width;
                break;
            default: // TILE_10x10 by default
                result = TILE_10x10.width;
                break;
        }
        return result;
    }

    /**
     * Same lookup as columnsForTile, but returns the height, in rows.
     */
    public int rowsForTile(IGameItemView.Type type) {
        int result;
        switch (type) {
            case TILE_10x10:
                result = TILE_10x10.height;
                break;
            case TILE_15x10:
                result = TILE_15x10.height;
                break;
            case TILE_20x10:
                result = TILE_20x10.height;
                break;
            case TILE_15x20:
                result = TILE_15x20.height;
                break;
            default: // TILE_10x10 by default
                result = TILE_10x10.height;
                break;
        }
        return result;
    }
}
