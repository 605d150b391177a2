/*
 * A Message with an id, a text, a type string and a withGames flag, exposed as public fields. It
 * is Parcelable: writeToParcel and the Parcel constructor both use the order id, message, type,
 * then withGames as an int.
 */
package com.bralevo.unified.commons.model.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for single waiting message with its type.
 */
public class WaitingMessage implements Parcelable, Message {

    public String message;
    public String type;
    public String id;
    public boolean withGames;

    /**
     * withGames keeps its default of false when this constructor is used.
     */
    public WaitingMessage(String id, String message, String type) {
        this.id = id;
        this.message = message;
        this.type = type;
    }

    public WaitingMessage(String id, String message, String type, boolean withGames) {
        this.id = id;
        this.message = message;
        this.type = type;
        this.withGames = withGames;
    }

    public WaitingMessage(Parcel in) {
        id = in.readString();
        message = in.readString();
        type = in.readString();
        // Any value other than 1 reads back as false. writeToParcel only ever writes 1 or 0.
        withGames = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(message);
        dest.writeString(type);
        dest.writeInt(withGames ? 1 : 0);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public WaitingMessage createFromParcel(Parcel source) {
            return new WaitingMessage(source);
        }

        @Override
        public WaitingMessage[] newArray(int size) {
            return new WaitingMessage[size];
        }
    };

}
