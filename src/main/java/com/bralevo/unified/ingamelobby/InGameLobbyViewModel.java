/*
 * Holds the in-game lobby screen's state, namely the selected tab position and the category and
 * game lists. It writes this to a Parcel so the fragment can restore it after recreation.
 */
package com.bralevo.unified.ingamelobby;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralevo.middle.model.Category;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.List;

public class InGameLobbyViewModel implements Parcelable {

    /**
     * Starts at 0, so the first tab is selected on a fresh screen.
     */
    public int selectedTab;
    public List<Category> categories;
    public List<LobbyGameInfo> selectedGames;

    public InGameLobbyViewModel() {}

    /**
     * Fields are read in the same order that writeToParcel writes them. Changing one order without
     * the other breaks restoring.
     */
    protected InGameLobbyViewModel(Parcel in) {
        selectedTab = in.readInt();
        categories = in.createTypedArrayList(Category.CREATOR);
        selectedGames = in.createTypedArrayList(LobbyGameInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectedTab);
        dest.writeTypedList(categories);
        dest.writeTypedList(selectedGames);
    }

    public static final Creator<InGameLobbyViewModel> CREATOR = new Creator<InGameLobbyViewModel>() {
        @Override
        public InGameLobbyViewModel createFromParcel(Parcel in) {
            return new InGameLobbyViewModel(in);
        }

        @Override
        public InGameLobbyViewModel[] newArray(int size) {
            return new InGameLobbyViewModel[size];
        }
    };
}
