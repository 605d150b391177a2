/*
 * Plays view animations loaded from XML resources named by the Anim enum. animate loads the
 * resource through AnimationUtils with the stored context, attaches an optional listener and
 * starts it on the view. stopAnimation clears whatever the view is running.
 * SimpleAnimationListener gives empty callbacks, so callers can override only the ones they need.
 */
package com.bralevo.nativeclient;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.bralevo.nativeclient.commons.R;

public class NativeAnimator {

    /**
     * Not read anywhere in this class; durations come from the animation resources.
     */
    private static final long ANIMATION_DURATION = 300;
    private final Context mContext;
    /**
     * Not applied to loaded animations, which keep the interpolator set in their own XML.
     */
    private Interpolator mInterpolator = new AccelerateInterpolator();

    public NativeAnimator(Context context) {
        mContext = context;
    }

    public void animate(Anim anim, View view) {
        animate(anim, view, null);
    }

    public void animate(Anim anim, View view, Animation.AnimationListener listener) {
        // Each call inflates a new Animation, so two views never share one instance or its
        // listener.
        Animation animation = loadAnimation(anim);
        // A null listener, as passed by the two-argument overload, leaves the animation without
        // callbacks.
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    public void stopAnimation(View view) {
        view.clearAnimation();
    }

    public Animation loadAnimation(Anim anim) {
        return AnimationUtils.loadAnimation(mContext, anim.mResId);
    }

    /**
     * Maps each animation name to its resource id, which loadAnimation passes to AnimationUtils.
     */
    public enum Anim {

        SLIDE_UP(R.anim.slide_up),
        SLIDE_DOWN(R.anim.slide_down),
        FADE_IN(R.anim.fade_in),
        FADE_OUT(R.anim.fade_out),
        SCALE_IN(R.anim.scale_in),
        SCALE_OUT(R.anim.scale_out),
        SLIDE_LEFT(R.anim.slide_left),
        SLIDE_RIGHT(R.anim.slide_right),
        ROTATE(R.anim.rotate),
        EXPAND(R.anim.expand),
        COLLAPSE(R.anim.collapse);

        final int mResId;

        Anim(int animId) {
            this.mResId = animId;
        }
    }

    public static class SimpleAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
