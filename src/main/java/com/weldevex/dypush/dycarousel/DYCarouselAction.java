/*
 * A carousel button: a label and the URI string it opens when tapped. It is Parcelable so it can
 * be put into a Bundle alongside the carousel state.
 */
package com.weldevex.dypush.dycarousel;

import android.os.Parcel;
import android.os.Parcelable;

public class DYCarouselAction implements Parcelable {
	
    
	private String mName;
	private String mOpenAction;

	public DYCarouselAction(String name, String openAction) {
		mName = name;
		mOpenAction = openAction;
	}

	public String getName() {
		return mName;
	}

	public String getOpenAction() {
		return mOpenAction;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the name first and the open action second. The Parcel constructor reads them in the
	 * same order, so the two must change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mName);
		dest.writeString(mOpenAction);
	}

	protected DYCarouselAction(Parcel in) {
		mName = in.readString();
		mOpenAction = in.readString();
	}

	public static final Parcelable.Creator<DYCarouselAction> CREATOR = new Parcelable.Creator<DYCarouselAction>() {
		@Override
		public DYCarouselAction createFromParcel(Parcel in) {
			return new DYCarouselAction(in);
		}

		@Override
		public DYCarouselAction[] newArray(int size) {
			return new DYCarouselAction[size];
		}
	};
}
