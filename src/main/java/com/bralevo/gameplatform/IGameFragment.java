/*
 * Declares what the platform expects from the fragment that hosts a game. It combines the
 * component and game-state contracts of its parents with callbacks for login, bonus and remote
 * messages, reality-check choices, network re-initialisation, shutdown and back-button handling,
 * plus access to the GL surface the game draws on.
 */
package com.bralevo.gameplatform;

import android.app.Activity;
import android.app.Fragment;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.platform.Platform;

import rx.Completable;
import rx.Observable;

public interface IGameFragment extends ComponentProvider, GameStateController {

    /**
     * Obtain activity to which fragment is attached
     *
     * @return host activity of fragment
     */
    Activity getActivity();

    void onUserLoggedIn();

    void shutdown();

    void onBonusMessageClosed(int serviceRequestId, int status, @Nullable Bundle result);

    void reinitNetwork();

    void setPlatform(Platform platform);

    boolean isBackButtonEnabled();

    boolean handleBackButton();

    boolean isSupportBothScreenOrientations();

    void onRemoteMessageClosed(@Nullable Bundle result);

    boolean hasGameAdvisor();
    /**
     * Returns a completable that completes once the game's main scene has been loaded.
     * */
    Completable getGameMainSceneLoadedCompletable();

    @Override
    Observable<Integer> getGameLoadingObservable();

    GLSurfaceView gameView();

    void realityCheckStopClicked(String gameCode);

    void realityCheckContinueClicked(String gameCode);

    /**
     * getParentFragment, getArguments and getActivity match android.app.Fragment signatures, so a
     * Fragment subclass satisfies them by inheritance.
     */
    Fragment getParentFragment();

    Bundle getArguments();
}
