/*
 * Shared lifecycle and teardown logic for a fragment that hosts a GL-rendered game; the hosting
 * fragment forwards its lifecycle callbacks here, and this class wires the messengers, network
 * manager, activity delegate, scene manager, regulation and reality check around them. The game
 * reaches back through the controller, messenger and regulation interfaces it implements and
 * through event bus handlers, which are registered only between onStart and onStop.
 * parseIntentArguments must run before onCreate, because gameId and gameInfo feed nearly every
 * later step. Teardown goes through clearGameStateSimple or clearGameState, which share one atomic
 * flag so that only the first call does any work. dispose is guarded by a second flag so that it
 * runs at most once, whether it is reached from onDestroy or from the UI-thread step of
 * clearGameState.
 */
package com.bralevo.gameplatform.fragments.helpers;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.bralevo.casino.client.game.proxy.api.platform.IGameService;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.core.client.api.IOfflineServer;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.gameplatform.CoreManager;
import com.bralevo.gameplatform.GameConfig;
import com.bralevo.gameplatform.GameLaunchMode;
import com.bralevo.gameplatform.GameSceneManager;
import com.bralevo.gameplatform.GameStateController;
import com.bralevo.gameplatform.IGameFragment;
import com.bralevo.gameplatform.Lobby;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.PlatformGameInfo;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.gameplatform.context.GameMessengerProvider;
import com.bralevo.gameplatform.event.CloseGameEvent;
import com.bralevo.gameplatform.event.CloseGamePageEvent;
import com.bralevo.gameplatform.event.ClosingGameEvent;
import com.bralevo.gameplatform.event.GameSceneChangedEvent;
import com.bralevo.gameplatform.event.OnGameStartEvent;
import com.bralevo.gameplatform.interfaces.GLThreadExecutor;
import com.bralevo.gameplatform.messengers.MessengerAndroid;
import com.bralevo.gameplatform.messengers.RemoteMessengerAndroid;
import com.bralevo.gameplatform.overlay.GameActivityDelegate;
import com.bralevo.gameplatform.platform.Platform;
import com.bralevo.gameplatform.regulations.AbstractRegulation;
import com.bralevo.gameplatform.regulations.RegulationAction;
import com.bralevo.gameplatform.regulations.RegulationCallback;
import com.bralevo.gameplatform.regulations.RegulationListener;
import com.bralevo.gameplatform.regulations.SendMessageToGameEvent;
import com.bralevo.gameplatform.regulations.model.RegulationType;
import com.bralevo.gameplatform.regulations.realitycheck.IRealityCheck;
import com.bralevo.gameplatform.regulations.realitycheck.RealityCheck;
import com.bralevo.gameplatform.sky.SkyErrorNotificationHandler;
import com.bralevo.nativeclient.GameStateManager;
import com.bralevo.nativeclient.TouchController;
import com.bralevo.nativeclient.context.helper.CoreVersion;
import com.bralevo.nativeclient.event.ErrorNotificationHandler;
import com.bralevo.nativeclient.event.HandlerRegistration;
import com.bralevo.nativeclient.event.LoginEventHandler;
import com.bralevo.nativeclient.event.NCEventBus;
import com.bralevo.nativeclient.event.ServerTimeoutEventHandler;
import com.bralevo.nativeclient.games.event.GameMode;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.system.common.types.api.security.authentication.AuthenticationToken;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.ReconnectionManager;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.network.NCNetworkManager;
import com.bralevo.unified.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import playn.android.AndroidAssets;

import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public abstract class AbstractGameFragmentHelper
		implements RemoteMessengerAndroid.MessengerCallback, GLThreadExecutor, GameStateController, RegulationListener {

	public static final String LOG_TAG = AbstractGameFragmentHelper.class.getSimpleName();

	/**
	 * Keys in the fragment's argument Bundle; parseIntentArguments reads GAME_ID, GAME_INFO and
	 * SHOULD_HANDLE_ORIENTATION.
	 */
	public static final String GAME_ID = "gameID";
	public static final String GAME_INFO = "gameInfo";
	public static final String REAL_MODE = "realMode";
	public static final String GAME_ENGINE_TYPE = "gameEngineType";
	public static final String SHOULD_HANDLE_ORIENTATION = "should_handle_orientation";

	public static final int LOGIN_REQUEST_CODE = 1;

	/**
	 * Set by whichever clear method runs first; getAndSet makes the test and the set a single
	 * atomic step, so a second call from either method does nothing.
	 */
	private final AtomicBoolean isClearState = new AtomicBoolean(false);
	/**
	 * Armed in onCreate and consumed with getAndSet(false) in onDestroy and in clearGameState's
	 * UI-thread runnable, so dispose runs at most once per onCreate.
	 */
	private AtomicBoolean needToDispose = new AtomicBoolean(false);
	/**
	 * Separate subscriber object, registered and unregistered on the event bus alongside this
	 * helper in onStart and onStop.
	 */
	private Object gamePageEventListener = new CloseGamePageEventListener();
	/**
	 * Subscribed to the activity delegate's loading observable in onCreate; as a BehaviorSubject
	 * it replays the latest progress value to observers that subscribe late.
	 */
	private BehaviorSubject<Integer> gameLoadingPublishSubject = BehaviorSubject.create();
	/**
	 * Completed when the main scene is first reached; the completion is replayed to anyone who
	 * subscribes afterwards through getGameMainSceneLoadedCompletable.
	 */
	private BehaviorSubject gameMainSceneLoadedSubject = BehaviorSubject.create();

	/**
	 * Registered in onCreate and removed in onDestroy; a server timeout is handled the same way as
	 * a disconnect.
	 */
	private ServerTimeoutEventHandler timeoutEventHandler = new ServerTimeoutEventHandler() {
		@Override
		public void onServerTimeout() {
			onDisconnect();
		}
	};

	/**
	 * Uses lobby and the fragment's activity, so it is only valid after onCreate; onDisconnect
	 * runs it only in real mode.
	 */
	private Runnable connectionLostDialogRunnable = new Runnable() {
		@Override
		public void run() {
			lobby.getCommonDialogs().showConnectionLostDialog(fragment.getActivity(), null);
		}
	};

	protected Lobby lobby;
	protected boolean realMode;
	protected String gameId;
	protected PlatformGameInfo gameInfo;
	protected String lang;
	protected IGameFragment fragment;

	protected NCNetworkManager networkManager;
	protected GameActivityDelegate activityDelegate;
	protected IMessenger<String> messenger;
	protected RemoteMessengerAndroid<String> remoteMessenger;

	private CoreVersion coreVersion;
	private final ComponentProvider componentProvider;
	private final CoreManager coreManager;
	private final GameContext gameContext;
	protected final GameConfig gameConfig;
	private final AbstractRegulation regulation;
	private final NCEventBus ncEventBus;
	private final EventBus eventBus;
	private GameSceneManager sceneManager;

	private boolean allowPractice;
	private HandlerRegistration loginHandlerRegistration;
	private boolean shouldHandleOrientation;
	private SkyErrorNotificationHandler skyErrorNotificationHandler;
	private Platform platform;
	private ReconnectionManager reconnectionManager;
	private boolean hasGameAdvisor;
	private Subscription rightMenuItemsSubscription;
	private boolean lastCloseGamePageVisible;
	private IRealityCheck realityCheck;



	/**
	 * Every collaborator is pulled from the fragment, which must also be a ComponentProvider. The
	 * messengers are built here so that gameContext has a messenger provider before onCreate runs.
	 */
	public AbstractGameFragmentHelper(IGameFragment gameFragment, CoreVersion coreVersion) {
		fragment = gameFragment;
		this.coreVersion = coreVersion;
		componentProvider = gameFragment;
		coreManager = componentProvider.getCoreManager();
		gameContext = componentProvider.getGameContext();
		gameConfig = componentProvider.getGameConfig();
		regulation = componentProvider.getRegulation();
		ncEventBus = componentProvider.getNCEventBus();
		eventBus = componentProvider.getEventBus();
		allowPractice = true;
		messenger = new MessengerAndroid<>(this);
		remoteMessenger = new RemoteMessengerAndroid<>(gameFragment.getActivity(), this, componentProvider);
		reconnectionManager = NCGamePlatform.get().getLobby().getReconnectionManager(gameFragment.getActivity());
		gameContext.init(new GameMessengerProvider(messenger, remoteMessenger, remoteMessenger));
	}

	/**
	 * Requires the fragment to have arguments. When a gameInfo parcel is present, its game code
	 * overrides the GAME_ID argument: for example, gameID "a" with a gameInfo whose code is "b"
	 * gives gameId "b".
	 */
	public void parseIntentArguments() {
		Bundle arguments = fragment.getArguments();
		gameId = arguments.getString(GAME_ID);
		gameInfo = arguments.getParcelable(GAME_INFO);

		if (gameInfo != null) {
			gameId = gameInfo.getGameCode();
		}
		// Defaults to false, in which case setRequestedOrientation ignores the game's requests.
		shouldHandleOrientation = arguments.getBoolean(SHOULD_HANDLE_ORIENTATION, false);
	}

	public void onCreate() {
		// Arms the single dispose call made later by onDestroy or clearGameState.
		needToDispose.set(true);
		gameContext.setCurrentGame(gameInfo);
		regulation.setListener(this);

		lobby = NCGamePlatform.get().getLobby();

		// The asset directory is derived from gameId, so parseIntentArguments must already have
		// run.
		gameConfig.initGameSettings(getExternalAssetsBaseDir(), lobby.getLanguage(true));
		AndroidUtils.changeLocalization(fragment.getActivity(), lobby.getLanguage(false));

		// Renders continuously while the game loads; clearGLShaders switches the view to
		// RENDERMODE_WHEN_DIRTY on teardown.
		fragment.gameView().setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		fragment.gameView().requestRender();
		AndroidAssets.setUseNativeHeapForBitmaps(true);

		// Starts with the core version passed to the constructor; onCreateCore switches again to
		// the version that gameInfo selects.
		coreManager.switchCore(coreVersion);

		remoteMessenger.init(this);
		// A snapshot taken at creation; reinitNetwork, onCreateCore, the clear path and the event
		// handlers read the launch mode from lobby again instead of using this field.
		realMode = lobby.getGameLaunchMode() == GameLaunchMode.REAL_MODE;
		networkManager = getNetworkManager();
		networkManager.getServiceImplementation(IGameService.class);
		// The parent controller passed here may be null when neither the parent fragment nor the
		// activity implements GameStateController.
		activityDelegate = new GameActivityDelegate(
				fragment.getActivity(),
				getParentGameStateController(),
				componentProvider,
				networkManager,
				gameInfo,
				realMode,
				remoteMessenger,
				messenger);
		activityDelegate.getGameLoadingObservable().subscribe(gameLoadingPublishSubject);
		Logger.i("GameActivity onCreate");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		setGameViewSize();
		// Both handlers registered here are removed again in onDestroy.
		ncEventBus.addHandler(ServerTimeoutEventHandler.class, timeoutEventHandler);
		// The scene manager closes the game through closeGame, which hands the teardown to the
		// parent controller.
		sceneManager = new GameSceneManager(fragment.getActivity(), messenger, remoteMessenger, () -> closeGame());
		skyErrorNotificationHandler = new SkyErrorNotificationHandler(lobby, componentProvider, fragment.getActivity(), this);
		ncEventBus.addHandler(ErrorNotificationHandler.class, skyErrorNotificationHandler);
		Logger.i(LOG_TAG, "OnCreate");
		// Posted again from reinitNetwork when the network is switched to real mode.
		eventBus.post(new OnGameStartEvent(gameId));

		coreManager.getGameEvents().muteSound(!lobby.isSoundEnabled());
		// Reset before checkRightMenuItems, which updates the flag asynchronously on the main
		// thread once the lobby flows emit.
		hasGameAdvisor = false;
		checkRightMenuItems();
		// The registration is kept so that both clear methods can remove it; the logged-in flag is
		// set on the GL thread through runOnGLThread.
		loginHandlerRegistration = ncEventBus.addHandler(LoginEventHandler.class,
				new LoginEventHandler() {
					@Override
					public void onLogin(AuthenticationToken token) {
						runOnGLThread(new Runnable() {
							@Override
							public void run() {
								coreManager.getGameEvents().setCasinoLoggedIn(true);
							}
						});
					}
				});
		// onResume and onPause null-check this field, so they tolerate a provider that returns
		// null.
		realityCheck = RealityCheck.Provider.getRealityCheck(componentProvider, networkManager, lobby, regulation
				.getRecord().isRealityCheckEnabled());
	}

	/**
	 * Allows to run any {@link Runnable} on GL thread.
	 */
	@Override
	public void runOnGLThread(Runnable runnable) {
		// The runnable is queued rather than run at once, and queued runnables run on the GL
		// thread in the order they were submitted.
		fragment.gameView().queueEvent(runnable);
	}

	/**
	 * Closes current game.
	 */
	@Override
	public void closeGame() {
		// Passes logout false and shouldStayAlive true to the parent controller; nothing happens
		// when there is no parent controller.
		GameStateController gameStateController = getParentGameStateController();
		if (gameStateController != null) {
			gameStateController.clearGameState(false, false, true);
		}
	}

	@Nullable
	private GameStateController getParentGameStateController() {
		// A parent fragment that implements the interface takes priority over the activity.
		if (fragment.getParentFragment() instanceof GameStateController) {
			return (GameStateController) fragment.getParentFragment();
		} else if (fragment.getActivity() instanceof GameStateController) {
			return (GameStateController) fragment.getActivity();
		} else {
			return null;
		}
	}

	@Override
	public void autoPlayStarted() {
		gameContext.setAutoPlay(true);
	}

	@Override
	public void autoPlayStopped() {
		gameContext.setAutoPlay(false);
	}

	@Override
	public void setCloseGamePageButtonState(final boolean isVisible) {
		// Remembered so that setPlatform can apply it when the platform arrives after this call.
		lastCloseGamePageVisible = isVisible;
		if (platform != null) {
			platform.setCloseGamePageButtonState(isVisible);
		}
	}

	@Override
	public void openExternalImsPage(String localisedUrl, String pageName) {
		lobby.openImsPage(fragment.getActivity(), pageName, localisedUrl);
	}

	@Override
	public void hideActivityIndicator() {
		activityDelegate.hideActivityIndicator();
	}

	/**
	 * Sets native current scene.
	 *
	 * @param scene current scene.
	 */
	@Override
	public void setCurrentScene(String scene) {
		sceneManager.updateCurrentScene(scene);
		// The main scene counts as reached on "game", or on "paytable" while the loading screen is
		// still showing. Each entry into "game" runs initRegulation again, and completing the
		// subject a second time has no effect.
		if ("game".equals(scene) ||
				("paytable".equals(scene) && platform.isLoadingScreenVisible())) {
			platform.hideLoadingScreen();
			gameMainSceneLoadedSubject.onCompleted();
			initRegulation();
		}
	}

	@Override
	public void setRequestedOrientation(int orientation) {
		// Ignored unless the SHOULD_HANDLE_ORIENTATION argument was true.
		if (shouldHandleOrientation) {
			fragment.getActivity().setRequestedOrientation(orientation);
		}
	}

	@Override
	public Observable<Integer> getGameLoadingObservable() {
		return gameLoadingPublishSubject;
	}

	public Completable getGameMainSceneLoadedCompletable() {
		return gameMainSceneLoadedSubject.toCompletable();
	}

	/**
	 * Must be called by inheritors when remote message screen is closed.
	 *
	 * @param extras extras params
	 */
	public void onRemoteMessageClosed(@Nullable Bundle extras) {
		remoteMessenger.handleMessageClose(extras);
	}

	/**
	 * Empty by default so that subclasses can override it.
	 */
	public void onBonusMessageClosed(int requestCode, int buttonId, @Nullable Bundle extras) {

	}

	public void realityCheckContinueClicked(@NonNull String messageId) {
		// Requires onCreate to have created realityCheck.
		realityCheck.realityCheckContinueClicked(messageId);
	}

	public void realityCheckStopClicked(@NonNull String messageId) {
		realityCheck.realityCheckStopClicked(messageId);
	}

	/**
	 * Fills a new DisplayMetrics from the activity's default display.
	 */
	protected DisplayMetrics getDeviceMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * Only requests a new layout; subclasses may override it to size the view.
	 */
	protected void setGameViewSize() {
		fragment.gameView().requestLayout();
	}

	public void onDisconnect() {
		// In demo mode a disconnect is ignored.
		if (realMode) {
			connectionLostDialogRunnable.run();
		}
	}

	public void onStart() {
		// Registers this helper's onEvent methods; events posted before onStart or after onStop do
		// not reach them.
		eventBus.register(this);
		// The platform may still be null at this point if setPlatform has not been called yet.
		activityDelegate.setPlatform(platform);
		activityDelegate.onActivityStart();
		GameStateManager.setInGame(true);
		GameStateManager.setCurrentGameCode(gameId);
		eventBus.register(gamePageEventListener);
		Logger.i(LOG_TAG, "OnStart");
	}

	public void onStop() {
		eventBus.unregister(this);
		activityDelegate.onActivityStop();
		eventBus.unregister(gamePageEventListener);
		Logger.i(LOG_TAG, "OnStop");
	}

	public void onResume(Completable gameLoadedCompletable) {
		regulation.onResume(gameLoadedCompletable);
		Logger.i(LOG_TAG, "OnResume");
		// In demo mode the activity is finished when practice play is not allowed.
		if (!realMode && !allowPractice) {
			fragment.getActivity().finish();
		}
		if (realityCheck != null) {
			realityCheck.activate();
		}
		activityDelegate.onActivityResume();
	}

	public void onPause() {
		if (realityCheck != null) {
			// isFinishing tells the reality check whether this pause is the final one.
			realityCheck.deactivate(fragment.getActivity().isFinishing());
		}
		regulation.onPause();
		Logger.i(LOG_TAG, "OnPause");
		activityDelegate.onActivityPause();
	}

	/**
	 * Init network manager to real server.
	 */
	public void reinitNetwork() {
		// In real mode the game is switched to real play and the start event is posted again;
		// otherwise the network manager goes offline.
		regulation.updateCurrency();
		if (GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode()) {

			// For this one game code, the waiting-limits flag stays set until the first
			// GameLimitsResponse arrives; first() ends the subscription after that single
			// response.
			if ("gemheat".equals(gameId)) {
				gameContext.setWaitingLimits(true);
				getNetworkManager().registerEventHandler(GameLimitsResponse.class).first().subscribe(new Action1<GameLimitsResponse>() {
					@Override
					public void call(GameLimitsResponse response) {
						gameContext.setWaitingLimits(false);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
					}
				});
			}

			coreManager.getGameEvents().switchGameMode(GameMode.REAL);

			eventBus.post(new OnGameStartEvent(gameId));
		} else {
			getNetworkManager().setOffline(true);
		}
	}

	public boolean hasGameAdvisor() {
		return hasGameAdvisor;
	}

	/**
	 * After login, the limits and the right-menu items are checked again for the new session.
	 */
	public void onUserLoggedIn() {
		initRegulation();
		checkRightMenuItems();
	}

	public void preInitCore() {
		lang = lobby.getLanguage(true);
		// Falls back to the device locale's language when the lobby has none.
		if (lang == null) {
			lang = fragment.getActivity().getResources().getConfiguration().locale.getLanguage();
		}
	}

	public void onCreateCore() {
		// Requires gameInfo to be non-null; its flag selects the commons version of the core.
		CoreVersion coreVersion = gameInfo.isCore2Common40()
				? CoreVersion.CORE20_COMMONS40
				: CoreVersion.CORE20_COMMONS32;
		coreManager.switchCore(coreVersion);
		coreManager.getCoreHelper().reinitNetworkManager(networkManager, networkManager.getConnector().getResolver());
		activityDelegate.initHandlers();
		fragment.gameView().setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		GameLaunchMode launchMode = lobby.getGameLaunchMode();
		GameMode gameMode = GameLaunchMode.REAL_MODE == launchMode ? GameMode.REAL : GameMode.DEMO;
		coreManager.getGameEvents().switchGameMode(gameMode);
		// Demo play gets a fixed demo balance of 100000 in the lobby's currency, and the
		// regulation currency is refreshed to match.
		if (GameLaunchMode.REAL_MODE != launchMode) {
			// set the demo balance
			lobby.setGameBalance(lobby.getCurrencyCode(), 100000L);
			regulation.updateCurrency();
		}
		// Real mode under IT regulation starts the game with a balance of 0; every other case uses
		// the lobby balance. For example, demo mode passes 100000, and real non-IT mode with a
		// lobby balance of 2500 passes 2500.
		long balanceLong = (GameLaunchMode.REAL_MODE == launchMode && regulation.getType() == RegulationType.IT)
				? 0
				: lobby.getGameBalance();
		coreManager.getGameEvents().setGameBalance(balanceLong);
	}

	public boolean handleBackButton() {
		return sceneManager.handleBackButton();
	}

	public boolean isBackButtonEnabled() {
		return activityDelegate.isBackButtonEnabled();
	}

	public void onConfigurationChanged(Configuration configuration) {
		// Re-applies the lobby's language after every configuration change.
		AndroidUtils.changeLocalization(fragment.getActivity(), lobby.getLanguage(false));
	}

	public void onDestroy() {
		// Steps run in order: the delegate and regulation are destroyed, game state is cleared (a
		// no-op if clearGameState already ran), the handlers are removed, touch is re-enabled,
		// dispose runs if no earlier path ran it, and the remote messenger is released last.
		activityDelegate.onActivityDestroy();
		regulation.onDestroy();
		clearGameStateSimple();
		ncEventBus.removeHandler(timeoutEventHandler);
		ncEventBus.removeHandler(skyErrorNotificationHandler);
		Logger.i(LOG_TAG, "OnDestroy");

		// Re-enables touch, which both clear methods disable.
		TouchController.setEnabled(true);
		unsubscribeGameAdvisor();
		if (needToDispose.getAndSet(false)) {
			dispose();
		}

		remoteMessenger.release();
	}

	/**
	 * The platform must be non-null. The activity delegate exists only after onCreate, and the
	 * last close-page button state is replayed onto the new platform.
	 */
	public void setPlatform(Platform platform) {
		this.platform = platform;
		if (activityDelegate != null) {
			activityDelegate.setPlatform(platform);
		}
		platform.setCloseGamePageButtonState(lastCloseGamePageVisible);
	}

	/**
	 * Variant of clearGameState that runs on the calling thread, except for the shader clearing
	 * queued to the GL thread. It never logs out, always resumes the core helper and does not
	 * dispose. It needs setPlatform and onCreate to have run, because it uses platform and
	 * loginHandlerRegistration.
	 */
	public void clearGameStateSimple() {
		Logger.d("CLEAR", "clearGameState");
		if (!isClearState.getAndSet(true)) {
			//disable touch controller
			TouchController.setEnabled(false);
			// Tells the game to log out before its state is reset.
			messenger.request("{\"classifier\":\"GameLogoutRequest\"}", null);
			coreManager.getGameEvents().resetGame();
			coreManager.getCoreHelper().resume();

			messenger.initHandler(null);
			// Shader clearing is queued to the GL thread.
			fragment.gameView().queueEvent(new Runnable() {
				@Override
				public void run() {
					clearGLShaders();
				}
			});
			networkManager.clearAllHandlers();
			platform.notifyGameExit(gameId);
			loginHandlerRegistration.removeHandler();
			fragment.gameView().onPause();
			shutdown();

			networkManager.setRequestInterceptor(null);
			networkManager.setGameThreadExecutor(null);
			// From here on, requests are answered with an empty response list.
			networkManager.setOfflineServer(new IOfflineServer() {
				@Override
				public List<ResponseMessage> onRequest(RequestMessage request) {
					return Collections.emptyList();
				}
			});
		}
	}

	@Override
	public String getCurrentGameCode() {
		return gameContext.getCurrentGameCode();
	}

	@Override
	public PlatformGameInfo getCurrentGame() {
		return gameInfo;
	}

	/**
	 * Close current game.
	 *
	 * @param switchCore      not used
	 * @param logout          if true, logs out of the lobby in real mode
	 * @param shouldStayAlive if false, the core helper is resumed
	 */
	@Override
	public void clearGameState(final boolean switchCore, final boolean logout, final boolean shouldStayAlive) {
		Logger.d("CLEAR", "clearGameState");
		// The flag is checked on the calling thread; the whole teardown is then queued to the GL
		// thread, so it runs after any GL work queued earlier.
		if (!isClearState.getAndSet(true)) {
			//disable touch controller
			TouchController.setEnabled(false);
			messenger.request("{\"classifier\":\"GameLogoutRequest\"}", null);

			fragment.gameView().queueEvent(new Runnable() {
				@Override
				public void run() {

					coreManager.getGameEvents().resetGame();
					// Logout is attempted only in real mode and only when requested; any exception
					// is logged and swallowed so that the rest of the teardown still runs.
					if (GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode()) {
						try {
							if (logout) {
								// The activity indicator is a UI element, so it is shown through
								// runOnUiThread rather than from the GL thread.
								fragment.getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										activityDelegate.showActivityIndicator();
									}
								});
								lobby.logout();
							}
						} catch (Exception e) {
							Logger.i("Tried to log out, but networkManager is offline");
						}
					}

					// With shouldStayAlive false, the core helper is resumed.
					if (!shouldStayAlive) {
						coreManager.getCoreHelper().resume();
					}

					messenger.initHandler(null);
					clearGLShaders();
					networkManager.clearAllHandlers();
					networkManager.setGameThreadExecutor(null);
					platform.notifyGameExit(gameId);

					loginHandlerRegistration.removeHandler();

					shutdown();
					// dispose is posted to the UI thread and guarded by the same flag onDestroy
					// uses, so only one of the two paths runs it.
					fragment.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (needToDispose.getAndSet(false)) {
								dispose();
							}
						}
					});

					networkManager.setRequestInterceptor(null);
					networkManager.setOfflineServer(new IOfflineServer() {
						@Override
						public List<ResponseMessage> onRequest(RequestMessage request) {
							return Collections.emptyList();
						}
					});
					// Detaches this helper from regulation callbacks and resets the game settings
					// as the final steps.
					regulation.setListener(null);
					unsubscribeGameAdvisor();

					gameConfig.resetGameSettings();
				}
			});
		}
	}

	public String getExternalAssetsBaseDir() {
		// The directory is looked up by gameId through the platform's games facade.
		return NCGamePlatform.get().getGamesFacade().getGameAssetsDir(gameId).getAbsolutePath();
	}

	public boolean useExternalAssets() {
		return true;
	}

	private void clearGLShaders() {
		// Called on the GL thread by both clear paths. Rendering is continuous while the shaders
		// are cleared, and afterwards it switches to RENDERMODE_WHEN_DIRTY so the view no longer
		// redraws every frame.
		Logger.i(LOG_TAG, "Clear Shaders");
		fragment.gameView().setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		clearPlayNShaders();
		fragment.gameView().setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	public AndroidAssets.BitmapOptionsAdjuster getBitmapOptionsAdjuster() {
		// Every bitmap path, whatever its extension, is decoded as ARGB_8888.
		return new AndroidAssets.BitmapOptionsAdjuster() {
			public void adjustOptions(String path, AndroidAssets.BitmapOptions options) {
				if (path.contains(".jpg")) {
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				} else {
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				}
			}
		};
	}

	@Override
	public void exitToLobby() {
		closeGame();
	}

	public void onAlertDialogButtonClicked(int requestCode, int buttonType, Bundle args) {
		// A no-internet dialog maps Retry and Close to the matching reconnection actions, and a
		// cannot-connect dialog maps any button to Ok; other request codes are ignored.
		switch (requestCode) {
			case AlertDialogConstants.ALERT_ID_NO_INET:
				switch (buttonType) {
					case AlertDialogConstants.BUTTON_RETRY_ID:
						reconnectionManager.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.Retry);
						break;
					case AlertDialogConstants.BUTTON_CLOSE_ID:
						reconnectionManager.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.Close);
						break;
				}
				break;
			case AlertDialogConstants.ALERT_ID_CANNOT_CONNECT:
				reconnectionManager.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.Ok);
				break;
		}
	}

	public IMessenger<String> getMessenger() {
		return messenger;
	}

	///////////// Event bus handlers //////////////////////////////////

	public void onEvent(SendMessageToGameEvent event) {
		// Event bus handlers, delivered only while registered between onStart and onStop. This one
		// forwards the raw message to the game without a response handler.
		messenger.request(event.getMsg(), null);
	}

	public void onEvent(ClosingGameEvent event) {
		// Full teardown without logout; shouldStayAlive false means the core helper is resumed.
		clearGameState(false, false, false);
	}

	public void onEvent(CloseGameEvent event) {
		// Leaves the teardown to the parent controller through closeGame.
		closeGame();
	}

	public void onEvent(GameSceneChangedEvent event) {
		// Real-mode jackpots are refreshed each time the game scene is entered.
		if ("game".equals(event.getGameScene()) &&
				lobby.getGameLaunchMode() == GameLaunchMode.REAL_MODE) {
			networkManager.getConnector().fireLatestJackpots();
		}
	}

	/// Abstract //////////////////////////////////////////////////////

	public abstract NCNetworkManager getNetworkManager();

	/**
	 * Called on the GL thread from clearGLShaders.
	 */
	protected abstract void clearPlayNShaders();

	protected abstract void initCoreInterface(Class fragment);

	protected abstract boolean contextNotRegistered();

	/**
	 * Called at most once per onCreate, on the UI thread or in onDestroy.
	 */
	protected abstract void dispose();

	/**
	 * Called during teardown: on the GL thread from clearGameState, or on the calling thread from
	 * clearGameStateSimple.
	 */
	protected abstract void shutdown();

	/////////// Private //////////////////////////////////////

	private void initRegulation() {
		// Limits are shown only for non-table games in real mode; if the regulation action fails,
		// the game is closed.
		if (!gameConfig.getSettings().isTableGame() && GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode()) {
			regulation.sendAction(RegulationAction.SHOW_LIMITS, new RegulationCallback() {
				@Override
				public void onFail() {
					closeGame();
				}
			});
		}
	}

	private void checkRightMenuItems() {
		// Drops earlier subscriptions first, so that the calls from onCreate and onUserLoggedIn do
		// not stack.
		unsubscribeGameAdvisor();
		// combineLatest emits once both flows have emitted. For example, hasFlag true with
		// multiplay running gives false, so the advisor is hidden.
		Observable<Boolean> isGameAdvisorFlow = Observable.combineLatest(lobby.hasGameAdvisor(gameId), lobby.isMultiPlayRunned(), (hasFlag, isMultiplay) -> hasFlag && !isMultiplay);
		Subscription gameAdvisorSubscription = isGameAdvisorFlow.observeOn(AndroidSchedulers.mainThread()).subscribe(hasGameAdvisor -> {
					this.hasGameAdvisor = hasGameAdvisor;
					this.activityDelegate.setGameAdvisorVisible(hasGameAdvisor);
				},
				throwable -> {
					hasGameAdvisor = false;
					this.activityDelegate.setGameAdvisorVisible(false);
				}
		);

		Subscription inGameLobbySubscription = lobby.hasInGameLobby()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						hasInGameLobby -> activityDelegate.setInGameLobbyVisible(hasInGameLobby && GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode()),
						throwable -> activityDelegate.setInGameLobbyVisible(false)
				);

		rightMenuItemsSubscription = new CompositeSubscription(gameAdvisorSubscription, inGameLobbySubscription);
	}

	private void unsubscribeGameAdvisor() {
		// Unsubscribing the composite ends both the advisor flow and the in-game lobby flow.
		if (rightMenuItemsSubscription != null && !rightMenuItemsSubscription.isUnsubscribed()) {
			rightMenuItemsSubscription.unsubscribe();
		}
	}

	public boolean isSupportBothScreenOrientations() {
		// True only when the game's orientation setting is both.
		return gameConfig.getSettings().getOrientation() == GameConfig.Orientation.both;
	}

	private int getGameSupportedOrientation() {
		// Landscape sensor is the default; the switch maps portrait to the portrait sensor and
		// both to the full sensor.
		int supportedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		GameConfig.Orientation orientation = gameConfig.getSettings().getOrientation();
		switch (orientation) {
			case portrait:
				supportedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
				break;
			case landscape:
				supportedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
				break;
			case both:
				supportedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
				break;
		}
		return supportedOrientation;
	}

	///////////////// Nested classes //////////////////////////////////////////////

	private class CloseGamePageEventListener {

		public void onEvent(CloseGamePageEvent event) {
			// A close-page event is handled the same way as the back button.
			sceneManager.handleBackButton();
		}
	}
}
