/*
 * Carries one promotion's texts, portrait and landscape images, a lobby action with its data, and
 * a filter, all bound from JSON by Gson. Implementing FilteredItem lets code that works on that
 * interface use the promotion's filter, read from the "filter:filter_" key.
 */
package com.bralevo.middle.model.promotions;

import com.google.gson.annotations.SerializedName;
import com.bralevo.middle.model.LobbyActionData;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.model.filter.Filter;
import com.bralevo.unified.commons.model.filter.FilteredItem;

public class PromotionInfo implements FilteredItem {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    /**
     * Landscape counterpart of the image field; both are plain strings and neither falls back to
     * the other here.
     */
    @SerializedName("image_landscape")
    private String imageLandscape;
    @SerializedName("action")
    private Action action;
    /**
     * Extra data for the action above, read from the separate "action_data" key.
     */
    @SerializedName("action_data")
    private LobbyActionData actionData;
    @SerializedName("filter:filter_")
    private Filter filter;
    @SerializedName("action_button_text")
    private String actionButtonText;
    @SerializedName("more_info_text")
    private String moreInfoText;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getImageLandscape() {
        return imageLandscape;
    }

    public Action getAction() {
        return action;
    }

    public LobbyActionData getActionData() {
        return actionData;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public String getActionButtonText() {
        return actionButtonText;
    }

    public String getMoreInfoText() {
        return moreInfoText;
    }
}
