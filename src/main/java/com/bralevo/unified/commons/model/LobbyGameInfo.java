/*
 * Holds a lobby's view of one game: the GameInfo base identifiers plus display data such as name,
 * description, type, icon URL templates and display flags. Instances come from a Builder, which
 * copies the base identifiers from any GameInfo and then sets the display fields, or from the copy
 * constructor, or from unparcelling through CREATOR. The nested Icons class keeps one URL template
 * per icon kind and turns it into a Uri by filling in the {userState} placeholder from the login
 * state. Parcel writes and reads handle the GameInfo base first and then the local fields in one
 * fixed order.
 */
package com.bralevo.unified.commons.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LobbyGameInfo extends GameInfo implements Parcelable {

    private String name;
    private String description;
    private String gameType;
    /**
     * The copy constructor assigns this reference, so a copy and its source hold the same Icons
     * instance.
     */
    private Icons icons;
    private String loadingIcon;
    private long lastPlayedDate;
    /**
     * Starts as true for instances made with new or the Builder; the Parcel constructor overwrites
     * it from the stored int.
     */
    private boolean iconWithBg = true;
    private boolean playIconBottomRight = false;
    /**
     * Set through setSuggestedGame or read from a parcel; the Builder has no setter for it, so
     * built instances start with false.
     */
    private boolean suggestedGame;

    /**
     * Keeps one URL template per icon kind; a template may contain the {userState} placeholder,
     * which makeUri fills in on each call, so lookups never change the stored strings.
     */
    public static class Icons implements Parcelable {
        /**
         * Each TYPE value is a key accepted by getIcon and listed in the Type annotation; adding a
         * kind needs a constant, a field, a switch case, a StringDef entry and a matching parcel
         * write and read.
         */
        public static final String TYPE_5X5 = "5x5";
        public static final String TYPE_10X10 = "10x10";
        public static final String TYPE_15X10 = "15x10";
        public static final String TYPE_15X20 = "15x20";
        public static final String TYPE_20X10 = "20x10";
        public static final String TYPE_30X05 = "30x5";
        public static final String TYPE_30X10 = "30x10";
        public static final String TYPE_5X5_BG = "5x5_bg";
        public static final String TYPE_GM = "g_m";
        public static final String TYPE_MAIN = "main";
        public static final String TYPE_BONUS = "bonus";
        public static final String TYPE_BIG_WIN = "big_win";

        /**
         * Template strings, null until a constructor or parcel sets them; makeUri needs the one
         * being looked up to be non-null.
         */
        protected String icon5x5;
        protected String icon10x10;
        protected String icon15x10;
        protected String icon15x20;
        protected String icon20x10;
        protected String icon30x05;
        protected String icon30x10;
        protected String icon5x5Bg;
        protected String iconGM;
        protected String iconMain;
        protected String iconBonus;
        protected String iconBigWin;

        public Icons(String icon5x5, String icon10x10, String icon15x10, String icon15x20, String icon20x10, String icon30x05, String icon30x10,
                     String icon5x5Bg, String iconGM, String iconMain, String iconBonus, String iconBigWin) {
            this.icon5x5 = icon5x5;
            this.icon10x10 = icon10x10;
            this.icon15x10 = icon15x10;
            this.icon15x20 = icon15x20;
            this.icon20x10 = icon20x10;
            this.icon30x05 = icon30x05;
            this.icon30x10 = icon30x10;
            this.icon5x5Bg = icon5x5Bg;
            this.iconGM = iconGM;
            this.iconMain = iconMain;
            this.iconBonus = iconBonus;
            this.iconBigWin = iconBigWin;
        }

        /**
         * Source-retained marker, so lint can check that getIcon receives one of these constants;
         * nothing checks the value at runtime.
         */
        @StringDef({TYPE_5X5, TYPE_10X10, TYPE_15X10, TYPE_15X20, TYPE_20X10, TYPE_30X05, TYPE_30X10, TYPE_5X5_BG, TYPE_GM, TYPE_MAIN,
            TYPE_BONUS, TYPE_BIG_WIN})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }

        /**
         * Maps the key to its template through the switch and hands it to makeUri. A key that
         * matches no case leaves icon null, which then fails in makeUri, and a null key makes the
         * switch itself throw NullPointerException, as switching on a null String does in Java.
         */
        public Uri getIcon(@Type String type, boolean loginState) {
            String icon = null;
            switch (type) {
                case TYPE_5X5:
                    icon = icon5x5;
                    break;
                case TYPE_10X10:
                    icon = icon10x10;
                    break;
                case TYPE_15X10:
                    icon = icon15x10;
                    break;
                case TYPE_15X20:
                    icon = icon15x20;
                    break;
                case TYPE_20X10:
                    icon = icon20x10;
                    break;
                case TYPE_30X05:
                    icon = icon30x05;
                    break;
                case TYPE_30X10:
                    icon = icon30x10;
                    break;
                case TYPE_5X5_BG:
                    icon = icon5x5Bg;
                    break;
                case TYPE_GM:
                    icon = iconGM;
                    break;
                case TYPE_MAIN:
                    icon = iconMain;
                    break;
                case TYPE_BONUS:
                    icon = iconBonus;
                    break;
                case TYPE_BIG_WIN:
                    icon = iconBigWin;
                    break;
            }
            return makeUri(icon, loginState);
        }

        /**
         * The per-kind getters skip the switch and pass their field straight to makeUri, giving
         * the same result as getIcon with the matching TYPE constant.
         */
        public Uri getIcon5x5(boolean loginState) {
            return makeUri(icon5x5, loginState);
        }

        public Uri getIcon10x10(boolean loginState) {
            return makeUri(icon10x10, loginState);
        }

        public Uri getIcon15x10(boolean loginState) {
            return makeUri(icon15x10, loginState);
        }

        public Uri getIcon15x20(boolean loginState) {
            return makeUri(icon15x20, loginState);
        }

        public Uri getIcon20x10(boolean loginState) {
            return makeUri(icon20x10, loginState);
        }

        public Uri getIcon30x05(boolean loginState) {
            return makeUri(icon30x05, loginState);
        }

        public Uri getIcon30x10(boolean loginState) {
            return makeUri(icon30x10, loginState);
        }

        public Uri getIcon5x5Bg(boolean loginState) {
            return makeUri(icon5x5Bg, loginState);
        }

        public Uri getIconGM(boolean loginState) {
            return makeUri(iconGM, loginState);
        }

        public Uri getIconMain(boolean loginState) {
            return makeUri(iconMain, loginState);
        }

        public Uri getIconBonus(boolean loginState) {
            return makeUri(iconBonus, loginState);
        }

        public Uri getIconBigWin(boolean loginState) {
            return makeUri(iconBigWin, loginState);
        }

        /**
         * Replaces every {userState} occurrence with loggedIn or loggedOut, then parses the
         * result. For example, "icons/{userState}/main.png" with loginState true gives the Uri for
         * "icons/loggedIn/main.png". A template without the placeholder is parsed unchanged, and a
         * null url throws NullPointerException from replace.
         */
        private Uri makeUri(String url, boolean loginState) {
            return Uri.parse(url.replace("{userState}", loginState ? "loggedIn" : "loggedOut"));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the twelve templates in the same order the Parcel constructor reads them; the two
         * lists must stay in step, or every later field is read into the wrong slot.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.icon5x5);
            dest.writeString(this.icon10x10);
            dest.writeString(this.icon15x10);
            dest.writeString(this.icon15x20);
            dest.writeString(this.icon20x10);
            dest.writeString(this.icon30x05);
            dest.writeString(this.icon30x10);
            dest.writeString(this.icon5x5Bg);
            dest.writeString(this.iconGM);
            dest.writeString(this.iconMain);
            dest.writeString(this.iconBonus);
            dest.writeString(this.iconBigWin);
        }

        /**
         * Leaves all twelve templates null, so a lookup on such an instance reaches makeUri with a
         * null url.
         */
        public Icons() {
        }

        protected Icons(Parcel in) {
            this.icon5x5 = in.readString();
            this.icon10x10 = in.readString();
            this.icon15x10 = in.readString();
            this.icon15x20 = in.readString();
            this.icon20x10 = in.readString();
            this.icon30x05 = in.readString();
            this.icon30x10 = in.readString();
            this.icon5x5Bg = in.readString();
            this.iconGM = in.readString();
            this.iconMain = in.readString();
            this.iconBonus = in.readString();
            this.iconBigWin = in.readString();
        }

        /**
         * Parcelable requires this field; LobbyGameInfo's readParcelable finds it through the
         * Icons class loader.
         */
        public static final Creator<Icons> CREATOR = new Creator<Icons>() {
            @Override
            public Icons createFromParcel(Parcel source) {
                return new Icons(source);
            }

            @Override
            public Icons[] newArray(int size) {
                return new Icons[size];
            }
        };

    }

    /**
     * Wraps a single LobbyGameInfo that is created in the constructor; each setter writes straight
     * into it and returns the builder for chaining.
     */
    public static class Builder {
        private LobbyGameInfo gameInfo;

        /**
         * Copies the base identifiers one by one from any GameInfo. Display fields are not taken
         * from the source even when it is a LobbyGameInfo, so they keep their defaults until set.
         */
        public Builder(GameInfo gameInfo) {
            this.gameInfo = new LobbyGameInfo();
            this.gameInfo.setId(gameInfo.getId());
            this.gameInfo.setLiveGameId(gameInfo.getLiveGameId());
            this.gameInfo.setTableId(gameInfo.getTableId());
            this.gameInfo.setNetworkId(gameInfo.getNetworkId());
            this.gameInfo.setPhysicalTableId(gameInfo.getPhysicalTableId());
            this.gameInfo.setCategories(gameInfo.getCategories());
            this.gameInfo.setEngineType(gameInfo.getEngineType());
            this.gameInfo.setJackpotId(gameInfo.getJackpotId());
            this.gameInfo.setGameFilter(gameInfo.getFilter());
            this.gameInfo.setFunModeDisabled(gameInfo.isFunModeDisabled());
            this.gameInfo.setIntegrationType(gameInfo.getIntegrationType());
            this.gameInfo.setGameProvider(gameInfo.getGameProvider());
        }

        public Builder setName(String name) {
            gameInfo.name = name;
            return this;
        }

        public Builder setGameType(String type) {
            gameInfo.gameType = type;
            return this;
        }

        public Builder setDescription(String description) {
            gameInfo.description = description;
            return this;
        }

        public Builder setIcons(Icons icons) {
            gameInfo.icons = icons;
            return this;
        }

        public Builder setLoadingIcon(String uri) {
            gameInfo.loadingIcon = uri;
            return this;
        }

        public Builder setLastPlayedDate(long lastPlayedDate) {
            gameInfo.lastPlayedDate = lastPlayedDate;
            return this;
        }

        public Builder setIconWithBg(boolean iconWithBg) {
            gameInfo.iconWithBg = iconWithBg;
            return this;
        }

        public Builder setPlayIconBottomRight(boolean playIconBottomRight) {
            gameInfo.playIconBottomRight = playIconBottomRight;
            return this;
        }

        /**
         * Returns the same instance every time without copying, so setters called after build
         * still change the object already returned.
         */
        public LobbyGameInfo build() {
            return gameInfo;
        }
    }

    public LobbyGameInfo() {
    }

    @Override
    public String toString() {
        // Icons does not override toString, so the icons part prints as its class name and hash
        // code.
        return "LobbyGameInfo{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", gameType='" + gameType + '\'' +
                ", icons=" + icons +
                ", loadingIcon='" + loadingIcon + '\'' +
                ", lastPlayedDate=" + lastPlayedDate +
                ", iconWithBg=" + iconWithBg +
                ", playIconBottomRight=" + playIconBottomRight +
                ", suggestedGame=" + suggestedGame +
                '}';
    }

    /**
     * Reads the GameInfo part through super first, then the local fields in exactly the order
     * writeToParcel writes them; each boolean comes back from an int, where any non-zero value
     * means true.
     */
    protected LobbyGameInfo(Parcel in) {
        super(in);
        this.name = in.readString();
        this.description = in.readString();
        this.icons = in.readParcelable(Icons.class.getClassLoader());
        this.lastPlayedDate = in.readLong();
        this.iconWithBg = in.readInt() != 0;
        this.gameType = in.readString();
        this.suggestedGame = in.readInt() != 0;
    }

    /**
     * Copies the base fields through the setters, as the Builder does, and assigns the display
     * fields directly; the Strings and the Icons reference are shared with the source rather than
     * duplicated.
     */
    public LobbyGameInfo(LobbyGameInfo gameInfo) {
        setId(gameInfo.getId());
        setLiveGameId(gameInfo.getLiveGameId());
        setTableId(gameInfo.getTableId());
        setNetworkId(gameInfo.getNetworkId());
        setPhysicalTableId(gameInfo.getPhysicalTableId());
        setEngineType(gameInfo.getEngineType());
        setJackpotId(gameInfo.getJackpotId());
        setGameFilter(gameInfo.getFilter());
        setCategories(gameInfo.getCategories());
        setFunModeDisabled(gameInfo.isFunModeDisabled());
        setIntegrationType(gameInfo.getIntegrationType());
        setGameProvider(gameInfo.getGameProvider());

        this.name = gameInfo.name;
        this.description = gameInfo.description;
        this.gameType = gameInfo.gameType;
        this.icons = gameInfo.icons;
        this.loadingIcon = gameInfo.loadingIcon;
        this.lastPlayedDate = gameInfo.lastPlayedDate;
        this.iconWithBg = gameInfo.iconWithBg;
        this.playIconBottomRight = gameInfo.playIconBottomRight;
    }

    public String getName() {
        return this.name;
    }

    public String getGameType() {
        return gameType;
    }

    public String getDescription() {
        return this.description;
    }

    public Icons getIcons() {
        return this.icons;
    }

    public String getLoadingIcon() {
        return this.loadingIcon;
    }

    public long getLastPlayedDate() {
        return this.lastPlayedDate;
    }

    public void setLastPlayedDate(long lastPlayedDate) {
        this.lastPlayedDate = lastPlayedDate;
    }

    public void setSuggestedGame(boolean isSuggestedGame) {
        this.suggestedGame = isSuggestedGame;
    }

    public boolean isIconWithBg() {
        return iconWithBg;
    }

    public boolean isPlayIconBottomRight() {
        return playIconBottomRight;
    }

    public boolean isSuggestedGame() {
        return suggestedGame;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeParcelable(this.icons, 0);
        dest.writeLong(this.lastPlayedDate);
        dest.writeInt(this.iconWithBg ? 1 : 0);
        dest.writeString(this.gameType);
        dest.writeInt(this.suggestedGame ? 1 : 0);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray lets parcels carry
     * arrays of these games.
     */
    public static final Parcelable.Creator<LobbyGameInfo> CREATOR = new Creator<LobbyGameInfo>() {
        @Override
        public LobbyGameInfo createFromParcel(Parcel source) {
            return new LobbyGameInfo(source);
        }

        @Override
        public LobbyGameInfo[] newArray(int size) {
            return new LobbyGameInfo[size];
        }
    };
}
