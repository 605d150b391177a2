// Stand-in for the support library's ViewCompat: hands each call on to the View's own method.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    private ViewCompat() {
    }

    public static void setZ(View view, float z) {
        view.setZ(z);
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    public static void setTransitionName(View view, String transitionName) {
        view.setTransitionName(transitionName);
    }

    public static void setTranslationX(View view, float value) {
        view.setTranslationX(value);
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }

    public static float getTranslationX(View view) {
        return view.getTranslationX();
    }

    public static int getPaddingStart(View view) {
        return view.getPaddingStart();
    }

    public static int getPaddingEnd(View view) {
        return view.getPaddingEnd();
    }

    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }

    public static void setAlpha(View view, float value) {
        view.setAlpha(value);
    }

    public static void setLayoutDirection(View view, int layoutDirection) {
        view.setLayoutDirection(layoutDirection);
    }
}
