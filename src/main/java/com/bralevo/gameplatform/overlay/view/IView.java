/*
 * Contract for overlay views: exposes the root layout, show/hide and visibility state, activity
 * lifecycle hooks, and a visibility-change listener.
 */
package com.bralevo.gameplatform.overlay.view;

import android.view.View;

public interface IView {
    View getLayout();

    void show();

    void hide();

    boolean isVisible();

    void onActivityStart();

    void onActivityStop();

    void onActivityDestroy();

    void onActivityConfigurationChanged();

    void setOnVisibilityListener(OnVisibilityListener listener);

    /**
     * In AbstractView this is called with true just before showing and false just before hiding.
     */
    interface OnVisibilityListener {
        void onChangeVisibility(boolean toVisible);
    }

}
