/*
 * Supplies the real pages; positions passed in by CycledViewPagerAdapter are already reduced
 * modulo the page count.
 */
package com.bralevo.unified.view.cycledviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface PageAdapter {
    int getPageCount();

    View createPage(Context context, ViewGroup container, int position);

    void pageShowed(int position);
}
