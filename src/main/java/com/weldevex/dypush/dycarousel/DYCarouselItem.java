/*
 * One carousel slide: an optional title and content, a remote image URL, the local file location
 * and name of the stored image, and a URI to open on tap. An item is built from JSON, from plain
 * values or from a Parcel, and is written back in a fixed field order.
 */
package com.weldevex.dypush.dycarousel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class DYCarouselItem implements Parcelable {

	private String mTitle, mContent, mImageUrl, mImageFileLocation, mImageFileName, mOpenAction;
	
	public DYCarouselItem() {
	
	}
	
	/**
	 * optString returns an empty string, not null, for a missing key. A JSON-built item therefore
	 * always counts as having text in isItemTextExist and always has a non-null open action.
	 */
	public DYCarouselItem(JSONObject data) {
		mTitle = data.optString("DYTitle");
		mContent = data.optString("DYContent");
		mImageUrl = data.optString("DYImageURL");
		mOpenAction = data.optString("DYOpenAction");

	}

	/**
	 * Leaves the open action null, so setCarousalItem adds no image click target for such an item.
	 */
	public DYCarouselItem(String title, String content, String imageUrl) {
		mTitle = title;
		mContent = content;
		mImageUrl = imageUrl;
	}
	
	public String getOpenAction() {
		return mOpenAction;
	}

	
	public String getTitle() {
		return mTitle;
	}
	
	public String getContent() {
		return mContent;
	}
	
	public String getImageUrl() {
		return mImageUrl;
	}
	
	public String getImageFileLocation() {
		return mImageFileLocation;
	}
	
	/**
	 * The file location and name are the only fields that can change after construction;
	 * getCarousalBitmap needs both to load the image.
	 */
	public void setImageFileLocation(String imageFileLocation) {
		mImageFileLocation = imageFileLocation;
	}
	
	public String getImageFileName() {
		return mImageFileName;
	}
	
	public void setImageFileName(String imageFileName) {
		mImageFileName = imageFileName;
	}

	/**
	 * True when either the title or the content is non-null; empty strings count as present.
	 */
	public boolean isItemTextExist() {
		return mTitle == null && mContent == null ? false : true;
		
	}
	
	/**
	 * Reads the six fields in the order writeToParcel writes them. Changing one order without the
	 * other would shift every field.
	 */
	protected DYCarouselItem(Parcel in) {
		mTitle = in.readString();
		mContent = in.readString();
		mImageUrl = in.readString();
		mImageFileLocation = in.readString();
		mImageFileName = in.readString();
		mOpenAction = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mTitle);
		dest.writeString(mContent);
		dest.writeString(mImageUrl);
		dest.writeString(mImageFileLocation);
		dest.writeString(mImageFileName);
		dest.writeString(mOpenAction);
	}

	public static final Parcelable.Creator<DYCarouselItem> CREATOR = new Parcelable.Creator<DYCarouselItem>() {
		@Override
		public DYCarouselItem createFromParcel(Parcel in) {
			return new DYCarouselItem(in);
		}

		@Override
		public DYCarouselItem[] newArray(int size) {
			return new DYCarouselItem[size];
		}
	};
}
