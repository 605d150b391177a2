/*
 * Holds the full state of a carousel notification (items, texts, ids, icon, current item and
 * actions) so it can travel as a Parcelable, as in the broadcast extras read by
 * DYCarouselReceiver. writeToParcel and the Parcel constructor must handle the fields in exactly
 * the same order and with the same types. The two lists carry their own presence byte, and the
 * current item is written as a tagged value, so null survives the round trip.
 */
package com.weldevex.dypush.dycarousel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DYCarouselState implements Parcelable
{

    public ArrayList<DYCarouselItem> mCarousalItems;
    public String mContentTitle;
    public String mContentText;
    public String mAction;
    public String mReportData;
    public String mPackageName;
    public int mCarousalNotificationId = 10; // Default notification id for the carousal
    public int mCurrentStartIndex = 0;
    public int mNotificationPriority = 0;
    public String mSmallIcon;
    public int mIconId = 0;
    public String mCarousalPlaceholder;
    public DYCarouselItem mCurrentItem;
    public ArrayList<DYCarouselAction> mActions;

    public DYCarouselState(){

    }

    /**
     * Sets every field except mNotificationPriority, which keeps its default of 0.
     */
    public DYCarouselState(ArrayList<DYCarouselItem> carousalItems,
                           String ContentTitle,
                           String ContentText,
                           String action,
                           int carousalNotificationId,
                           int currentStartIndex,
                           String smallIcon,
                           int iconId,
                           String carousalPlaceholder,
                           DYCarouselItem currentItem,
                           ArrayList<DYCarouselAction> actions,
                           String reportData, String packageName)
    {
        this.mCarousalItems = carousalItems;
        this.mContentTitle = ContentTitle;
        this.mContentText = ContentText;
        this.mAction = action;
        this.mReportData = reportData;
        this.mCarousalNotificationId = carousalNotificationId;
        this.mCurrentStartIndex = currentStartIndex;
        this.mSmallIcon = smallIcon;
        this.mIconId = iconId;
        this.mCarousalPlaceholder = carousalPlaceholder;
        this.mCurrentItem = currentItem;
        this.mActions = actions;
        this.mPackageName = packageName;
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; adding, removing or reordering
     * a field in one method without the other shifts every later read.
     */
    protected DYCarouselState(Parcel in) {
        // A 0x01 byte marks a list that follows. With 0x00 the list was null and nothing else was
        // written for it.
        if (in.readByte() == 0x01) {
            mCarousalItems = new ArrayList<DYCarouselItem>();
            in.readList(mCarousalItems, DYCarouselItem.class.getClassLoader());
        } else {
            mCarousalItems = null;
        }
        mContentTitle = in.readString();
        mContentText = in.readString();
        mAction = in.readString();
        mReportData = in.readString();
        mPackageName = in.readString();
        mCarousalNotificationId = in.readInt();
        mCurrentStartIndex = in.readInt();
        mNotificationPriority = in.readInt();
        mSmallIcon = in.readString();
        mIconId = in.readInt();
        mCarousalPlaceholder = in.readString();
        // readValue pairs with writeValue, which records its own type tag, so a null current item
        // comes back as null without a separate flag byte.
        mCurrentItem = (DYCarouselItem) in.readValue(DYCarouselItem.class.getClassLoader());
        if (in.readByte() == 0x01) {
            mActions = new ArrayList<DYCarouselAction>();
            in.readList(mActions, DYCarouselAction.class.getClassLoader());
        } else {
            mActions = null;
        }
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write the presence byte before the list so the reader knows whether to expect one.
        if (mCarousalItems == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(mCarousalItems);
        }
        dest.writeString(mContentTitle);
        dest.writeString(mContentText);
        dest.writeString(mAction);
        dest.writeString(mReportData);
        dest.writeString(mPackageName);
        dest.writeInt(mCarousalNotificationId);
        dest.writeInt(mCurrentStartIndex);
        dest.writeInt(mNotificationPriority);
        dest.writeString(mSmallIcon);
        dest.writeInt(mIconId);
        dest.writeString(mCarousalPlaceholder);
        dest.writeValue(mCurrentItem);
        if (mActions == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(mActions);
        }
    }

    /**
     * Android rebuilds instances through this CREATOR, which delegates to the Parcel constructor.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<DYCarouselState> CREATOR = new Parcelable.Creator<DYCarouselState>() {
        @Override
        public DYCarouselState createFromParcel(Parcel in) {
            return new DYCarouselState(in);
        }

        @Override
        public DYCarouselState[] newArray(int size) {
            return new DYCarouselState[size];
        }
    };
}
