/*
 * Declares the view, presenter and navigator roles for the automatic game removal screen: the
 * presenter pushes storage sizes, the removal switch and the week period to the view, which
 * reports user changes back.
 */
package com.bralevo.unified.gamemanagement.auto;

import com.bralevo.unified.common.ICommonNavigator;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.ui.IView;

public interface GameManagementAutoContract {

    interface View extends IView {

        void setSizes(long usedSpace, long availableSpace, long downloadedSpace,
                      long gamesSpace, long cacheSpace, long freeSpace);

        void setAutoRemovalState(boolean isAutoRemoval, int weeks, String text);

        void setAutoRemovalStatus(boolean isAutoRemoval);

        void animateProgress();


    }

    interface Presenter extends HeaderContract.Presenter {
        void setAutoRemovalStatus(boolean isAutoRemoval);

        void setAutoRemovalValue(int progress);
    }

    interface Navigator extends ICommonNavigator {
    }
}
