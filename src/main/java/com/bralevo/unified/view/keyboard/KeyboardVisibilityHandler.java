package com.bralevo.unified.view.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, judged from how much of the activity's window
 * stays visible.
 */
public class KeyboardVisibilityHandler {

    private static final float KEYBOARD_MIN_HEIGHT_RATIO = 0.15f;

    public interface Listener {
        void onVisibilityChanged(boolean isOpen);
    }

    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public void registerEventListener(Activity activity, final Listener listener) {
        unregister();
        rootView = activity.findViewById(android.R.id.content).getRootView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private Boolean wasOpen;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int height = rootView.getHeight();
                boolean isOpen = height > 0 && height - visible.bottom > height * KEYBOARD_MIN_HEIGHT_RATIO;
                if (wasOpen == null || wasOpen != isOpen) {
                    wasOpen = isOpen;
                    listener.onVisibilityChanged(isOpen);
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void unregister() {
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        rootView = null;
        layoutListener = null;
    }
}
