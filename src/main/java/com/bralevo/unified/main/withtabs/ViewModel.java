package com.bralevo.unified.main.withtabs;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralevo.middle.model.Category;

import java.util.List;

/**
 * Tab screen state kept across recreation: the selected tab (0 is Home) and the categories the
 * other tabs show, in tab order; null categories means the tabs were never filled.
 */
public class ViewModel implements Parcelable {
    /**
     * 0 is the Home tab.
     */
    int selectedTab;
    List<Category> categories;

    public ViewModel() {
    }

    protected ViewModel(Parcel in) {
        // Read in the same order as writeToParcel writes, or the fields get swapped data.
        selectedTab = in.readInt();
        // A list written as null comes back as null, so the never-filled state survives
        // recreation.
        categories = in.createTypedArrayList(Category.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectedTab);
        dest.writeTypedList(categories);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ViewModel> CREATOR = new Creator<ViewModel>() {
        @Override
        public ViewModel createFromParcel(Parcel in) {
            return new ViewModel(in);
        }

        @Override
        public ViewModel[] newArray(int size) {
            return new ViewModel[size];
        }
    };
}
