/*
 * Holds the auto-login screen's last login state and writes it to a Parcel as a Serializable, so
 * the fragment can save and restore it.
 */
package com.bralevo.unified.login.autologin;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralevo.middle.userservice.LoginState;

import java.io.Serializable;

class AutoLoginModel implements AutoLoginContract.ViewModel, Parcelable {

    private LoginState loginState;

    AutoLoginModel() {
    }

    /**
     * A null state written out reads back as null, which leaves the state unset as in a new model.
     */
    AutoLoginModel(Parcel in) {
        Serializable serializable = in.readSerializable();
        if (serializable != null)
            loginState = (LoginState) serializable;
    }

    @Override
    public LoginState getLoginState() {
        return loginState;
    }

    @Override
    public void setLoginState(LoginState loginState) {
        this.loginState = loginState;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(loginState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild saved models from a Parcel.
     */
    public static final Creator<AutoLoginModel> CREATOR = new Creator<AutoLoginModel>() {
        @Override
        public AutoLoginModel createFromParcel(Parcel in) {
            return new AutoLoginModel(in);
        }

        @Override
        public AutoLoginModel[] newArray(int size) {
            return new AutoLoginModel[size];
        }
    };
}
