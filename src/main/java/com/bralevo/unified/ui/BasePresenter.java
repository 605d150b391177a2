package com.bralevo.unified.ui;

/**
 * Holds the presenter's view and navigator; the lifecycle callbacks do nothing unless a screen
 * overrides them.
 */
public abstract class BasePresenter<V extends IView, N extends INavigator> implements IPresenter {

    protected final V view;
    protected final N navigator;

    public BasePresenter(V view, N navigator) {
        this.view = view;
        this.navigator = navigator;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
