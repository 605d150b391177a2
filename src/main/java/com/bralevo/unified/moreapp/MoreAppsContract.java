/*
 * Defines the three roles of the more-apps screen. The view shows a list of apps and can scroll
 * back to the top, the presenter handles taps on an app or on its download progress, and the
 * navigator adds nothing to the common navigator.
 */
package com.bralevo.unified.moreapp;

import android.content.Context;

import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.model.AppInfo;
import com.bralevo.unified.common.ICommonNavigator;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.ui.IView;

import java.util.List;

public interface MoreAppsContract {

    interface Navigator extends ICommonNavigator {

    }

    interface View extends IView {
        void showApps(List<AppInfo> appModels);
        void scrollContentUp();

        Context getContext();
    }

    interface Presenter extends HeaderContract.Presenter {
        void onItemClick(AppInfo appModel, DownloadItem downloadItem);
        void onProgressClick(DownloadItem downloadItem);
    }
}
