package com.bralevo.nativeclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bralevo.nativeclient.NativeAnimator;
import com.bralevo.nativeclient.commons.R;

public class CircleProgressViewNoBackground extends FrameLayout {

    private View loadingCircle;
    private NativeAnimator animator;
    
    public CircleProgressViewNoBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context,R.layout.circle_progress_view_layout,this);
        loadingCircle = findViewById(R.id.activity_indicator_loading_circle);
        animator = new NativeAnimator(context);
    }
    
    

    /**
     * This also fires when an ancestor changes visibility. The rotation runs only while visible,
     * and INVISIBLE or GONE stop it.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
    	
    	super.onVisibilityChanged(changedView, visibility);
    	if(visibility == View.VISIBLE)
    		animator.animate(NativeAnimator.Anim.ROTATE, loadingCircle);
    	else
    		animator.stopAnimation(loadingCircle);
    }
    

}
