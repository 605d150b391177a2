/*
 * Base for one sub-header strip: it holds the strip's root view and the keys used to pick
 * per-element styles out of a section Style, while subclasses supply user-state, styling,
 * initial-state and separator handling. The ViewParent passed to setUserState and applyStyle is
 * the parent of the whole sub-header, which lets a subclass act on an enclosing AppBarLayout.
 */
package com.bralevo.unified.header.subheader;

import android.view.View;
import android.view.ViewParent;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.commons.model.UserState;

public abstract class HeaderViewHolder {

    //style identifiers
    static final String USERNAME = "label:username";
    static final String REGISTER_LABEL = "label:register_label";
    static final String LOGIN_BUTTON = "button:login_button";
    static final String REGISTER_BUTTON = "button:register_button";
    static final String DEPOSIT_BUTTON = "button:deposit_button";
    static final String BALANCE = "button:balance";
    static final String SEPARATOR_ID = "separator:separator_";
    static final String SEARCH_BUTTON = "button:search_button";
    static final String SEARCH_FIELD = "textfield:field";
    static final String COIN_ICON = "imageview:coin_icon";

    //popup button
    static final String SHOW_POPUP_BUTTON = "show_popup";


    /**
     * The root that SubHeaderView attaches, reorders and shows or hides according to section
     * filters.
     */
    public final View headerView;

    public HeaderViewHolder(View headerView){
        this.headerView = headerView;
    }

    public abstract void setUserState(ViewParent viewParent, UserState userState);
    public abstract void applyStyle(ViewParent viewParent, Style style);
    public abstract void setInitialState();
    public abstract void hideSeparator();
}
