package com.bralevo.unified.footer.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the child right below the AppBarLayout and as tall as the space left under it, so a
 * footer at the child's bottom stays at the bottom of the screen while the bar moves.
 */
public class AppBarLayoutWithFooterBehavior extends CoordinatorLayout.Behavior<View> {

    public AppBarLayoutWithFooterBehavior() {
    }

    public AppBarLayoutWithFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        int top = dependency.getBottom();
        // The child is moved by translation, not by layout. For example, a bar bottom of 150 and a
        // child top of 0 give a translation of 150.
        child.setTranslationY(top - child.getTop());
        int height = parent.getHeight() - top;
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Parent 1000 with a bar bottom of 150 gives 850. The layout is updated only when the
        // height is positive and has changed.
        if (height > 0 && params.height != height) {
            params.height = height;
            child.setLayoutParams(params);
        }
        // Tells the coordinator the child may have moved.
        return true;
    }
}
