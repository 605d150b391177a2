/*
 * Keeps the first child of an activity's content FrameLayout as tall as the visible window area,
 * so it shrinks when the soft keyboard covers part of the screen and grows back when the keyboard
 * hides. assistActivity builds an instance only in portrait. The constructor registers a global
 * layout listener, which keeps the instance reachable and calls possiblyResizeChildOfContent on
 * every layout pass. That method compares the visible frame and root height with the last values
 * seen, finds the navigation bar height once, sets the child's layout height and requests a
 * layout.
 */
package com.bralevo.unified.commons.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Helper class that resizes the activity content when the soft keyboard is shown or hidden,
 * taking the system navigation bar into account.
 *
 * Pass the <code>Activity</code> to the static {@link #assistActivity(Activity)} method.
 */
public class AndroidBug5497Workaround {
    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    private static final Map<String, List<String>> DEVICES_WITH_FLOATING_NAVIGATION =
            new HashMap<String, List<String>>() {
                {
                    // getSystemNavigationBarHeight matches keys against Build.BRAND and list
                    // entries against Build.MODEL, both exactly and case-sensitively.
                    put("samsung", Arrays.asList("SM-G950F"));
                    put("google", Arrays.asList("Nexus 6P"));
                }
            };

    /**
     * Orientation is checked only here, so an activity that is in landscape at call time gets no
     * resizing, even after rotating. The content view must already be set, because the constructor
     * reads its first child.
     */
    public static void assistActivity(Activity activity) {
        boolean landscapeMode = activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
        if (!landscapeMode) {
            new AndroidBug5497Workaround(activity);
        }
    }

    private final Context context;

    private View mChildOfContent;

    /**
     * Starts at 0, so the first layout pass always counts as a change.
     */
    private int usableHeightPrevious;
    private int systemNavigationBarHeight;
    private FrameLayout.LayoutParams frameLayoutParams;
    private int contentHeightPrevious;
    /**
     * Set on the first changed pass so the navigation bar lookup runs once. If no navigation bar
     * background view exists at that moment, the bar height stays 0.
     */
    private boolean navBarHeightCalculated;

    private AndroidBug5497Workaround(Activity activity) {
        context = activity.getApplicationContext();
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver()
                       .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                           public void onGlobalLayout() {
                               possiblyResizeChildOfContent();
                           }
                       });
        // The cast holds because the child sits in a FrameLayout. This same params object is later
        // changed in place.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        int contentHeight = mChildOfContent.getRootView().getHeight();

        if (usableHeightNow != usableHeightPrevious || contentHeight != contentHeightPrevious) {
            if (!navBarHeightCalculated) {
                navBarHeightCalculated = true;
                if(findRoot(mChildOfContent).findViewById(android.R.id.navigationBarBackground) != null) {
                    systemNavigationBarHeight = getSystemNavigationBarHeight();
                }
            }

            // Worked example: a root height of 1920 and a bar of 126 leave 1794. A visible frame
            // of 1000 differs by 794, which is more than 1794 / 4 = 448, so the height becomes
            // 1000. A visible frame of 1794 differs by 0, so the height goes back to 1794.
            int usableHeightSansKeyboard = contentHeight - systemNavigationBarHeight;
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }

            // Changing the params alone does not relayout the view.
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
            contentHeightPrevious = contentHeight;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);

        return (r.bottom - r.top);
    }

    /**
     * Returns 0 in landscape, 0 for listed models other than Nexus 6P, and 0 when the system
     * dimension is not found (getIdentifier returns 0). For Nexus 6P it subtracts (int)(xdpi /
     * 160) * 12 from the system value; for example, an xdpi of 560 subtracts 3 * 12 = 36.
     */
    private int getSystemNavigationBarHeight() {
        Resources resources = context.getResources();

        if (!isLandscapeMode(context)) {
            int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            List<String> devices = DEVICES_WITH_FLOATING_NAVIGATION.get(Build.BRAND);
            if (devices != null && devices.contains(Build.MODEL)) {
                if (Build.MODEL.equals("Nexus 6P")) {
                    int navBarHeight = resources.getDimensionPixelSize(id);
                    int magicNumber = ((int)(resources.getDisplayMetrics().xdpi / 160)) * 12;
                    return navBarHeight - magicNumber;
                }
                id = 0;
            }
            return id > 0 ? resources.getDimensionPixelSize(id) : 0;
        }
        return 0;
    }

    private boolean isLandscapeMode(Context context) {
        int orientation = context.getResources()
                                 .getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Climbs through parents while each parent is a View and returns the topmost View.
     */
    private static View findRoot(View mCurrentView){
        return mCurrentView.getParent()!=null
                && mCurrentView.getParent() instanceof View
                ? findRoot((View) mCurrentView.getParent()) : mCurrentView;
    }
}
