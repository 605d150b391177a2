/*
 * Immutable Gson-mapped node of a lobby footer layout. Each node carries a type string, an element
 * id, optional text and image, an action with its data, a filter, and a list of child nodes of the
 * same class, so a footer deserializes as a tree.
 */
package com.bralevo.middle.model.config.lobby.footer;

import com.google.gson.annotations.SerializedName;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.menu.ActionData;
import com.bralevo.unified.commons.model.filter.Filter;

import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public final class FooterItem {

    @SerializedName("type")
    public final String type;

    @SerializedName("element_id")
    public final String id;

    @SerializedName("text")
    public final String text;

    @SerializedName("image")
    public final String image;

    @SerializedName("action")
    public final Action action;

    @SerializedName("action_data")
    public final ActionData actionData;

    @SerializedName("filter")
    public final Filter filter;

    /**
     * Read from the "content" key; the class refers to itself, so nesting depth is set only by the
     * JSON.
     */
    @SerializedName("content")
    public final List<FooterItem> childrenList;

    public FooterItem(String type, String id, String text, String image, Action action, ActionData actionData, Filter filter, List<FooterItem> childrenList) {
        this.type = type;
        this.id = id;
        this.text = text;
        this.image = image;
        this.action = action;
        this.actionData = actionData;
        this.filter = filter;
        this.childrenList = childrenList;
    }
}
