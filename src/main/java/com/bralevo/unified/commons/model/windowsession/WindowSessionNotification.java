/*
 * Carries a dialog id and a flag telling whether the dialog was closed manually, and is Parcelable
 * so it can be passed between Android components. The id is written first and the flag second, as
 * 1 or 0.
 */
package com.bralevo.unified.commons.model.windowsession;

import android.os.Parcel;
import android.os.Parcelable;

public class WindowSessionNotification implements Parcelable {

    private String dialogId;

    private boolean isManualClose;

    public WindowSessionNotification(String dialogId, boolean isManualClose) {
        this.dialogId = dialogId;
        this.isManualClose = isManualClose;
    }

    public WindowSessionNotification(Parcel in) {
        dialogId = in.readString();
        // Only 1 reads back as true, matching the 1 or 0 written in writeToParcel. The reads must
        // stay in the order id, then flag.
        isManualClose = (in.readInt() == 1);
    }

    public String getDialogId() {
        return dialogId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dialogId);
        dest.writeInt(isManualClose ? 1 : 0);
    }

    public static final Parcelable.Creator<WindowSessionNotification> CREATOR = new Parcelable.Creator<WindowSessionNotification>() {
        @Override
        public WindowSessionNotification createFromParcel(Parcel in) {
            return new WindowSessionNotification(in);
        }

        @Override
        public WindowSessionNotification[] newArray(int size) {
            return new WindowSessionNotification[size];
        }
    };

    /**
     * Holds the string "WindowSessionNotification" for use as a Bundle key.
     */
    public static String BUNDLE_KEY = "WindowSessionNotification";

    public boolean isManualClose() {
        return isManualClose;
    }
}
