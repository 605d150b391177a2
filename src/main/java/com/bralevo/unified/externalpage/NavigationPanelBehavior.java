/*
 * Slides the child down by the same fraction that the AppBarLayout it depends on has scrolled out
 * of view, so the child hides as the bar collapses. CoordinatorLayout uses layoutDependsOn to pick
 * the dependency, then calls onDependentViewChanged whenever that bar moves.
 */
package com.bralevo.unified.externalpage;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Moves the child down in proportion to how far the {@link AppBarLayout} it depends on has collapsed.
 */

@SuppressWarnings("unused")
public class NavigationPanelBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public NavigationPanelBehavior() {
        super();
    }

    public NavigationPanelBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(final CoordinatorLayout parent, final V child, final View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(final CoordinatorLayout parent, final V child, final View dependency) {
        if (dependency instanceof AppBarLayout) {
            final AppBarLayout appBarLayout = (AppBarLayout) dependency;
            final CoordinatorLayout.LayoutParams appBarLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            final CoordinatorLayout.Behavior behavior = appBarLayoutParams.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                final AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                final int appBarMaxTranslation = appBarLayout.getTotalScrollRange();
                final float ratio;
                if (appBarMaxTranslation != 0) {
                    // The absolute offset over the total scroll range gives 0 when the bar is
                    // fully shown and 1 when it is fully collapsed, e.g. offset -100 over a range
                    // of 200 gives 0.5.
                    ratio = (float) Math.abs(appBarLayoutBehavior.getTopAndBottomOffset()) / appBarMaxTranslation;
                } else {
                    // A bar with no scroll range cannot collapse, so the child stays in place and
                    // no division by zero happens.
                    ratio = 0;
                }
                // A 56px tall child at ratio 0.5 moves 28px down; at ratio 1 it moves its whole
                // height below its laid-out position.
                child.setTranslationY(child.getHeight() * ratio);
            } else {
                return false;
            }
        }

        // Every path returns false, including after the child has been translated.
        return false;
    }
}
