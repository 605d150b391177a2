/*
 * Parcelable holder for the change-password screen's display state: the spinner flag, the error
 * text and which of the three fields are highlighted. Its fields are package-private, so the
 * fragment sets them directly.
 */
package com.bralevo.unified.login.changepassword;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangePasswordViewModel implements Parcelable {

    public static final Parcelable.Creator<ChangePasswordViewModel> CREATOR = new Parcelable.Creator<ChangePasswordViewModel>() {
        @Override
        public ChangePasswordViewModel createFromParcel(Parcel source) {
            return new ChangePasswordViewModel(source);
        }

        @Override
        public ChangePasswordViewModel[] newArray(int size) {
            return new ChangePasswordViewModel[size];
        }
    };


    boolean isLoading;
    String error;
    boolean isOldPasswordError;
    boolean isNewPasswordError;
    boolean isReEnterPasswordError;

    /**
     * error starts empty rather than null, because the fragment calls isEmpty on it when
     * redrawing.
     */
    ChangePasswordViewModel() {
        this.error = "";
    }

    /**
     * Reads in the same order writeToParcel writes: the loading byte, the error string, then the
     * three field flags. Changing one order without the other mixes up the values.
     */
    protected ChangePasswordViewModel(Parcel in) {
        this.isLoading = in.readByte() == 1;
        this.error = in.readString();
        this.isOldPasswordError = in.readByte() == 1;
        this.isNewPasswordError = in.readByte() == 1;
        this.isReEnterPasswordError = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isLoading ? 1 : 0));
        dest.writeString(error);
        dest.writeByte((byte) (isOldPasswordError ? 1 : 0));
        dest.writeByte((byte) (isNewPasswordError ? 1 : 0));
        dest.writeByte((byte) (isReEnterPasswordError ? 1 : 0));
    }
}
