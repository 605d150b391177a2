/*
 * Carries the target of a menu action (a URL, an app scheme or package, a game id and an info
 * URL), filled by Gson from JSON and passed between Android components as a Parcelable; the parcel
 * constructor and writeToParcel move the same four strings in one fixed order.
 */
package com.bralevo.unified.commons.menu;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class ActionData implements Parcelable {

    public static final Creator<ActionData> CREATOR = new Creator<ActionData>() {
        @Override
        public ActionData createFromParcel(Parcel in) {
            return new ActionData(in);
        }

        @Override
        public ActionData[] newArray(int size) {
            return new ActionData[size];
        }
    };

    /**
     * Gson accepts either the key string:url or url for this field.
     */
    @SerializedName(value = "string:url", alternate = {"url"})
    private String url;
    @SerializedName("app_scheme")
    private String appScheme;
    @SerializedName("app_package_name")
    private String appPackageName;
    @SerializedName("game_id")
    private String gameId;
    @SerializedName("more_info_url")
    private String moreInfoUrl;

    /**
     * Reads must stay in the order writeToParcel writes, since Parcel strings are positional.
     */
    protected ActionData(@NonNull Parcel in) {
        url = in.readString();
        appScheme = in.readString();
        appPackageName = in.readString();
        gameId = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public String getAppScheme() {
        return appScheme;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getGameId() {
        return gameId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(appScheme);
        dest.writeString(appPackageName);
        dest.writeString(gameId);
    }

    public String getMoreInfoUrl() {
        return moreInfoUrl;
    }

    @Override
    public String toString() {
        // Joins url and gameId with no separator; a null field shows as null.
        return url + gameId;
    }
}
