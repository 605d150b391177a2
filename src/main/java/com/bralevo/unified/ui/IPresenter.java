package com.bralevo.unified.ui;

/**
 * A screen's presenter; its view forwards its lifecycle to it.
 */
public interface IPresenter {

    void onCreate();

    void onViewCreated();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
