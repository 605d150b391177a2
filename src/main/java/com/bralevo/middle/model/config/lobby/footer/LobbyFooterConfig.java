/*
 * Gson-mapped root of the lobby footer, holding the top-level footer items from "footer_content";
 * the list may be null.
 */
package com.bralevo.middle.model.config.lobby.footer;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public final class LobbyFooterConfig {

    @SerializedName("footer_content")
    public final List<FooterItem> footerItemList;

    public LobbyFooterConfig(@Nullable List<FooterItem> footerItemList) {
        this.footerItemList = footerItemList;
    }
}
