/*
 * Maps a style id string to a banner layout type. Any id other than the promotion_2 to promotion_4
 * strings gives Promotion1. A null id throws NullPointerException, as any switch on a null String
 * does.
 */
package com.bralevo.unified.view.bannerview;

public enum BannerViewType {

    Promotion1,
    Promotion2,
    Promotion3,
    Promotion4;

    public static BannerViewType fromId(String id){
        BannerViewType result = Promotion1;
        switch (id){
            case "promotion_banners:promotion_1":
                result = Promotion1;
                break;
            case "promotion_banners:promotion_2":
                result = Promotion2;
                break;
            case "promotion_banners:promotion_3":
                result = Promotion3;
                break;
            case "promotion_banners:promotion_4":
                result = Promotion4;
                break;
        }
        return result;
    }
}
