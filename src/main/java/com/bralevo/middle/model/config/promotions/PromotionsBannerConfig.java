/*
 * Gson-mapped list of promotion banners with an id-keyed index that is built from the list the
 * first time get or set needs it. The index is transient, so it starts null after deserialization
 * and fillMap fills it once. After that, only set changes it: set replaces any banner with the
 * same id in the list and always puts the banner in the map.
 */
package com.bralevo.middle.model.config.promotions;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.bralevo.middle.model.promotions.PromotionBannerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionsBannerConfig {
    @SerializedName("bannerContents")
    private List<PromotionBannerInfo> banners;
    private transient Map<String, PromotionBannerInfo> bannersMap;

    @Nullable
    public PromotionBannerInfo get(String id) {
        fillMap();
        return bannersMap.get(id);
    }

    public void set(PromotionBannerInfo promotionBannerInfo) {
        if (banners == null) {
            banners = new ArrayList<>();
        }
        int index = -1;
        for (int i = 0; i < banners.size(); i++) {
            if (banners.get(i).getId().equals(promotionBannerInfo.getId())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            banners.set(index, promotionBannerInfo);
        }
        fillMap();
        bannersMap.put(promotionBannerInfo.getId(), promotionBannerInfo);
    }

    /**
     * Runs only while the map is null. A null banners list at that point throws
     * NullPointerException, and for a repeated id the later entry wins.
     */
    private void fillMap() {
        if (bannersMap == null) {
            bannersMap = new HashMap<>();
            for (PromotionBannerInfo promotionBannerInfo : banners) {
                bannersMap.put(promotionBannerInfo.getId(), promotionBannerInfo);
            }
        }
    }
}
