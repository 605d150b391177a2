/*
 * Root of the tiles JSON asset, filled by Gson from keys that match these field names. It holds
 * one ScreenModeConfig for each device class (phone, 7-inch tablet, 10-inch tablet), orientation
 * and variant (titled list, grid, no title).
 */
package com.bralevo.unified.category.model;

public class TilesJsonConfig {

    public ScreenModeConfig phonePort;
    public ScreenModeConfig phoneLand;
    public ScreenModeConfig phonePortGrid;
    public ScreenModeConfig phoneLandGrid;
    public ScreenModeConfig phonePortNoTitle;
    public ScreenModeConfig phoneLandNoTitle;

    public ScreenModeConfig tab7Port;
    public ScreenModeConfig tab7Land;
    public ScreenModeConfig tab7PortGrid;
    public ScreenModeConfig tab7LandGrid;
    public ScreenModeConfig tab7PortNoTitle;
    public ScreenModeConfig tab7LandNoTitle;

    public ScreenModeConfig tab10Port;
    public ScreenModeConfig tab10Land;
    public ScreenModeConfig tab10PortGrid;
    public ScreenModeConfig tab10LandGrid;
    public ScreenModeConfig tab10PortNoTitle;
    public ScreenModeConfig tab10LandNoTitle;

}
