/*
 * Extends the lobby Style with a menu action and a bottom-spacing flag, which defaults to false
 * when its key is absent.
 */
package com.bralevo.middle.model.menu;

import com.google.gson.annotations.SerializedName;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.commons.menu.Action;

public class MenuItemStyle extends Style{

    @SerializedName("string:action") public Action action;
    @SerializedName("boolean:extra_bottom_space") public Boolean extraBottomSpace = false;
}
