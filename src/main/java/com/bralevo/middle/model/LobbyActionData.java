package com.bralevo.middle.model;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.bralevo.middle.model.menu.MenuStyle;
import com.bralevo.unified.commons.menu.ActionData;

/**
 * Action parameters of a lobby element; adds the submenu an OpenMenu action opens. The submenu is
 * not written to the parcel.
 */
public class LobbyActionData extends ActionData {

    /**
     * Set only by Gson. The Parcel constructor does not restore it, so after unparceling it is
     * null.
     */
    @SerializedName("menu_app:submenu")
    private MenuStyle submenuStyle;

    protected LobbyActionData(@NonNull Parcel in) {
        super(in);
    }

    public MenuStyle getSubmenuStyle() {
        return submenuStyle;
    }
}
