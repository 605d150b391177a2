/*
 * Default mutable Model that is written to and read from a Parcel in one fixed order: login,
 * password, then the two flags as bytes.
 */
package com.bralevo.unified.login.fingerprint

import android.os.Parcel
import android.os.Parcelable

class FingerprintModel() : FingerprintHelper.Model {
    override var login: String = ""
    override var password: String = ""
    override var showEnabledDialog: Boolean = true
    override var showLoadingView: Boolean = false

    constructor(parcel: Parcel) : this() {
        // The reads must follow writeToParcel's order; the non-null assertion throws if a null
        // string was read.
        login = parcel.readString()!!
        password = parcel.readString()!!
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        showEnabledDialog = parcel.readByte() != 0.toByte()
        showLoadingView = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(login)
        parcel.writeString(password)
        parcel.writeByte(if (showEnabledDialog) 1 else 0)
        parcel.writeByte(if (showLoadingView) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * rebuild parcels.
     */
    companion object CREATOR : Parcelable.Creator<FingerprintModel> {
        override fun createFromParcel(parcel: Parcel): FingerprintModel {
            return FingerprintModel(parcel)
        }

        override fun newArray(size: Int): Array<FingerprintModel?> {
            return arrayOfNulls(size)
        }
    }


}
