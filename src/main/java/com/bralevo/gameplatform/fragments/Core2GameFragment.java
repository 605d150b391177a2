/*
 * Hosts a game core inside an Android fragment: it reads the launch arguments, loads the game's
 * module, provides the GL game view and builds the core by loading its class through a dex class
 * loader. Nearly every lifecycle callback and IGameFragment request is forwarded to a
 * CoreTwoFragmentHelper created in onCreate, so those calls need onCreate to have run first. The
 * fragment owns the services shared with the core and helper: a core manager, game config, two
 * event buses, a regulation made in onAttach, and a platform that may arrive before or after the
 * helper and regulation exist. Autoplay and resume events are also passed to a parent fragment or
 * activity that acts as wrapper or state controller.
 */
package com.bralevo.gameplatform.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.gameplatform.CoreManager;
import com.bralevo.gameplatform.GameConfig;
import com.bralevo.gameplatform.GameFragmentWrapper;
import com.bralevo.gameplatform.GameLaunchMode;
import com.bralevo.gameplatform.GameStateController;
import com.bralevo.gameplatform.IGameFragment;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.PlatformGameInfo;
import com.bralevo.gameplatform.analytics.AutoPlayTrackerProvider;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.gameplatform.core.PrimaryCoreManagerImpl;
import com.bralevo.gameplatform.dynamicload.ModuleResource;
import com.bralevo.gameplatform.dynamicload.ModulesProvider;
import com.bralevo.gameplatform.fragments.helpers.CoreTwoFragmentHelper;
import com.bralevo.gameplatform.interfaces.GLThreadExecutor;
import com.bralevo.gameplatform.overlay.MenuBonusNotificationInterface;
import com.bralevo.gameplatform.platform.Platform;
import com.bralevo.gameplatform.regulations.AbstractRegulation;
import com.bralevo.gameplatform.regulations.Regulations;
import com.bralevo.gameplatform.utils.AndroidDexClassHelper;
import com.bralevo.nativeclient.event.NCEventBus;
import com.bralevo.nativeclient.game.IGameCore;
import com.bralevo.nativeclient.utils.DexClassLoaderProvider;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.uicore.GameCore;
import com.bralevo.ngm.uicore.platform.AndroidGameClientWithFragment;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.network.NCNetworkManager;
import com.bralevo.unified.utils.Logger;
import com.bralevo.utils.reflection.Reflection;

import de.greenrobot.event.EventBus;

import playn.core.Game;
import playn.core.PlayN;

import rx.Completable;
import rx.Observable;

public class Core2GameFragment extends AndroidGameClientWithFragment implements IGameFragment, GLThreadExecutor, ComponentProvider {

    public static final String TAG = "Core2GameFragment";
    /**
     * Argument key under which the brand name is read in onCreate and later passed to the core as
     * the "brand" project argument.
     */
    public static final String BRAND_NAME = "BRAND_NAME";

    /**
     * Information about launched game
     */
    private PlatformGameInfo gameInfo;

    /**
     * Core Manager instance
     */
    private final CoreManager coreManager = new PrimaryCoreManagerImpl();

    /**
     * Information about game configuration
     */
    private final GameConfig gameConfig = new GameConfig();
    /**
     * Regulation implementation
     */
    private AbstractRegulation regulation;

    private final NCEventBus ncEventBus = new NCEventBus();

    private final EventBus eventBus = EventBus.builder().build();

    /**
     * Kept so that a platform set before onAttach or onCreate can still be injected into the
     * regulation and helper once they are created.
     */
    private Platform platform;

    /**
     * Created in onCreate; every method that delegates to it expects onCreate to have run.
     */
    private CoreTwoFragmentHelper helper;

    private String brandName;

    /**
     * Built in onAttach from the activity and this fragment.
     */
    private GameContext gameContext;

    @Override
    public Activity getContext() {
        return super.getContext_2();
    }

    /**
     * The "gameInfo" key must match the key onCreate reads back.
     */
    public static Fragment newInstance(@NonNull PlatformGameInfo item, boolean shouldHandleOrientation) {
        Bundle args = new Bundle();
        args.putParcelable("gameInfo", item);
        args.putBoolean("should_handle_orientation", shouldHandleOrientation);
        return newInstance(args);
    }

    public static Fragment newInstance(@NonNull Bundle args) {
        Fragment fragment = new Core2GameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        gameContext = new GameContext(activity, this);
        // The regulation is built from the application context; if setPlatform ran earlier, the
        // stored platform is injected here because setPlatform skipped the then-null regulation.
        regulation = Regulations.createRegulation(getActivity().getApplicationContext(), this);

        if (platform != null)
            regulation.injectPlatform(platform);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only a top-level fragment retains its instance
        if (getParentFragment() == null)
            setRetainInstance(true);

        // gameInfo has to be read before the next steps, because getExternalAssetsBaseDir and
        // loadModule both use its game code.
        gameInfo = getArguments().getParcelable("gameInfo");
        brandName = getArguments().getString(BRAND_NAME);

        gameConfig.initGameSettings(getExternalAssetsBaseDir(), NCGamePlatform.get().getLobby().getLanguage(true));

        // The module is loaded before the helper is built and before super.onCreate, so the helper
        // and base class start with the game's module already loaded.
        ModulesProvider.loadModule(gameInfo.getGameCode(), getActivity());

        helper = new CoreTwoFragmentHelper(this, gameInfo, brandName);

        helper.parseIntentArguments();
        // Covers a platform set before onCreate, when setPlatform found no helper to pass it to.
        if (platform != null)
            helper.setPlatform(platform);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void runOnUiThread(final Runnable runnable) {
        // The runnable is posted to the UI thread but runs only if PlayN.platform() is still
        // non-null when it executes; otherwise it is dropped with only a debug log.
        super.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, "simultaneous invocation, PlayN.platform() != null" + (PlayN.platform() != null));
                if (PlayN.platform() != null)
                    runnable.run();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return gameView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        helper.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        helper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();

        helper.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        GameFragmentWrapper gameFragmentWrapper = getGameFragmentWrapper();
        // With no wrapper, an already completed Completable is passed so the helper has no load
        // signal to wait on.
        helper.onResume(gameFragmentWrapper != null
                ? gameFragmentWrapper.getGameLoadedCompletable() : Completable.complete());
    }

    @Override
    public void onPause() {
        super.onPause();

        helper.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        helper.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        helper.onDestroy();
    }

    @Override
    public String prefsName() {
        // Appends a suffix to the base preferences name, so a base name "game" becomes
        // "game-primary".
        return super.prefsName() + "-primary";
    }

    @Override
    public ServiceProvider getServiceProvider() {
        // Each autoplay start or stop is reported to the helper first, then to the wrapper if one
        // is found.
        return new AutoPlayTrackerProvider() {
            @Override
            protected void autoPlayStarted() {
                helper.autoPlayStarted();

                GameFragmentWrapper gameFragmentWrapper = getGameFragmentWrapper();
                if (gameFragmentWrapper != null)
                    gameFragmentWrapper.onAutoSpinStarted();
            }

            @Override
            protected void autoPlayStopped() {
                helper.autoPlayStopped();

                GameFragmentWrapper gameFragmentWrapper = getGameFragmentWrapper();
                if (gameFragmentWrapper != null)
                    gameFragmentWrapper.onAutoSpinStopped();
            }
        };
    }

    @Override
    public boolean handleBackButton() {
        return helper.handleBackButton();
    }

    @Override
    public boolean isBackButtonEnabled() {
        return helper.isBackButtonEnabled();
    }

    @Override
    public String getCurrentGameCode() {
        return helper.getCurrentGameCode();
    }

    @Override
    public PlatformGameInfo getCurrentGame() {
        return gameInfo;
    }

    @Override
    public void clearGameState(boolean switchCore, boolean logout, boolean shouldStayAlive) {
        helper.clearGameState(switchCore, logout, shouldStayAlive);
    }

    @Override
    public void reinitNetwork() {
        helper.reinitNetwork();
    }

    @Override
    public boolean hasGameAdvisor() {
        return helper.hasGameAdvisor();
    }

    @Override
    public void onUserLoggedIn() {
        helper.onUserLoggedIn();
    }

    @Override
    public Observable<Integer> getGameLoadingObservable() {
        return helper.getGameLoadingObservable();
    }

    @Override
    public Completable getGameMainSceneLoadedCompletable() {
        return helper.getGameMainSceneLoadedCompletable();
    }

    @Override
    public void onRemoteMessageClosed(@Nullable Bundle extras) {
        helper.onRemoteMessageClosed(extras);
    }

    @Override
    public void onBonusMessageClosed(int requestId, int buttonId, @Nullable Bundle extras) {
        helper.onBonusMessageClosed(requestId, buttonId, extras);
    }

    @Override
    public void realityCheckContinueClicked(@NonNull String dialogId) {
        helper.realityCheckContinueClicked(dialogId);
    }

    @Override
    public void realityCheckStopClicked(@NonNull String dialogId) {
        helper.realityCheckStopClicked(dialogId);
    }

    @Override
    public boolean isSupportBothScreenOrientations() {
        return helper.isSupportBothScreenOrientations();
    }

    @Override
    public GameCore createCore() {
        // The helper runs its pre-init step before any project arguments are set or the core class
        // is loaded.
        helper.preInitCore();

        // In a debuggable build, "dev" and "debug" are set as flags with empty values.
        if (AndroidUtils.isDebugEnabled(getActivity().getApplicationInfo())) {
            Project.setArgument("dev", "");
            Project.setArgument("debug", "");
        }

        Project.setArgument("brand", brandName);
        // "real" is "1" only when the lobby's launch mode is REAL_MODE; any other mode gives "0".
        Project.setArgument("real", NCGamePlatform.get().getLobby().getGameLaunchMode() == GameLaunchMode.REAL_MODE ? "1" : "0");

        // If loading fails, the activity is asked to finish and this method returns null without
        // building a core.
        Class<?> loadedClass = null;
        try {
            // The class named by gameInfo is loaded and initialized through the shared dex class
            // loader, so its static initializers run here; any exception finishes the activity and
            // returns null.
            loadedClass = Class.forName(gameInfo.getCoreClass(), true, DexClassLoaderProvider.getInstance().getDexClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
            getActivity().finish();
            return null;
        }
        // Set only after the core class has loaded successfully.
        Reflection.setHelper(new AndroidDexClassHelper());

        IGameCore coreInterface = initCoreInterface(loadedClass);

        // The helper turns the core instance into the PlayN Game that is returned as the GameCore.
        Game game = helper.getGame(coreInterface);
        // Continuous rendering makes the GL view draw frames without waiting for requestRender
        // calls.
        gameView().setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        // Runs after the game object exists and the render mode is set.
        helper.onCreateCore();

        return (GameCore) game;
    }

    /**
     * Uses the loaded class's public no-argument constructor; if instantiation or access fails,
     * the stack trace is printed and null is returned.
     */
    protected IGameCore initCoreInterface(Class<?> loadedClass) {
        IGameCore coreInterface = null;
        try {
            coreInterface = (IGameCore) loadedClass.newInstance();
        } catch (Fragment.InstantiationException | java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return coreInterface;
    }

    @Override
    public String getExternalAssetsBaseDir() {
        Context context = getActivity().getApplicationContext();

        // Looks up the module by the game's code, so gameInfo must already be set. The result ends
        // with a slash, so a module directory "/x/assets" gives "/x/assets/".
        ModuleResource module = ModulesProvider.getModuleById(context, gameInfo.getGameCode());
        return module.getModuleAssetsDir().getAbsolutePath() + "/";
    }

    @Override
    public boolean useExternalAssets() {
        return true;
    }

    @Override
    public void setPlatform(Platform platform) {
        // The platform is stored and also pushed into whichever of the helper and regulation
        // already exist; onAttach and onCreate inject it into those created later.
        this.platform = platform;
        if (helper != null)
            helper.setPlatform(platform);

        if (regulation != null)
            regulation.injectPlatform(platform);
    }

    @Override
    public void runOnGLThread(Runnable runnable) {
        // Queues the runnable to run on the game view's GL render thread.
        gameView().queueEvent(runnable);
    }

    @Override
    @NonNull
    public CoreManager getCoreManager() {
        return coreManager;
    }

    @Override
    @NonNull
    public GameContext getGameContext() {
        return gameContext;
    }

    @Override
    @NonNull
    public GameConfig getGameConfig() {
        return gameConfig;
    }

    @Override
    @NonNull
    public AbstractRegulation getRegulation() {
        return regulation;
    }

    @Override
    @NonNull
    public IMessenger<String> getMessenger() {
        return helper.getMessenger();
    }

    @Override
    @NonNull
    public NCEventBus getNCEventBus() {
        return ncEventBus;
    }

    @Override
    @NonNull
    public EventBus getEventBus() {
        return eventBus;
    }

    @Override
    @NonNull
    public NCNetworkManager getNetworkManager() {
        return helper.getNetworkManager();
    }

    @Override
    public MenuBonusNotificationInterface getBonusNotificatonController() {
        // Reads from the stored platform, so setPlatform must have been called first.
        return platform.getBonusNotificationController();
    }

    @Nullable
    private GameFragmentWrapper getGameFragmentWrapper() {
        // A parent fragment that is a GameFragmentWrapper takes precedence; otherwise the activity
        // is used if it is one, and null is returned if neither is.
        return getParentFragment() instanceof GameFragmentWrapper
                ? (GameFragmentWrapper) getParentFragment()
                : getActivity() instanceof GameFragmentWrapper
                ? (GameFragmentWrapper) getActivity()
                : null;
    }

    @NonNull
    @Override
    public GameStateController getGameStateController() {
        // Uses the same lookup order as getGameFragmentWrapper: parent fragment, then activity,
        // then null.
        return getParentFragment() instanceof GameStateController
                ? (GameStateController) getParentFragment()
                : getActivity() instanceof GameStateController
                ? (GameStateController) getActivity()
                : null;
    }
}
