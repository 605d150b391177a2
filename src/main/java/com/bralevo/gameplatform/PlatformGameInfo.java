/*
 * Holds one platform game's code, display name, two boolean flags, wheel icon URI and downloaded
 * flag, and derives the name of the game's core class from the code. Instances are mutable holders
 * filled by a constructor or by unparceling. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them.
 */
package com.bralevo.gameplatform;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.bralevo.ngm.games.common4.core.context.GameContext;

/**
 * Parcelable so it can travel in an Intent or Bundle; the downloaded flag is written to the
 * parcel along with the other fields.
 */
public class PlatformGameInfo implements Parcelable {

    /**
     * getCoreClass needs this non-empty: it becomes the class-name suffix, and gets an underscore
     * prefix in the package segment when it starts with a digit.
     */
    private String gameCode;
    private String gameName;
    private boolean core2Common32;
    private boolean core2Common40;
    private boolean downloaded;
    private Uri wheelIcon;

    public PlatformGameInfo() {
    }

    public PlatformGameInfo(String gameCode, String gameName, boolean isCore2Common32) {
        // Delegates with no wheel icon and downloaded set to true; core2Common40 keeps its default
        // false.
        this(gameCode, gameName, isCore2Common32, null, true);
    }

    /**
     * core2Common40 is not assigned here, so it stays false.
     */
    public PlatformGameInfo(String gameCode, String gameName, boolean core2Common32, Uri wheelIcon,
                            boolean downloaded) {
        this.gameCode = gameCode;
        this.gameName = gameName;
        this.core2Common32 = core2Common32;
        this.wheelIcon = wheelIcon;
        this.downloaded = downloaded;
    }

    public PlatformGameInfo(String gameCode, String gameName, boolean core2Common32, boolean core2Common40,
                            Uri wheelIcon, boolean downloaded) {
        this.gameCode = gameCode;
        this.gameName = gameName;
        this.core2Common32 = core2Common32;
        this.core2Common40 = core2Common40;
        this.wheelIcon = wheelIcon;
        this.downloaded = downloaded;
    }

    /**
     * Builds a class name from the game code, e.g. "abc" gives
     * "com.bralevo.ngm.android.abc.Gameabc" with the suffix capitalized to "Abc"; a code starting
     * with a digit gets a leading underscore in the package part only.
     */
    public String getCoreClass() {
        // getPackageGameCode runs first, so a null code throws NullPointerException and an empty
        // code throws StringIndexOutOfBoundsException there. A one-character code such as "a"
        // gives "com.bralevo.ngm.android.a.Game", because capitalize returns an empty suffix for
        // length 1.
        return "com.bralevo.ngm.android." + getPackageGameCode() + ".Game" + capitalize(gameCode);
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getGameName() {
        return gameName;
    }

    public boolean isCore2Common32() {
        return true;
    }

    public boolean isCore2Common40() {
        return GameContext.user() != null;
    }

    public void setCore2Common32(boolean core2) {
        this.core2Common32 = core2;
    }

    public void setCore2Common40(boolean core2) {
        this.core2Common40 = core2;
    }

    public Uri getWheelIcon() {
        return wheelIcon;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.downloaded = isDownloaded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order code, two flags, icon, name, downloaded is the wire format. Changing it
        // without changing PlatformGameInfo(Parcel) to match misreads every field after the
        // change.
        dest.writeString(this.gameCode);
        // Booleans travel as one byte each, 1 or 0, and any nonzero byte is read back as true.
        dest.writeByte(this.core2Common32 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.core2Common40 ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.wheelIcon, 0);
        dest.writeString(this.gameName);
        dest.writeByte(this.downloaded ? (byte) 1 : (byte) 0);
    }

    protected PlatformGameInfo(Parcel in) {
        this.gameCode = in.readString();
        this.core2Common32 = in.readByte() != 0;
        this.core2Common40 = in.readByte() != 0;
        // Uri's class loader lets the icon be re-created; a null icon written by writeParcelable
        // is read back as null.
        this.wheelIcon = in.readParcelable(Uri.class.getClassLoader());
        this.gameName = in.readString();
        this.downloaded = in.readByte() != 0;
    }

    /**
     * Android re-creates instances through this static field, for example when an Intent extra or
     * Bundle entry is read.
     */
    public static final Parcelable.Creator<PlatformGameInfo> CREATOR = new Parcelable.Creator<PlatformGameInfo>() {
        @Override
        public PlatformGameInfo createFromParcel(Parcel source) {
            return new PlatformGameInfo(source);
        }

        @Override
        public PlatformGameInfo[] newArray(int size) {
            return new PlatformGameInfo[size];
        }
    };

    private String capitalize(String s) {
        // Uppercases the first character of gameCode, so "abc" becomes "Abc"; null or
        // single-character input gives an empty string.
        return (s == null || s.length() <= 1) ?
               "" :
               (gameCode.substring(0, 1).toUpperCase() + gameCode.substring(1));
    }

    private String getPackageGameCode() {
        // "7up" becomes "_7up", because a Java package segment cannot start with a digit.
        return Character.isDigit(gameCode.charAt(0)) ? "_" + gameCode : gameCode;
    }
}
