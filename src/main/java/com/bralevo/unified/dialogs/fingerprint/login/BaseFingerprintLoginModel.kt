/*
 * Holds the detected and failed flags of a login dialog and writes them to a Parcel so the dialog
 * can save and restore them.
 */
package com.bralevo.unified.dialogs.fingerprint.login

import android.os.Parcel
import android.os.Parcelable

class BaseFingerprintLoginModel() : BaseFingerprintLoginDialogContract.Model, Parcelable {
    override var isDetected = false
    override var isFailed = false

    /**
     * Reads the two bytes in the same order writeToParcel writes them, detected first. Any nonzero
     * byte reads as true.
     */
    constructor(parcel: Parcel) : this() {
        isDetected = parcel.readByte() != 0.toByte()
        isFailed = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isDetected) 1 else 0)
        parcel.writeByte(if (isFailed) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BaseFingerprintLoginModel> {
        override fun createFromParcel(parcel: Parcel): BaseFingerprintLoginModel = BaseFingerprintLoginModel(parcel)

        override fun newArray(size: Int): Array<BaseFingerprintLoginModel?> = arrayOfNulls(size)
    }
}
