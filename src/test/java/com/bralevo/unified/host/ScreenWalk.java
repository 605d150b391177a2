package com.bralevo.unified.host;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens as a player's finger meets them: the windows shown (the activity, then dialogs), the
 * controls and texts in them with their size and place, and the faults a player would meet there (a
 * control or text of 0 px, off the window, under another view, a button with no image or word, a text
 * in the colour of its background). Taps go through the window's root at the control's middle, so a
 * view lying on top takes them as it would on a device.
 */
public final class ScreenWalk {

    private ScreenWalk() {
    }

    /** The root views of the windows shown, bottom first (the activity's, then dialogs and popups). */
    public static List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.getVisibility() == View.VISIBLE && root.isAttachedToWindow()) {
                shown.add(root);
            }
        }
        return shown;
    }

    /** The root view of the window on top. */
    public static View top() {
        List<View> shown = windows();
        return shown.get(shown.size() - 1);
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

    /** The faults of the controls and texts under root (see the class comment), one line each. */
    public static List<String> faults(View root) {
        List<String> out = new ArrayList<>();
        walk(root, root, false, 0, out, null);
        return out;
    }

    /** Prints each view under root with its size, place and faults, and saves a picture of the window. */
    public static void dump(View root, String png) throws Exception {
        List<String> lines = new ArrayList<>();
        walk(root, root, false, 0, new ArrayList<>(), lines);
        System.out.println("--- window " + root.getWidth() + "x" + root.getHeight() + " ---");
        lines.forEach(System.out::println);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void walk(View root, View v, boolean scrolled, int depth, List<String> faults, List<String> lines) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder fault = new StringBuilder();
        boolean scrolls = v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView
                || v.getClass().getName().contains("RecyclerView") || v.getClass().getName().contains("ViewPager")
                || v.getClass().getName().contains("NestedScrollView");
        if (shows(v) || scrolls && !scrolled) {
            int[] xy = new int[2];
            v.getLocationInWindow(xy);
            if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                // a control whose code hid all it holds (a clear button with nothing to clear) shows nothing
                if (hasContent(v) || paints(v.getBackground())) {
                    fault.append(" [0 px]");
                }
            } else if (!scrolled && (xy[0] < 0 || xy[1] < 0 || xy[0] + v.getWidth() > root.getWidth()
                    || xy[1] + v.getHeight() > root.getHeight() + collapsing(v))) {
                fault.append(" [off the window]");
            } else if (!scrolled || inside(root, xy, v)) {
                View over = over(root, v, xy[0] + v.getWidth() / 2f, xy[1] + v.getHeight() / 2f);
                if (over != null) {
                    fault.append(" [under ").append(describe(over)).append(']');
                }
            }
            if (v.isClickable() && !(v instanceof TextView && ((TextView) v).getText().length() > 0)
                    && !hasContent(v) && !paints(v.getBackground())) {
                fault.append(" [no image or word]");
            }
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                int color = ((TextView) v).getCurrentTextColor();
                int behind = behind(v);
                if (Color.alpha(color) == 0 || behind != 0 && close(color, behind)) {
                    fault.append(" [text in its background's colour]");
                }
            }
            if (fault.length() > 0) {
                faults.add(describe(v) + fault);
            }
        }
        if (lines != null) {
            int[] xy = new int[2];
            v.getLocationInWindow(xy);
            lines.add("  ".repeat(depth) + describe(v) + " at " + xy[0] + "," + xy[1] + " size " + v.getWidth()
                    + "x" + v.getHeight() + fault);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                walk(root, ((ViewGroup) v).getChildAt(i), scrolled || scrolls, depth + 1, faults, lines);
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

    private static boolean inside(View root, int[] xy, View v) {
        return xy[0] >= 0 && xy[1] >= 0 && xy[0] + v.getWidth() <= root.getWidth() && xy[1] + v.getHeight() <= root.getHeight();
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

    /** The view drawn on top of target at x,y (one that paints there), or null. */
    private static View over(View at, View target, float x, float y) {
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
                return over(child, target, x, y);
            }
            View painter = painter(child, x, y);
            if (painter != null) {
                return painter;
            }
        }
        return null;
    }

    private static View painter(View v, float x, float y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && contains(child, x, y)) {
                    View p = painter(child, x, y);
                    if (p != null) {
                        return p;
                    }
                }
            }
        }
        boolean content = v instanceof TextView && ((TextView) v).getText().length() > 0
                || v instanceof ImageView && ((ImageView) v).getDrawable() != null;
        return content || paints(v.getBackground()) ? v : null;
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

    /** The colour of the nearest plain background behind v (its own or an ancestor's), 0 if none. */
    private static int behind(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            Drawable d = p.getBackground();
            if (d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null) {
                return ((GradientDrawable) d).getColor().getDefaultColor();
            }
            if (paints(d)) {
                return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : 0;
            }
        }
        return 0;
    }

    /** Two colours too close to read one on the other (a contrast ratio under 1.5). */
    private static boolean close(int a, int b) {
        double la = luminance(a) + 0.05;
        double lb = luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb) < 1.5;
    }

    private static double luminance(int c) {
        return 0.2126 * channel(Color.red(c)) + 0.7152 * channel(Color.green(c)) + 0.0722 * channel(Color.blue(c));
    }

    private static double channel(int c) {
        double s = c / 255.0;
        return s <= 0.03928 ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4);
    }

    /** The view's class, id name and text, as the faults and the dump name it. */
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
