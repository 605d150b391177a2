/*
 * Builds the advisor's tree of tabs from GameAdvisorData and carries it across Parcels. create
 * walks the data tabs recursively. A tab with games becomes a GamesItem, otherwise a tab with a
 * URL becomes a WebItem, otherwise a tab with non-empty sub-tabs becomes a TabsItem, and any other
 * tab is dropped. Item holds every field, and the subclasses only choose which fields are set and
 * add typed getters. Each Item parcel starts with its type int, which Item.CREATOR reads ahead to
 * pick the subclass. The first root item and the first sub-item of each TabsItem start out
 * selected.
 */
package com.bralevo.unified.gameadvisor;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bralevo.middle.lobby.LobbyRepository;
import com.bralevo.middle.model.gameadvisor.GameAdvisorData;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Single point of Tabs / Games origin for different types of adviser.
 */
@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"})
public class GameAdvisorModel implements Parcelable {

    // The tab id is appended to form the localization key, e.g. id "new" gives
    // "LOBBY_GAME_ADVISOR_TAB_new".
    private static final String KEY_TAB_NAME_PREFIX = "LOBBY_GAME_ADVISOR_TAB_";

    // ID of the root item that getSimilarGamesItem searches for.
    private String SIMILAR_GAMES = "similarGames";
    @NonNull
    private final List<GameAdvisorModel.Item> rootItemList;

    @SuppressWarnings("WeakerAccess")
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {ITEM_TYPE_TABS, ITEM_TYPE_WEB, ITEM_TYPE_GAMES})
    public @interface ItemType {}
    // Written first in every Item parcel; Item.CREATOR reads it to pick the subclass, and any
    // other value rebuilds a plain Item.
    public static final int ITEM_TYPE_TABS = 1;
    public static final int ITEM_TYPE_WEB = 2;
    public static final int ITEM_TYPE_GAMES = 3;

    public static final Parcelable.Creator<GameAdvisorModel> CREATOR = new Creator<GameAdvisorModel>() {
        @Override
        public GameAdvisorModel createFromParcel(Parcel parcel) {
            return new GameAdvisorModel(parcel);
        }

        @Override
        public GameAdvisorModel[] newArray(int i) {
            return new GameAdvisorModel[i];
        }
    };

    private GameAdvisorModel(@NonNull Parcel parcel) {
        // Restores the root items through Item.CREATOR, which rebuilds each one's subclass and its
        // nested sub-items.
        rootItemList = parcel.createTypedArrayList(Item.CREATOR);
    }

    @NonNull
    public static GameAdvisorModel create(@NonNull LobbyRepository lobbyRepository, @NonNull String currentGameId, @NonNull GameAdvisorData advisorData) {
        // A null or empty tabList yields a model with no root items.
        List<Item> dataTabList = new ArrayList<>(advisorData.tabList != null?advisorData.tabList.size(): 0);
        if (advisorData.tabList != null) {
            for (GameAdvisorData.Tab tab : advisorData.tabList) {
                processDataTab(lobbyRepository, currentGameId, tab, dataTabList);
            }
        }
        // First root item is selected
        if (!dataTabList.isEmpty())
            dataTabList.get(0).setSelected(true);
        return new GameAdvisorModel(dataTabList);
    }

    @SuppressWarnings("ConstantConditions")
    private static void processDataTab(@NonNull LobbyRepository lobbyRepository, @NonNull String currentGameId, @NonNull GameAdvisorData.Tab dataTab, @NonNull List<Item> list) {

        // A translation equal to its key is taken to mean none exists. The name then falls back to
        // the data name, then the id, then "". For example, id "top" with no translation and name
        // "Top games" gives "Top games".
        String tabName = KEY_TAB_NAME_PREFIX + dataTab.id;
        String i18n = I18N.get(tabName);

        if (tabName.equals(i18n)) {
            if (!TextUtils.isEmpty(dataTab.name))
                i18n = dataTab.name;
            else if (dataTab.id != null)
                i18n = dataTab.id;
            else
                i18n = "";
        }

        // Games take priority over a URL, and a URL over sub-tabs. A games tab is kept even when
        // every game is filtered out, while a TabsItem is kept only if at least one sub-tab
        // survives.
        if ((dataTab.gameList != null) && (!dataTab.gameList.isEmpty())) {
            List<LobbyGameInfo> gameList = new ArrayList<>();
            for (GameAdvisorData.Game dataGame : dataTab.gameList) {
                // The game currently being played is skipped, and games the repository returns
                // null for are dropped.
                if (!currentGameId.equals(dataGame.id)) {
                    LobbyGameInfo lobbyGame = lobbyRepository.getLobbyGame(dataGame.id);
                    if (lobbyGame != null)
                        gameList.add(lobbyGame);
                }
            }
            list.add(new GamesItem(i18n, dataTab.id, gameList));
        }
        else if (dataTab.url != null) {
            list.add(new WebItem(i18n, dataTab.id, dataTab.url));
        }
        else if ((dataTab.tabList != null) && (!dataTab.tabList.isEmpty())) {
            List<Item> itemList = new ArrayList<>(dataTab.tabList.size());
            for (GameAdvisorData.Tab subDataTab : dataTab.tabList) {
                processDataTab(lobbyRepository, currentGameId, subDataTab, itemList);
            }
            if (!itemList.isEmpty())
                list.add(new TabsItem(i18n, dataTab.id, itemList));
        }
    }

    // The list is stored as passed, so selection changes made to its items are visible through
    // getRootItemList.
    private GameAdvisorModel(@NonNull List<Item> rootItemList) {
        this.rootItemList = rootItemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Nested sub-item lists are written recursively by each Item's writeToParcel.
        parcel.writeTypedList(rootItemList);
    }

    @NonNull
    public List<Item> getRootItemList() {
        return rootItemList;
    }

    // Returns a new list holding at most the first root item whose id is "similarGames", or an
    // empty list; that item is the same object, not a copy.
    public List<Item> getSimilarGamesItem() {
        List<Item> currentItemList = new ArrayList<>();
        for (GameAdvisorModel.Item i : rootItemList) {
            if(SIMILAR_GAMES.equals(i.getId())) {
                currentItemList.add(i);
                break;
            }
        }
        return currentItemList;
    }

    /**
     * Represents an item of Adviser tab
     */
    @SuppressWarnings("WeakerAccess")
    public static class Item implements Parcelable {

        public static final Parcelable.Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel parcel) {
                // Reads the type ahead and rewinds, so the chosen constructor reads the type again
                // itself.
                int position = parcel.dataPosition();
                int itemType = parcel.readInt();
                parcel.setDataPosition(position);
                switch (itemType) {
                    case ITEM_TYPE_TABS:
                        return new TabsItem(parcel);
                    case ITEM_TYPE_WEB:
                        return new WebItem(parcel);
                    case ITEM_TYPE_GAMES:
                        return new GamesItem(parcel);
                    default:
                        return new Item(parcel);
                }
            }

            @Override
            public Item[] newArray(int i) {
                return new Item[i];
            }
        };

        /**
         * Same value that List.indexOf returns for a missing element, so setActiveSubItem with
         * null or an unknown item clears the active sub-item.
         */
        protected static final int NONE_SELECTED_INDEX = -1;

        @ItemType
        private final int itemType;

        private String id;

        /** Name of the tab. */
        @NonNull
        private final String name;

        /** List of sub-tabs item. Only set in TabsItem, null for other type of tab. */
        @Nullable
        protected final List<GameAdvisorModel.Item> itemList;

        /** Url related configuration for WebItem */
        @Nullable
        protected final String url;

        /** Game info for the games in the tab. Only set in GamesItem, null for other type of tab. */
        @Nullable
        protected final List<LobbyGameInfo> gameInfoList;

        /**
         * Item is selected.
         */
        private boolean isSelected;

        /**
         * Index of the active sub-item in a TabsItem item.
         * Can be NONE_SELECTED_INDEX.
         */
        protected int activeSubItemIndex;

        /**
         * Every item starts unselected and with no active sub-item.
         */
        protected Item(@ItemType final int itemType, @NonNull String name, String id, @Nullable List<Item> itemList, @Nullable String url, @Nullable List<LobbyGameInfo> gameInfoList) {
            this.itemType = itemType;
            this.id = id;
            this.name = name;
            this.itemList = itemList;
            this.url = url;
            this.gameInfoList = gameInfoList;
            this.isSelected = false;
            this.activeSubItemIndex = NONE_SELECTED_INDEX;
        }

        /**
         * The read order must match writeToParcel field for field; nested items come back through
         * CREATOR recursively.
         */
        protected Item(@NonNull Parcel parcel) {
            itemType = parcel.readInt();
            id = parcel.readString();
            name = parcel.readString();
            itemList = parcel.createTypedArrayList(CREATOR);
            url = parcel.readString();
            gameInfoList = parcel.createTypedArrayList(LobbyGameInfo.CREATOR);
            isSelected = parcel.readByte() != 0;
            activeSubItemIndex = parcel.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The type goes first because Item.CREATOR reads it ahead to choose the subclass.
            parcel.writeInt(itemType);
            parcel.writeString(id);
            parcel.writeString(name);
            parcel.writeTypedList(itemList);
            parcel.writeString(url);
            parcel.writeTypedList(gameInfoList);
            parcel.writeByte((byte) (isSelected ? 1 : 0));
            parcel.writeInt(activeSubItemIndex);
        }

        public int getItemType() {
            return itemType;
        }

        @NonNull
        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    public static class TabsItem extends Item {

        private TabsItem(@NonNull String name, String id, @NonNull List<Item> itemList) {
            super(ITEM_TYPE_TABS, name, id, itemList, null, null);
            // The first sub-item starts selected, but activeSubItemIndex stays NONE_SELECTED_INDEX
            // until setActiveSubItem is called, so getActiveSubItem returns null until then.
            if (!itemList.isEmpty())
                itemList.get(0).setSelected(true);
        }

        private TabsItem(@NonNull Parcel parcel) {
            super(parcel);
        }

        @NonNull
        public List<Item> getSubItemList() {
            //noinspection ConstantConditions
            return itemList;
        }

        @Nullable
        public Item getActiveSubItem() {
            // Uses the index stored by setActiveSubItem.
            return (activeSubItemIndex != NONE_SELECTED_INDEX) ? itemList.get(activeSubItemIndex) : null;
        }

        public void setActiveSubItem(@Nullable Item subItem) {
            // For example, with [A, B, C] and subItem B, the index is 1, B is selected and A and C
            // are not; with an item not in the list, the index is -1 and all three are deselected.
            this.activeSubItemIndex = itemList.indexOf(subItem);
            for (int i = 0; i < itemList.size(); i++)
                itemList.get(i).setSelected(i == activeSubItemIndex);
        }
    }

    public static class WebItem extends Item {

        private WebItem(@NonNull String name, String id,@NonNull String url) {
            super(ITEM_TYPE_WEB, name, id, null, url, null);
        }

        private WebItem(@NonNull Parcel parcel) {
            super(parcel);
        }

        /**
         * Non-null for WebItems built by create, because processDataTab builds one only when url
         * is non-null.
         */
        @NonNull
        public String getUrl() {
            //noinspection ConstantConditions
            return url;
        }
    }

    public static class GamesItem extends Item {

        private GamesItem(@NonNull String name, String id, @NonNull List<LobbyGameInfo> gameInfoList) {
            super(ITEM_TYPE_GAMES, name, id,null, null, gameInfoList);
        }

        private GamesItem(@NonNull Parcel parcel) {
            super(parcel);
        }

        /**
         * Can be empty when every game in the tab was filtered out.
         */
        public List<LobbyGameInfo> getGameInfoList() {
            return gameInfoList;
        }
    }
}
