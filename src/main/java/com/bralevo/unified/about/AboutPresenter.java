/*
 * Loads AboutInfo from the middle layer's settings every time the screen resumes and pushes it to
 * the view. A load failure goes to the Android log and the screen keeps its current text.
 */
package com.bralevo.unified.about;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.lobby.model.AboutInfo;
import com.bralevo.middle.settings.Settings;
import com.bralevo.unified.header.HeaderPresenter;

import android.util.Log;

import rx.Single;

class AboutPresenter extends HeaderPresenter<AboutContract.View, AboutContract.Navigator> implements AboutContract.Presenter {

    private final static String TAG = AboutPresenter.class.getSimpleName();
    private final Settings settings;

    public AboutPresenter(AboutContract.View view, AboutContract.Navigator navigator, MiddleLayer middleLayer) {
        super(view, navigator);
        // Settings is looked up once, at construction; onResume asks it for the info again on
        // every resume.
        settings = middleLayer.getSettings();
    }

    @Override
    public void onResume() {
        Single<AboutInfo> aboutInfo = settings.getAboutInfo();
        // The subscription is not kept or cancelled, so showInfo can arrive after the fragment
        // pauses; errors are logged here.
        aboutInfo.subscribe(view::showInfo, throwable -> Log.e(TAG, "Failed to load about info", throwable));
    }
}
