package com.bralevo.unified.dialogs.virtualcard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A holder of data that is necessary to generate a virtual card.
 */
public class VirtualCardData implements Parcelable {

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<VirtualCardData> CREATOR = new Parcelable.Creator<VirtualCardData>() {
        @Override
        public VirtualCardData createFromParcel(Parcel in) {
            return new VirtualCardData(in);
        }

        @Override
        public VirtualCardData[] newArray(int size) {
            return new VirtualCardData[size];
        }
    };

    private String firstName;
    private String lastName;
    private String sex;
    private byte[] qrCodeBytes;

    /**
     * Values are stored as given; the byte array is kept by reference, not copied.
     */
    public VirtualCardData(String firstName, String lastName, String sex, byte[] qrCodeBytes) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.sex = sex;
        this.qrCodeBytes = qrCodeBytes;
    }

    public VirtualCardData(Parcel in) {
        //Must read the parameters in the same order as writeToParcel method.
        firstName = in.readString();
        lastName = in.readString();
        sex = in.readString();
        // createByteArray pairs with writeByteArray and gives back null when null was written.
        qrCodeBytes = in.createByteArray();
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSex() {
        return sex;
    }

    public byte[] getQrCodeBytes() {
        return qrCodeBytes;
    }

    /**
     * No file descriptors are held, so no content flags are set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //Must write the parameters in the same order as the constructor of Parcel uses.
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(sex);
        // Last field written; it must stay last to match the read order in the Parcel constructor.
        dest.writeByteArray(qrCodeBytes);
    }


}
