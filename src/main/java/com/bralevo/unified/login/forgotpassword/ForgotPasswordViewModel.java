/*
 * Holds the forgot-password and restore-username screen state (loading, error text, per-field
 * error flags and the two chosen dates) and can be written to and rebuilt from an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order,
 * because a Parcel is read back in sequence with no field names. Any field that is added has to go
 * into both methods at the same position.
 */
package com.bralevo.unified.login.forgotpassword;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ForgotPasswordViewModel implements Parcelable {

    /**
     * Used by the platform to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<ForgotPasswordViewModel> CREATOR = new Creator<ForgotPasswordViewModel>() {
        @Override
        public ForgotPasswordViewModel createFromParcel(Parcel in) {
            return new ForgotPasswordViewModel(in);
        }

        @Override
        public ForgotPasswordViewModel[] newArray(int size) {
            return new ForgotPasswordViewModel[size];
        }
    };
    boolean isLoading;
    /**
     * Starts as an empty string rather than null, so a new model has no error text.
     */
    String restorePasswordError = "";
    boolean isUserNameError;
    boolean isDateOfBirthError;
    boolean isEmailError;
    Date date;
    String restoreUsernameError = "";
    boolean isRestoreUsernameDateOfBirthError;
    boolean isRestoreUsernameEmailError;
    Date restoreUserNameDate;

    ForgotPasswordViewModel() {
    }

    protected ForgotPasswordViewModel(Parcel in) {
        // Each boolean is stored as one byte: 1 means true, and any other value reads back as
        // false.
        isLoading = in.readByte() == 1;
        restorePasswordError = in.readString();
        isUserNameError = in.readByte() == 1;
        isDateOfBirthError = in.readByte() == 1;
        isEmailError = in.readByte() == 1;
        // Dates go through Serializable; a null date written by writeToParcel reads back as null.
        date = (Date) in.readSerializable();
        restoreUsernameError = in.readString();
        isRestoreUsernameDateOfBirthError = in.readByte() == 1;
        isRestoreUsernameEmailError = in.readByte() == 1;
        restoreUserNameDate = (Date) in.readSerializable();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isLoading ? 1 : 0));
        dest.writeString(restorePasswordError);
        dest.writeByte((byte) (isUserNameError ? 1 : 0));
        dest.writeByte((byte) (isDateOfBirthError ? 1 : 0));
        dest.writeByte((byte) (isEmailError ? 1 : 0));
        dest.writeSerializable(date);
        dest.writeString(restoreUsernameError);
        dest.writeByte((byte) (isRestoreUsernameDateOfBirthError ? 1 : 0));
        dest.writeByte((byte) (isRestoreUsernameEmailError ? 1 : 0));
        dest.writeSerializable(restoreUserNameDate);
    }
}
