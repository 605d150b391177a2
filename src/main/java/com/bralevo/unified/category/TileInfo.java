/*
 * Immutable value that pairs a tile's size in grid rows and columns with its IGameItemView.Type.
 * All fields are final and set only in the constructor, which does not validate the counts.
 */
package com.bralevo.unified.category;

import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;

public class TileInfo {

    private final int rows;
    private final int columns;
    private final IGameItemView.Type tileType;

    public TileInfo(int rows, int columns, IGameItemView.Type tileType) {
        this.rows = rows;
        this.columns = columns;
        this.tileType = tileType;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    public IGameItemView.Type getTileType() {
        return tileType;
    }
}
