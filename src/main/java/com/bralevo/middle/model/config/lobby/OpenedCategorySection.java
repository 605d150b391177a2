/*
 * Section for a category grid that adds the category and tile ids read from JSON, with copy
 * helpers to reuse it under another category.
 */
package com.bralevo.middle.model.config.lobby;

import com.google.gson.annotations.SerializedName;

public class OpenedCategorySection extends Section {
    @SerializedName("string:category_id")
    private String categoryId;
    @SerializedName("string:tile_id")
    private String tileId;

    public String getCategoryId() {
        return categoryId;
    }

    public String getTileId() {
        return tileId;
    }

    /**
     * Copies the base fields plus tileId and categoryId. The Filter reference is shared, and
     * sectionStyle is left unset.
     */
    @Override
    public OpenedCategorySection copy() {
        OpenedCategorySection section = new OpenedCategorySection();
        section.type = type;
        section.id = id;
        section.filter = filter;
        section.sticky = sticky;
        section.inline = inline;
        section.tileId = tileId;
        section.gridId = gridId;
        section.styleId = styleId;
        section.categoryId = categoryId;
        return section;
    }

    /**
     * Builds on copy, so the original keeps its category id.
     */
    public OpenedCategorySection copyWithNewCategoryId(String categoryId) {
        OpenedCategorySection section = copy();
        section.categoryId = categoryId;
        return section;
    }
}
