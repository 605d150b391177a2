/*
 * Base lobby section that Gson fills from prefixed JSON keys. It exposes the type, element id,
 * filter, sticky and inline flags and the parent style, and subclasses add fields and override
 * copy.
 */
package com.bralevo.middle.model.config.lobby;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.commons.model.filter.Filter;
import com.bralevo.unified.commons.model.filter.FilteredItem;

public class Section implements FilteredItem {
    @SerializedName("string:type")
    protected String type;
    @SerializedName("string:element_id")
    protected String id;
    @SerializedName("boolean:sticky")
    protected boolean sticky;
    @SerializedName("filter")
    protected Filter filter;
    @SerializedName("string:grid_id")
    protected String gridId;
    @SerializedName("string:style_id")
    protected String styleId;
    @SerializedName("boolean:inline")
    protected boolean inline;

    @SerializedName("#parent")
    protected Style sectionStyle;

    public String getType() {
        return type;
    }

    public String getElementId() {
        return id;
    }

    /**
     * Picks the first non-empty value of gridId, styleId and element id; TextUtils.isEmpty treats
     * null and "" alike. Example: gridId "" and styleId "s1" give "s1"; if both are empty, the
     * element id is returned, even when it is null.
     */
    public String getStyleId() {
        if (!TextUtils.isEmpty(gridId)) return gridId;
        if (!TextUtils.isEmpty(styleId)) return styleId;
        return id;
    }

    @Nullable
    @Override
    public Filter getFilter() {
        return filter;
    }

    public boolean isSticky() {
        return sticky;
    }

    public boolean isInline() {
        return inline;
    }

    public Style getSectionStyle() {
        return sectionStyle;
    }

    public String getGridId() {
        return gridId;
    }

    /**
     * Produces a plain Section with a copied filter and the same style reference. gridId and
     * styleId are not carried over, so getStyleId on the copy falls back to the element id.
     */
    public Section copy() {
        Section section = new Section();
        section.type = type;
        section.id = id;
        section.filter = filter.copy();
        section.sticky = sticky;
        section.inline = inline;
        section.sectionStyle = sectionStyle;
        return section;
    }
}
