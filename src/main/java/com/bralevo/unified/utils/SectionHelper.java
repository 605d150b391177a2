/*
 * Turns a lobby Section's sticky flag into AppBarLayout scroll flags on a view. It only acts when
 * the view's layout params are AppBarLayout.LayoutParams; other views are left untouched.
 */
package com.bralevo.unified.utils;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.model.config.lobby.Section;

public class SectionHelper {

    /**
     * Re-setting the edited params on the view makes it request a new layout, so the new scroll
     * flags take effect.
     */
    public static void applyStickyBehaviour(View target, Section section) {
        AppBarLayout.LayoutParams layoutParams = getAppBarLayoutParams(target);
        if (layoutParams != null) {
            target.setLayoutParams(setupLayoutParams(layoutParams, section.isSticky()));
        }
    }

    private static AppBarLayout.LayoutParams getAppBarLayoutParams(View target) {
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        if (!(layoutParams instanceof AppBarLayout.LayoutParams))
            return null;
        return (AppBarLayout.LayoutParams) layoutParams;
    }

    /**
     * Sticky views get no scroll flags, so they stay pinned in the app bar. Other views scroll
     * away, come back as soon as the user scrolls the other way, and snap to fully shown or fully
     * hidden. The params object passed in is changed in place and returned.
     */
    private static AppBarLayout.LayoutParams setupLayoutParams(AppBarLayout.LayoutParams layoutParams, boolean isSticky) {
        if (isSticky) {
            layoutParams.setScrollFlags(0);
        } else {
            layoutParams.setScrollFlags(
                      AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            );
        }

        return layoutParams;
    }

    private static class ParentTypeException extends Exception {

        ParentTypeException() {
            super("Parent class doesn't extend AppBarLayout");
        }
    }

}
