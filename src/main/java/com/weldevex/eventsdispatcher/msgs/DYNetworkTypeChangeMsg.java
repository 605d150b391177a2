package com.weldevex.eventsdispatcher.msgs;

/**
 * This message is being sent when network type changed
 *
 */
public class DYNetworkTypeChangeMsg implements DYEventBaseMsgItf{
    private int mCurrType;
    private int mPrevType;

    /**
     * The types are stored as given integers; their meaning is left to the receiver.
     */
    public DYNetworkTypeChangeMsg(int currType, int prevType) {
        mCurrType = currType;
        mPrevType = prevType;
    }

    public int getCurrentType() {
        return mCurrType;
    }

    public int getPrevious() {
        return mPrevType;
    }

}
