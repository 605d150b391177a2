/*
 * Event for a smart object that has finished loading, in one of two shapes: one data string with
 * one view, or a list of data strings with a list of views.
 */
package com.weldevex.eventsdispatcher.msgs;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DYSmartObjFinishLoadingMsg implements DYEventBaseMsgItf {

    private String mObjId;
    private String mData;
    private WeakReference<View> mViewRef;
    private ArrayList<String> mDataList;
    private ArrayList<WeakReference<View>> mViews;

    public DYSmartObjFinishLoadingMsg(String objId, ArrayList<String> data, ArrayList<WeakReference<View>> views){
        mObjId = objId;
        mDataList = data;
        mViews = views;
    }


    public DYSmartObjFinishLoadingMsg(String objId, String data, View view) {
        mObjId = objId;
        mData = data;
        // Views are held weakly so that this message does not keep them alive.
        mViewRef = new WeakReference<>(view);
    }

    public String getSmartObjId() {
        return mObjId;
    }

    public String getData() {
        return mData;
    }

    public View getView() {
        // Only the single-view constructor sets mViewRef; the result is null once the view has
        // been garbage collected.
        return mViewRef.get();
    }

    public ArrayList<String> getDataList() {
        return mDataList;
    }

    public ArrayList<WeakReference<View>> getViews() {
        return mViews;
    }
}
