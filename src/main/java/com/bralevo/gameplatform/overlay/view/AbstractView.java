/*
 * Base implementation of IView that wraps an existing View and its Context. show and hide first
 * tell the optional visibility listener, then switch the view between VISIBLE and GONE, and
 * isVisible reads that state back from the view. The activity lifecycle callbacks are empty hooks
 * for subclasses, and the two find helpers look up children with an unchecked cast.
 */
package com.bralevo.gameplatform.overlay.view;

import android.content.Context;
import android.view.View;

public abstract class AbstractView implements IView {

    protected Context context;
    protected View view;
    /**
     * Holds at most one listener; a new call to setOnVisibilityListener replaces it, and null
     * turns notification off.
     */
    private OnVisibilityListener listener;

    public AbstractView(View view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public final View getLayout() {
        return view;
    }

    @Override
    public void show() {
        // The listener runs before the visibility changes, so isVisible called inside the callback
        // still returns the old state.
        if (listener != null) {
            listener.onChangeVisibility(true);
        }
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        if (listener != null) {
            listener.onChangeVisibility(false);
        }
        // GONE also removes the view from layout; INVISIBLE set elsewhere would likewise make
        // isVisible return false.
        view.setVisibility(View.GONE);
    }

    @Override
    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onActivityStart() {}

    @Override
    public void onActivityStop() {}

    @Override
    public void onActivityDestroy() {}

    @Override
    public void onActivityConfigurationChanged() {}

    protected <T extends View> T findViewById(int id) {
        // The cast is unchecked, so asking for the wrong type throws ClassCastException where the
        // result is assigned.
        return (T) this.getLayout().findViewById(id);
    }

    @Override
    public void setOnVisibilityListener(OnVisibilityListener listener) {
        this.listener = listener;
    }

    protected <T extends View> T findInRootViewById(int id) {
        // Searches the whole window hierarchy from its root, so it can find views outside this
        // layout.
        return (T) this.getLayout().getRootView().findViewById(id);
    }
}
