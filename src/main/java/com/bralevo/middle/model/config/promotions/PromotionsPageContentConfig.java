/*
 * Gson-mapped promotions page content: a view type that stays GeneralType when the JSON omits it,
 * and a promotions list with a transient id index built on the first getPromotion call.
 */
package com.bralevo.middle.model.config.promotions;

import com.google.gson.annotations.SerializedName;
import com.bralevo.middle.model.promotions.PromotionInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionsPageContentConfig {
    @SerializedName("view_type")
    private PromotionViewType viewType = PromotionViewType.GeneralType;

    @SerializedName("promotions")
    private List<PromotionInfo> promotions;

    private transient Map<String, PromotionInfo> promotionsMap;

    /**
     * Returns null for an id with no promotion.
     */
    public PromotionInfo getPromotion(String promotionId) {
        fillMap();
        return promotionsMap.get(promotionId);
    }

    public List<PromotionInfo> getPromotions() {
        return promotions;
    }

    public PromotionViewType getViewType() {
        return viewType;
    }

    /**
     * Builds the index once from the list. For a repeated id the later item wins, and a null list
     * throws NullPointerException.
     */
    private void fillMap() {
        if (promotionsMap == null) {
            promotionsMap = new HashMap<>();
            for (PromotionInfo promotionInfo : promotions) {
                promotionsMap.put(promotionInfo.getId(), promotionInfo);
            }
        }
    }
}
