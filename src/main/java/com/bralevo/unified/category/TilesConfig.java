/*
 * Turns the ScreenModeConfig chosen by TileInfoFactory into a column count, a single-row tile
 * height read from resources and a list of TileInfo entries, one for each tile type in the
 * config's sequence. Each entry carries that type's row and column spans. Instances come only from
 * the stub factories, and callers then look up tile info by position.
 */
package com.bralevo.unified.category;

import android.content.Context;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.category.model.ScreenModeConfig;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes grid of tiles. Config defines the size of each tile in cells (columns x rows);
 * tiles repeat cyclically by position.
 */
public class TilesConfig {
    private final int columns;
    private final int singleRowTileHeight;
    private final List<TileInfo> tiles;

    private TilesConfig(
        int columns,
        List<TileInfo> tiles,
        int singleRowTileHeight
    ) {
        this.columns = columns;
        this.singleRowTileHeight = singleRowTileHeight;
        // Copies the list so later changes to the caller's list do not alter this config.
        this.tiles = new ArrayList<>(tiles);
    }

    public TileInfo getTileInfo(int position) {
        // The modulo makes the sequence repeat: with 3 tiles, position 7 maps to index 1. The list
        // must be non-empty, otherwise the modulo throws ArithmeticException.
        return tiles.get(position % tiles.size());
    }

    public int getColumns() {
        return columns;
    }

    public int getSingleRowTileHeight() {
        return singleRowTileHeight;
    }

    public static TilesConfig stub(Context context, Style tileStyle, Style pageConfig) {
        // Only the exact lowercase string "grid" turns grid mode on; null or any other value gives
        // list mode.
        boolean isGrid = "grid".equals(pageConfig.getProperties().getCategoryStyle());
        return stub(context, tileStyle, isGrid);
    }

    public static TilesConfig stub(Context context, Style tileStyle, boolean isGrid)   {
        // Read from an integer resource, so it can differ by resource qualifiers such as screen
        // size.
        int singleRowTileHeight = context.getResources().getInteger(R.integer.view_item_single_row);
        ScreenModeConfig tilesInfoProvider = TileInfoFactory.getTilesInfoProvider(context, tileStyle, isGrid);
        int columns = tilesInfoProvider.columnsCount;
        List<TileInfo> tilesList = new ArrayList<>();
        for (IGameItemView.Type tileType : tilesInfoProvider.tiles) {
            // The TileInfo constructor takes rows first, then columns, so the order of these two
            // arguments matters.
            TileInfo tileInfo = new TileInfo(
                    tilesInfoProvider.rowsForTile(tileType),
                    tilesInfoProvider.columnsForTile(tileType),
                    tileType
            );
            tilesList.add(tileInfo);
        }
        return new TilesConfig(columns, tilesList, singleRowTileHeight);
    }
}
