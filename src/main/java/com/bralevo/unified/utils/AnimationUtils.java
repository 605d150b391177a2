/*
 * Slides a view up from one display height below its layout position while fading it in, and
 * staggers the start by an index so several views enter one after another. The shorter overload
 * passes a null listener to the full one.
 */
package com.bralevo.unified.utils;

import android.animation.Animator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class AnimationUtils {

    public static final float ALPHA_OPAQUE = 1f;
    public static final float ALPHA_TRANSPARENT = 0f;

    private static final long BOTTOM_ANIMATION_START_DELAY_BASE = 200;
    private static final long BOTTOM_ANIMATION_START_DELAY_OFFSET_FACTOR = 30;
    private static final long BOTTOM_ANIMATION_DURATION = 400;
    private static final float BOTTOM_ANIMATION_INTERPOLATOR_FACTOR = 3f;

    private AnimationUtils() { /* NO-OP */ }

    public static void animateViewFromBottom(@NonNull View view, int index) {
        animateViewFromBottom(view, index, null);
    }

    public static void animateViewFromBottom(@NonNull View view, int index,
                                             @Nullable Animator.AnimatorListener listener) {

        final DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();
        final int displayHeight = displayMetrics.heightPixels;
        // The view starts offset by the full display height in pixels, so it begins a whole screen
        // below its place; the animation brings the offset back to 0.
        view.setTranslationY(displayHeight);
        view.setAlpha(ALPHA_TRANSPARENT);
        view
                .animate()
                .translationY(0)
                .alpha(ALPHA_OPAQUE)
                .setStartDelay(BOTTOM_ANIMATION_START_DELAY_BASE + index * BOTTOM_ANIMATION_START_DELAY_OFFSET_FACTOR)
                .setDuration(BOTTOM_ANIMATION_DURATION)
                .setInterpolator(new DecelerateInterpolator(BOTTOM_ANIMATION_INTERPOLATOR_FACTOR))
                .setListener(listener)
                .start();

    }

}
