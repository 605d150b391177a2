/*
 * CoordinatorLayout behaviour that hides the AppConfigureView as soon as a nested scroll starts,
 * such as scrolling the layouts list.
 */
package com.bralevo.unified.ice2017.configure;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.bralevo.unified.view.AppConfigureView;

public class AppConfigureViewBehaviour extends CoordinatorLayout.Behavior<AppConfigureView> {

    public AppConfigureViewBehaviour() {
    }

    public AppConfigureViewBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, AppConfigureView child, View dependency) {
        // Any RecyclerView sibling counts as a dependency, whatever its id.
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppConfigureView child, View directTargetChild, View target, int nestedScrollAxes) {
        // Hides the view at the start of every nested scroll on any axis. Returning true accepts
        // the scroll, so this behaviour keeps getting that scroll's later callbacks.
        child.hide();
        return true;
    }
}
