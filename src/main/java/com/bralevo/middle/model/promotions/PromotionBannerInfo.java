/*
 * Describes a promotion banner read from JSON: its promotions and aspect-ratio integers for
 * portrait and landscape. Lookups by promotion id go through a lazily built map, which Gson skips
 * during (de)serialization because the field is transient.
 */
package com.bralevo.middle.model.promotions;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionBannerInfo {
    @SerializedName("id")
    private String id;
    @SerializedName("promotions")
    private List<PromotionInfo> promotions;
    @SerializedName("aspect_width_portrait")
    private int aspectWidthPortrait;
    @SerializedName("aspect_height_portrait")
    private int aspectHeightPortrait;
    @SerializedName("aspect_width_landscape")
    private int aspectWidthLandscape;
    @SerializedName("aspect_height_landscape")
    private int aspectHeightLandscape;
    private transient Map<String, PromotionInfo> promotionsMap;

    public String getId() {
        return id;
    }

    public List<PromotionInfo> getPromotions() {
        return promotions;
    }

    /**
     * Returns null for an id that no promotion has; the promotions list must be non-null, since
     * the first call iterates it.
     */
    public PromotionInfo getPromotion(String id) {
        fillMap();
        return promotionsMap.get(id);
    }

    private void fillMap() {
        // The map is built only once, so changes made to the list from getPromotions after the
        // first lookup do not show up here; with duplicate ids the later entry wins.
        if (promotionsMap == null) {
            promotionsMap = new HashMap<>();
            for (PromotionInfo promotionInfo : promotions) {
                promotionsMap.put(promotionInfo.getId(), promotionInfo);
            }
        }
    }

    public int getAspectWidthPortrait() {
        return aspectWidthPortrait;
    }

    public int getAspectHeightPortrait() {
        return aspectHeightPortrait;
    }

    public int getAspectWidthLandscape() {
        return aspectWidthLandscape;
    }

    public int getAspectHeightLandscape() {
        return aspectHeightLandscape;
    }
}
