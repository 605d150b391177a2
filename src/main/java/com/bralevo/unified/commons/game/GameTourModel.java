/*
 * Describes a tour, a sequence of suggested games with spin and time thresholds and portrait and
 * landscape background images. Gson fills the fields by the serialized names, and Android Parcel
 * moves it between components through writeToParcel and the protected Parcel constructor. A copy
 * constructor duplicates the list so the copy and the source do not share it.
 */
package com.bralevo.unified.commons.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * This class responsible for info about some sequence of games
 *
 */

public class GameTourModel implements Parcelable {
    /**
     * These strings are the JSON keys. Renaming a Java field is harmless, but changing a string
     * stops that value from being read.
     */
    @SerializedName("suggested_games")
    private List<String> suggestedGames = new ArrayList<>();
    @SerializedName("spins_threshold")
    private int spinsThreshold;
    @SerializedName("time_threshold")
    private int timeThreshold;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("main_screen_background")
    private String mainScreenBackground;
    @SerializedName("main_screen_background_landscape")
    private String mainScreenBackgroundLandscape;

    /**
     * Android requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<GameTourModel> CREATOR = new Creator<GameTourModel>() {
        @Override
        public GameTourModel createFromParcel(Parcel in) {
            return new GameTourModel(in);
        }

        @Override
        public GameTourModel[] newArray(int size) {
            return new GameTourModel[size];
        }
    };

    /**
     * Reads must follow the exact order of writeToParcel: id, name, background, spins, time, list,
     * landscape. Moving or adding one field on only one side shifts every later read.
     */
    protected GameTourModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        mainScreenBackground = in.readString();
        spinsThreshold = in.readInt();
        timeThreshold = in.readInt();
        suggestedGames = in.createStringArrayList();
        mainScreenBackgroundLandscape = in.readString();
    }

    /**
     * The list contents are added to this object's own fresh list, so later changes to either list
     * do not affect the other.
     */
    public GameTourModel(GameTourModel model) {
        id = model.id;
        name = model.name;
        mainScreenBackground = model.mainScreenBackground;
        mainScreenBackgroundLandscape = model.mainScreenBackgroundLandscape;
        spinsThreshold = model.spinsThreshold;
        timeThreshold = model.timeThreshold;
        suggestedGames.addAll(model.suggestedGames);
    }

    /**
     * This returns the live list, not a copy, so a caller that changes it changes the model.
     */
    public List<String> getSuggestedGames() {
        return suggestedGames;
    }

    /**
     * The given list is stored by reference, and the caller keeps sharing it.
     */
    public void setSuggestedGames(List<String> suggestedGames) {
        this.suggestedGames = suggestedGames;
    }

    public int getSpinsThreshold() {
        return spinsThreshold;
    }

    public int getTimeThreshold() {
        return timeThreshold;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMainScreenBackground() {
        return mainScreenBackground;
    }

    public String getMainScreenBackgroundLandscape() {
        return mainScreenBackgroundLandscape;
    }

    /**
     * Zero means the parceled data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(mainScreenBackground);
        dest.writeInt(spinsThreshold);
        dest.writeInt(timeThreshold);
        dest.writeStringList(suggestedGames);
        dest.writeString(mainScreenBackgroundLandscape);
    }
}
