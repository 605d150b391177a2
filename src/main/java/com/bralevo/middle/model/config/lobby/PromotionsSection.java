/*
 * Section for a promotion banner that adds the promotion id read from its JSON.
 */
package com.bralevo.middle.model.config.lobby;

import com.google.gson.annotations.SerializedName;

public class PromotionsSection extends Section {
    @SerializedName("string:promotion_id")
    private String promotionId;

    public String getPromotionId() {
        return promotionId;
    }
}
