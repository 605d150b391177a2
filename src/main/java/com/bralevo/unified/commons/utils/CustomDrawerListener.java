/*
 * Adapts DrawerLayout.DrawerListener to optional RxJava actions: each callback runs its action if
 * one was given and does nothing otherwise. The four static factories each set one action and
 * leave the rest null. The public constructor lets a caller set any combination.
 */
package com.bralevo.unified.commons.utils;

import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import rx.functions.Action1;
import rx.functions.Action2;

/**
 * Drawer listener that delegates each callback to an optional action.
 * Build one using a helper method for the required callback, other callbacks will be empty.
 */
public final class CustomDrawerListener implements DrawerLayout.DrawerListener {

    private final Action2<View, Float> slideAction;
    private final Action1<View> openedAction;
    private final Action1<View> closedAction;
    private final Action1<Integer> stateChangedAction;

    /**
     * Only onDrawerSlide reaches the action; the other three callbacks do nothing for the returned
     * listener.
     */
    public static DrawerLayout.DrawerListener slideListener (@Nullable Action2<View, Float> slideAction){
        return new CustomDrawerListener(slideAction, null, null, null);
    }

    public static DrawerLayout.DrawerListener openedListener (@Nullable Action1<View> openedAction){
        return new CustomDrawerListener(null, openedAction, null, null);
    }

    public static DrawerLayout.DrawerListener closedListener (@Nullable Action1<View> closeAction){
        return new CustomDrawerListener(null, null, closeAction, null);
    }

    public static DrawerLayout.DrawerListener stateChangedListener (@Nullable Action1<Integer> stateChangedAction){
        return new CustomDrawerListener(null, null, null, stateChangedAction);
    }

    public CustomDrawerListener(@Nullable final Action2<View, Float> slideAction,
                                @Nullable final Action1<View> openedAction,
                                @Nullable final Action1<View> closedAction,
                                @Nullable final Action1<Integer> stateChangedAction) {
        this.slideAction = slideAction;
        this.openedAction = openedAction;
        this.closedAction = closedAction;
        this.stateChangedAction = stateChangedAction;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // slideOffset is boxed to Float for Action2. DrawerLayout reports it from 0 when closed to
        // 1 when fully open.
        if(slideAction != null)
            slideAction.call(drawerView, slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if(openedAction != null)
            openedAction.call(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if(closedAction != null)
            closedAction.call(drawerView);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // newState is boxed to Integer. DrawerLayout passes one of STATE_IDLE, STATE_DRAGGING or
        // STATE_SETTLING.
        if(stateChangedAction != null)
            stateChangedAction.call(newState);
    }
}
