/*
 * Carries a player's profile as Gson reads it from a JSON object whose keys are the SerializedName
 * values. Nearly every value, including dates and yes/no flags, stays as raw text with no parsing
 * here, and PlayerInfo reads these fields to pair each with a numeric code and a name. Because
 * there is no no-argument constructor, Gson allocates the object and sets fields by reflection
 * without running the constructor, so any key missing from the JSON leaves its field null.
 * activeIdToken is the one field that is not final and can be reassigned later.
 */
package com.bralevo.middle.ums.message.data;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GetPlayerInfoData {

    /**
     * Kept as text; no time format is parsed or checked here.
     */
    @SerializedName("changeTimestamp")
    public final String changeTimestamp;

    /**
     * Null when the key is absent, not an empty list.
     */
    @SerializedName("playerNetworkData")
    public final List<String> playerNetworkData;

    /**
     * Each element is built by the same Gson mapping described in ContactChannelSetting; the list
     * is null when the key is absent.
     */
    @SerializedName("contactPreferences")
    public final List<ContactChannelSetting> contactPreferences;

    @SerializedName("casinoName")
    public final String casinoName;

    @SerializedName("username")
    public final String username;

    @SerializedName("birthDate")
    public final String birthDate;

    @SerializedName("city")
    public final String city;

    @SerializedName("countryCode")
    public final String countryCode;

    /**
     * Currency as text, with no validation here.
     */
    @SerializedName("currency")
    public final String currency;
    /**
     * A player 'Title'.
     */
    @SerializedName("title")
    public final String title;

    /**
     * A first name of a player.
     */
    @SerializedName("firstName")
    public final String firstName;

    /**
     * A last name of a player.
     */
    @SerializedName("lastName")
    public final String lastName;

    /**
     * Whether player opted out of bonuses.
     *
     * 'Yes' means that the player has opted out of bonuses
     * 'No' means that the player has not opted out
     */
    @SerializedName("noBonus")
    public final String noBonus;

    /**
     * Gender of a player.
     */
    @SerializedName("sex")
    public final String sex;

    /**
     * Not final, unlike every other field, so holders of the object can replace it;
     * PlayerInfo.ACTIVE_ID_TOKEN reads whatever value it holds at call time.
     */
    @SerializedName("activeIdToken")
    public String activeIdToken;

    /**
     * The current VIP level of the player.
     */
    @SerializedName("vipLevel")
    public final String vipLevel;

    /**
     * Text rather than a boolean; PlayerInfo.WANT_MAIL returns it unchanged.
     */
    @SerializedName("wantMail")
    public final String wantMail;

    /**
     * A zip code of a player.
     */
    @SerializedName("zip")
    public final String zip;

    @SerializedName("advertiser")
    public final String advertiser;

    /**
     * The type of client the player uses.
     */
    @SerializedName("clientType")
    public final String clientType;

    /**
     * Signup date as raw text, with no parsing.
     */
    @SerializedName("signupDate")
    public final String signupDate;

    /**
     * A string representation of the boolean flag.
     */
    @SerializedName("frozen")
    public final String frozen;

    /**
     * A string representation of the boolean flag.
     */
    @SerializedName("suspended")
    public final String suspended;

    /**
     * Email address of a player.
     */
    @SerializedName("email")
    public final String email;

    /**
     * The advertising banner id.
     */
    @SerializedName("bannerid")
    public final String bannerId;

    /**
     * The boolean flag.
     * 1 means internal.
     * 0 means not internal
     */
    @SerializedName("isInternalPlayer")
    public final Integer isInternalPlayer;

    /**
     * The default language
     */
    @SerializedName("language")
    public final String language;

    /**
     * A string representation of the boolean flag.
     */
    @SerializedName("markEmailVerified")
    public final String markEmailVerified;

    @SerializedName("tcVersion")
    public final String tcVersion;

    /**
     * custom01 to custom08 are read by PlayerInfo under codes 11 to 18 in the same order.
     */
    @SerializedName("custom01")
    public final String custom01;

    @SerializedName("custom02")
    public final String custom02;

    @SerializedName("custom03")
    public final String custom03;

    @SerializedName("custom04")
    public final String custom04;

    @SerializedName("custom05")
    public final String custom05;

    @SerializedName("custom06")
    public final String custom06;

    @SerializedName("custom07")
    public final String custom07;

    @SerializedName("custom08")
    public final String custom08;

    /**
     * Arguments are taken in field order; as almost all are String, swapping two of them still
     * compiles, so callers must keep the order exactly.
     */
    public GetPlayerInfoData(@Nullable String changeTimestamp, @Nullable List<String> playerNetworkData,
                             @Nullable List<ContactChannelSetting> contactPreferences,
                             @Nullable String casinoName,
                             @Nullable String username,
                             @Nullable String birthDate, @Nullable String city, @Nullable String countryCode,
                             @Nullable String currency, @Nullable String title, @Nullable String firstName,
                             @Nullable String lastName, @Nullable String noBonus, @Nullable String sex,
                             @Nullable String activeIdToken, @Nullable String vipLevel,
                             @Nullable String wantMail, @Nullable String zip, @Nullable String advertiser,
                             @Nullable String clientType, @Nullable String signupDate,
                             @Nullable String frozen, @Nullable String suspended,
                             @Nullable String email,
                             @Nullable String bannerId,
                             @Nullable Integer isInternalPlayer,
                             @Nullable String language,
                             @Nullable String markEmailVerified,
                             @Nullable String tcVersion,
                             @Nullable String custom01,
                             @Nullable String custom02,
                             @Nullable String custom03,
                             @Nullable String custom04,
                             @Nullable String custom05,
                             @Nullable String custom06,
                             @Nullable String custom07,
                             @Nullable String custom08) {
        this.changeTimestamp = changeTimestamp;
        this.playerNetworkData = playerNetworkData;
        this.contactPreferences = contactPreferences;
        this.casinoName = casinoName;
        this.username = username;
        this.birthDate = birthDate;
        this.city = city;
        this.countryCode = countryCode;
        this.currency = currency;
        this.title = title;
        this.firstName = firstName;
        this.lastName = lastName;
        this.noBonus = noBonus;
        this.sex = sex;
        // Stored as given; the field stays writable after this.
        this.activeIdToken = activeIdToken;
        this.vipLevel = vipLevel;
        this.wantMail = wantMail;
        this.zip = zip;
        this.advertiser = advertiser;
        this.clientType = clientType;
        this.signupDate = signupDate;
        this.frozen = frozen;
        this.suspended = suspended;
        this.email = email;
        this.bannerId = bannerId;
        // Boxed Integer, so a missing value stays null instead of becoming 0; the field comment
        // gives 1 as internal and 0 as not.
        this.isInternalPlayer = isInternalPlayer;
        this.language = language;
        this.markEmailVerified = markEmailVerified;
        this.tcVersion = tcVersion;
        this.custom01 = custom01;
        this.custom02 = custom02;
        this.custom03 = custom03;
        this.custom04 = custom04;
        this.custom05 = custom05;
        this.custom06 = custom06;
        this.custom07 = custom07;
        this.custom08 = custom08;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call; by Gson's default, fields holding null are left out of
        // the output, so a sparse profile prints only its set keys.
        return new Gson().toJson(this);
    }
}
