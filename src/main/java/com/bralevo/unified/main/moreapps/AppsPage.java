/*
 * Holds the apps for one pager page, keeping the given list without copying it.
 */
package com.bralevo.unified.main.moreapps;

import com.bralevo.middle.model.AppInfo;

import java.util.List;

public class AppsPage {

    private final List<AppInfo> apps;

    public AppsPage(List<AppInfo> apps) {
        this.apps = apps;
    }

    public List<AppInfo> getApps() {
        return apps;
    }
}
