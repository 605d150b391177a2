package com.bralevo.unified.category.model;

/**
 * Tile size in grid cells, not in pixels.
 */
public class TileJsonInfo {
    public int width; // how much columns occupied by tile
    public int height; // how much rows occupied by tile
}
