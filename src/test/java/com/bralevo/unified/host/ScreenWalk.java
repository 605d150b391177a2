package com.bralevo.unified.host;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens as a player's finger meets them: the window on top (the activity's, or a dialog's
 * over it), and the controls and texts in it that a player would miss (0 px, or off the window).
 * Taps go through the window's root at the control's middle, so a view lying on top takes them as it
 * would on a device.
 */
public final class ScreenWalk {

    private ScreenWalk() {
    }

    /** The root view of the window on top (the activity's, then dialogs and popups over it). */
    public static View top() {
        View top = null;
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.getVisibility() == View.VISIBLE && root.isAttachedToWindow()) {
                top = root;
            }
        }
        return top;
    }

    /**
     * A finger down and up at the middle of v, dispatched to v's window as the device does; fails
     * when v is 0 px, lies off its window, or another view on top takes the touch.
     */
    public static void touch(View v) {
        String name = describe(v);
        assertTrue(name + " is not shown", v.isShown());
        assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
        View root = v.getRootView();
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f;
        float y = xy[1] + v.getHeight() / 2f;
        assertTrue(name + " lies off its window " + root.getWidth() + "x" + root.getHeight(),
                x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        View taker = taker(root, v, x, y);
        assertTrue(name + " lies under " + describe(taker), taker == null);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        LobbyScreens.settle();
    }

    /** The controls and texts under root that are 0 px or lie off the window, one line each. */
    public static List<String> faults(View root) {
        List<String> out = new ArrayList<>();
        walk(root, root, false, out);
        return out;
    }

    private static void walk(View root, View v, boolean scrolled, List<String> faults) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean scrolls = v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView
                || v.getClass().getName().contains("RecyclerView") || v.getClass().getName().contains("ViewPager")
                || v.getClass().getName().contains("NestedScrollView");
        if (shows(v) || scrolls && !scrolled) {
            int[] xy = new int[2];
            v.getLocationInWindow(xy);
            if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                // a control whose code hid all it holds (a clear button with nothing to clear) shows nothing
                if (hasContent(v) || paints(v.getBackground())) {
                    faults.add(describe(v) + " [0 px]");
                }
            } else if (!scrolled && (xy[0] < 0 || xy[1] < 0 || xy[0] + v.getWidth() > root.getWidth()
                    || xy[1] + v.getHeight() > root.getHeight() + collapsing(v))) {
                faults.add(describe(v) + " [off the window]");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                walk(root, ((ViewGroup) v).getChildAt(i), scrolled || scrolls, faults);
            }
        }
    }

    /**
     * How far a list may reach below the window: the height of the app bars that scroll away above
     * it in its coordinator layout, which move it up by as much.
     */
    private static int collapsing(View v) {
        int bars = 0;
        if (v.getParent() instanceof ViewGroup && v.getParent().getClass().getName().contains("CoordinatorLayout")) {
            ViewGroup parent = (ViewGroup) v.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i).getClass().getName().contains("AppBarLayout")) {
                    bars += parent.getChildAt(i).getHeight();
                }
            }
        }
        return bars;
    }

    /** A text with words, a control, or an image with a picture: what the player is meant to see. */
    private static boolean shows(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().length() > 0 || v.isClickable();
        }
        if (v instanceof ImageView) {
            return ((ImageView) v).getDrawable() != null || v.isClickable();
        }
        return v.isClickable() && v.getId() != View.NO_ID;
    }

    /** A text or picture in v or under it. */
    private static boolean hasContent(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && (((TextView) v).getText().length() > 0 || hasCompound((TextView) v))) {
            return true;
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (hasContent(child) || paints(child.getBackground())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasCompound(TextView t) {
        for (Drawable d : t.getCompoundDrawables()) {
            if (d != null) {
                return true;
            }
        }
        return false;
    }

    private static boolean paints(Drawable d) {
        if (d == null) {
            return false;
        }
        if (d instanceof ColorDrawable) {
            return Color.alpha(((ColorDrawable) d).getColor()) > 0;
        }
        return d.getAlpha() > 0;
    }

    /** The view that a touch at x,y meant for target reaches first instead of target, or null. */
    private static View taker(View at, View target, float x, float y) {
        if (at == target || !(at instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) at;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE || !contains(child, x, y)) {
                continue;
            }
            if (isAncestor(child, target)) {
                return taker(child, target, x, y);
            }
            View consumer = consumer(child, x, y);
            if (consumer != null) {
                return consumer;
            }
        }
        return null;
    }

    /** The view under v (v included) at x,y that would take a touch, or null. */
    private static View consumer(View v, float x, float y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && contains(child, x, y)) {
                    View c = consumer(child, x, y);
                    if (c != null) {
                        return c;
                    }
                }
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static boolean contains(View v, float x, float y) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return x >= xy[0] && y >= xy[1] && x < xy[0] + v.getWidth() && y < xy[1] + v.getHeight();
    }

    private static boolean isAncestor(View ancestor, View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The view's class, id name and text, as the faults name it. */
    public static String describe(View v) {
        if (v == null) {
            return "nothing";
        }
        String id = "-";
        if (v.getId() != View.NO_ID) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = Integer.toHexString(v.getId());
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + " #" + id + text;
    }
}
