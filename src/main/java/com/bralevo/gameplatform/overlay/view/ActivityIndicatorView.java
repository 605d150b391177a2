/*
 * Loading spinner built on a FrameLayout that rotates an image child. After inflation it finds the
 * circle image and creates a NativeAnimator. show starts a ROTATE animation and then makes the
 * view visible; hide makes it GONE and then stops the animation.
 */
package com.bralevo.gameplatform.overlay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bralevo.gameplatform.R;
import com.bralevo.nativeclient.NativeAnimator;

public class ActivityIndicatorView extends FrameLayout {

    private static final int ID_LAYOUT = R.id.activityIndicatorContainer;
    private static final int ID_LOADING_CIRCLE = R.id.activity_indicator_loading_circle;

    private ImageView mLoadingCircle;
    private NativeAnimator mAnimator;

    public ActivityIndicatorView(Context context) {
        super(context);
    }

    public ActivityIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // If the inflated layout has no child with this id, mLoadingCircle is null and is still
        // handed to the animator.
        mLoadingCircle = (ImageView) findViewById(ID_LOADING_CIRCLE);
        mAnimator = new NativeAnimator(getContext());
    }

    public void show() {
        // The null check covers use before onFinishInflate, for example when the view is
        // constructed directly.
        if (mAnimator != null) {
            mAnimator.animate(NativeAnimator.Anim.ROTATE, mLoadingCircle);
        }
        this.setVisibility(VISIBLE);
    }

    public void hide() {
        // Hiding comes before stopping, so the spinner disappears before its animation is stopped.
        this.setVisibility(GONE);
        if (mAnimator != null) {
            mAnimator.stopAnimation(mLoadingCircle);
        }
    }
}
