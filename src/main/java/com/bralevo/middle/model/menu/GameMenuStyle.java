/*
 * Binds a game menu's style from JSON: shared menu properties under "style:properties" and a
 * String-keyed map of MenuStyle entries under "style:content".
 */
package com.bralevo.middle.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class GameMenuStyle {
    @SerializedName("style:properties")
    private MenuProperties menuProperties;
    @SerializedName("style:content")
    private Map<String, MenuStyle> contentList;

    public Map<String, MenuStyle> getContentList() {
        return contentList;
    }


    public MenuProperties getMenuProperties() {
        return menuProperties;
    }
}
