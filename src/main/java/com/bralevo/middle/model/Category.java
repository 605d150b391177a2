package com.bralevo.middle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bralevo.unified.commons.model.filter.Filter;
import com.bralevo.unified.commons.model.filter.FilteredItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A game category of the game content config: its id, name, type and the ids of its games.
 * Icon names are set from the id by the games repository.
 */
public class Category implements FilteredItem, Parcelable {

    /**
     * Rebuilds a category through the Parcel constructor, which reads fields in writeToParcel's
     * order.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private int type;

    /**
     * Starts as an empty list so a config without the games key gives no null list.
     */
    @SerializedName("games")
    private List<String> games = new ArrayList<>();

    @SerializedName("filter")
    private Filter filter;

    /**
     * Transient for Gson but still parceled, so icons set by the repository survive a parcel round
     * trip.
     */
    private transient String icon;

    private transient String backgroundIcon;

    public Category() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or moving a field on one side only
     * shifts every later read.
     */
    protected Category(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readInt();
        games = in.createStringArrayList();
        // Uses Filter's own class loader so the Filter class can be found while unparceling.
        filter = in.readParcelable(Filter.class.getClassLoader());
        icon = in.readString();
        backgroundIcon = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<String> getGames() {
        return games;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBackgroundIcon(String backgroundIcon) {
        this.backgroundIcon = backgroundIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep in step with Category(Parcel): id, name, type, games, filter, icon, backgroundIcon.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeStringList(games);
        dest.writeParcelable(filter, flags);
        dest.writeString(icon);
        dest.writeString(backgroundIcon);
    }
}
