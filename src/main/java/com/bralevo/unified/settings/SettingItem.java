/*
 * Fixed set of settings rows. Each row has a display label, an icon style key and a flag for
 * whether it shows a switch. Switch rows also carry a mutable on/off flag.
 */
package com.bralevo.unified.settings;

enum SettingItem {
    GameSounds("Game sounds", "ic_game_sounds", true),
    ServerTime("Server time", "ic_server_time", true),
    GameManagement("Game management", "ic_game_management", false),
    About("About", "ic_about", false);

    private final String name;
    /**
     * Not final, and the presenter sets it. Each constant exists once, so every piece of code that
     * reads the flag sees the same value.
     */
    private boolean isEnabled;
    private final String icon;
    private final boolean isSwitchItem;

    SettingItem(String name, String icon, boolean isSwitchItem) {
        this.name = name;
        this.icon = icon;
        this.isSwitchItem = isSwitchItem;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSwitchItem() {
        return isSwitchItem;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
