/*
 * Lists page identifiers; SerializedName gives each constant's JSON string, which matches the Java
 * name except for balance_transfer.
 */
package com.bralevo.unified.html.platform;

import com.google.gson.annotations.SerializedName;

public enum PageType {
    @SerializedName("lobby")lobby,
    @SerializedName("deposit")deposit,
    @SerializedName("deposit_limit")deposit_limit,
    /**
     * The JSON form uses a hyphen, which a Java identifier cannot contain, so the constant uses an
     * underscore.
     */
    @SerializedName("balance-transfer")balance_transfer,
    @SerializedName("transactions")transactions,
    @SerializedName("withdraw")withdraw,
    @SerializedName("comppoints")comppoints,
    @SerializedName("support")support,
    @SerializedName("responsibleGaming")responsibleGaming,
    @SerializedName("main_promotions")main_promotions,
    @SerializedName("bonus_terms")bonus_terms,
}
