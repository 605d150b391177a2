/*
 * Connects one game activity's lifecycle and native game callbacks to the platform UI, analytics
 * and balance handling. The activity builds it, must call setPlatform before onActivityStart
 * (which uses platform directly), calls initHandlers to register the loading, resize and
 * scene-visible callbacks, and then forwards start, resume, pause, stop and destroy. Loading
 * progress moves gameResourcesState forward from IDLE through LOADING_IN_PROGRESS to
 * LOADING_FINISHED. Menu state events that arrive before LOADING_FINISHED are queued and refired
 * once loading ends. Balance signals from the lobby, the event bus and regulation events all pass
 * through updateUserBalance, which pushes the regulation balance to the platform and messenger in
 * real mode only.
 */
package com.bralevo.gameplatform.overlay;

import android.app.Activity;

import com.bralevo.gameplatform.CoreManager;
import com.bralevo.gameplatform.GameLaunchMode;
import com.bralevo.gameplatform.GameStateController;
import com.bralevo.gameplatform.Lobby;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.PlatformGameInfo;
import com.bralevo.gameplatform.R;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.gameplatform.context.GameUiState;
import com.bralevo.gameplatform.controllers.FreeSpinsBonusController;
import com.bralevo.gameplatform.controllers.GoldenChipsController;
import com.bralevo.gameplatform.event.GameBalanceUpdateEvent;
import com.bralevo.gameplatform.event.GameSceneChangedEvent;
import com.bralevo.gameplatform.event.MenuStateChangeEvent;
import com.bralevo.gameplatform.event.MenuStateChangeEventHandler;
import com.bralevo.gameplatform.event.RegulationPanelStateChangeEventHandler;
import com.bralevo.gameplatform.event.regulation.FreezeBalanceEvent;
import com.bralevo.gameplatform.event.regulation.GameBusyEvent;
import com.bralevo.gameplatform.interfaces.GLThreadExecutor;
import com.bralevo.gameplatform.platform.Platform;
import com.bralevo.gameplatform.regulations.AbstractRegulation;
import com.bralevo.nativeclient.GameStateManager;
import com.bralevo.nativeclient.analytics.GameAnalytics;
import com.bralevo.nativeclient.event.Event;
import com.bralevo.nativeclient.event.NCEventBus;
import com.bralevo.nativeclient.games.event.adapter.GameSceneVisibleEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.LoadingResourceEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.ResizeScreenEventAdapter;
import com.bralevo.nativeclient.games.event.handler.HandlerDelegate;
import com.bralevo.nativeclient.games.event.handler.HandlerRegistration;
import com.bralevo.nativeclient.menu.event.OpenImsPage;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.model.BalanceState;
import com.bralevo.unified.commons.model.UserState;
import com.bralevo.unified.network.NCNetworkManager;
import com.bralevo.unified.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Implements GLThreadExecutor so the loading handler can hand work to runOnGLThread.
 */
public class GameActivityDelegate implements GLThreadExecutor {
	private static final int ADDITIONAL_SOUNDS_TIME = 200;
	private static final List<String> GAMES_FOR_HACK = Arrays.asList(new String[]{"mobro", "bj_mh5", "ba", "ir2", "mrcb"});
	private static final List<String> DEVICE_FOR_HACK = Arrays.asList(new String[] {"SM-N900", "HTC One", "GT-I9500", "GT-I9505", "SM-T800", "SM-T805", "Nexus 7"});
	protected static final String TAG = GameActivityDelegate.class.getSimpleName();
	private final CoreManager coreManager;
	private final GameContext gameContext;
	private final AbstractRegulation regulation;
	private final NCEventBus ncEventBus;
	private final EventBus eventBus;
	private Activity context;
	private Platform platform;

	private IMessenger messenger;
	private NetworkHelper networkHelper;

	private HandlerRegistration gameSceneVisibleRegistration;

	private boolean showLoadingScreenOnLoadingResources = true;
	private enum GameResourcesState {IDLE, LOADING_IN_PROGRESS, LOADING_FINISHED}
	/**
	 * Only gameLoadingHandler changes this, and only forward. Pause and stop mute or pause the
	 * game only once it reaches LOADING_FINISHED.
	 */
	private GameResourcesState gameResourcesState = GameResourcesState.IDLE;
	/**
	 * Filled by menuStateHandler while loading is unfinished, and drained first-in-first-out by
	 * fireDeferredEvents.
	 */
	private final List<Event> deferredEvents = new ArrayList<Event>();

	private Subscription userStateSubscription;
	private Subscription balanceStateSubscription;
	private String gameId;
	/**
	 * Receives loading percentages only while the first loading screen is shown, and completes at
	 * the first percent of 100 or more. Being a PublishSubject, it gives late subscribers only
	 * later values.
	 */
	private PublishSubject<Integer> gameLoadingPublishSubject = PublishSubject.create();
	private Lobby lobby;
	private PlatformGameInfo gameInfo;
	private FreeSpinsBonusController freeSpinsBonusController;
	private GoldenChipsController goldenChipsController;
	/**
	 * Makes the logged-out branch in the user-state subscription call clearGameState at most once.
	 */
	private boolean isFinishing = false;
	private GameStateController gameStateController;
	/**
	 * Makes game_launch_success go out only for the first "game" scene.
	 */
	private boolean sendGameReady = true;

	private final HandlerDelegate.HandlerCallback<ResizeScreenEventAdapter> resizeScreenHandler = new HandlerDelegate.HandlerCallback<ResizeScreenEventAdapter>() {
		@Override
		public void handleEvent(final ResizeScreenEventAdapter event) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	};
	/**
	 * Last menu flags seen, reapplied by setPlatform to a newly set platform; null means no value
	 * for that flag.
	 */
	private Boolean lastMenuVisible, lastBottomBarVisible;
	private Boolean lastMenuEnabled;
	/**
	 * Derived as visible AND enabled: for example, visible true and enabled false gives false. If
	 * only enabled arrives, it is ANDed with the previous value.
	 */
	private boolean backButtonEnabled;
	private final MenuStateChangeEventHandler menuStateHandler = new MenuStateChangeEventHandler() {

		@Override
		public void stateChanged(final Boolean visible, Boolean enabled, Boolean bottom) {
			Logger.d("RealityCheck", "stateChangedisGameNotBusy? " + visible + " " + enabled) ;

            // The shared UI state takes the flags at once, even when the event itself is deferred
            // below.
            GameUiState gameUiState = gameContext.getGameUiState();
			gameUiState.mainMenuEnabled(enabled);
			gameUiState.mainMenuVisiblity(visible)
					.mainMenuEnabled(enabled);

            // Once loading has finished, the loading flag is cleared and the UI state is posted
            // before the platform is updated on the UI thread.
            if (gameResourcesState.equals(GameResourcesState.LOADING_FINISHED)) {
                gameContext.setLoading(false);

                eventBus.post(gameUiState);

				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null argument overwrites the remembered value too, so setPlatform
						// later skips that flag.
						lastMenuVisible = visible;
						lastMenuEnabled = enabled;
						lastBottomBarVisible=bottom;
						if (visible != null) {
							platform.setGameMenuVisible(visible);
							// The free-spins notification is enabled only while the game menu is
							// hidden.
							freeSpinsBonusController.setNotificationEnabled(!visible);

							backButtonEnabled = visible;
						}
						if (enabled != null) {
							platform.setGameMenuEnabled(enabled);
							backButtonEnabled = backButtonEnabled & enabled;
						}

            if (bottom != null){
              platform.setBottomBarVisible(bottom);
            }
					}
				});
            }
			else {
                // Menu state changes are replayed once game resources finish loading
                deferredEvents.add(new MenuStateChangeEvent(visible, enabled, bottom));
            }

		}
	};

	private final RegulationPanelStateChangeEventHandler regulationPanelStateChangeEventHandler = new RegulationPanelStateChangeEventHandler() {
		@Override
		public void stateChanged(final Boolean visible) {
			// Platform views are touched only on the UI thread.
			context.runOnUiThread(() -> platform.setRegulationsPanelVisibility(visible));
		}
	};

	private final HandlerDelegate.HandlerCallback<GameSceneVisibleEventAdapter> gameSceneVisibleHandler = new HandlerDelegate.HandlerCallback<GameSceneVisibleEventAdapter>() {

		@Override
		public void handleEvent(GameSceneVisibleEventAdapter event) {
			// Runs once, because removeGameSceneVisibleHandler unregisters it. It then applies the
			// platform's sound setting to the game.
			freeSpinsBonusController.setNotificationEnabled(false);
			removeGameSceneVisibleHandler();
			checkMute();
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// the player may have left the game before this turn came: its fragment is gone
					if (!context.isDestroyed()) {
						platform.showQuickGameSwitch();
					}
				}
			});
		}
	};

	/**
	 * Counterpart of networkHelper.subscribe in initHandlers.
	 */
	public void onActivityDestroy() {
		networkHelper.unSubscribe();
	}

	private final HandlerDelegate.HandlerCallback<LoadingResourceEventAdapter> gameLoadingHandler = new HandlerDelegate.HandlerCallback<LoadingResourceEventAdapter>() {
		@Override
		public void handleEvent(final LoadingResourceEventAdapter event) {
			// Only the first loading event leaves IDLE; later events keep whatever state is
			// current.
			if (gameResourcesState.equals(GameResourcesState.IDLE)) {
				gameResourcesState = GameResourcesState.LOADING_IN_PROGRESS;
			}

			final int percent = event.getPercent();

			// At 100 percent the cheat debug switch is applied through runOnGLThread. It is also
			// applied on the UI thread below, where exceptions are swallowed.
			if(percent >= 100) {
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						coreManager.getCoreHelper().switchDebugForCore2(lobby.isCheatsEnabled(context));
					}
				});
			}

			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// True only until the first event at 100 percent, so only the first loading
					// run drives the loading screen and the subject.
					if (showLoadingScreenOnLoadingResources) {
						platform.hideActivityIndicatorView();
						platform.showLoadingScreen();
						// Keeps onNext from being called after onCompleted if further 100 percent
						// events arrive.
						if(!gameLoadingPublishSubject.hasCompleted()) {
							gameLoadingPublishSubject.onNext(percent);
							if (percent >= 100) {
								gameLoadingPublishSubject.onCompleted();
							}
						}

					}

					try {
						coreManager.getCoreHelper().switchDebugForCore2(lobby.isCheatsEnabled(context));
					} catch (Exception ignored) {}

					platform.setLoadingScreenProgress(percent);

					if (percent >= 100) {
						freeSpinsBonusController.setNotificationEnabled(false);
						// On the first completed load the flag is still true, so the balance step
						// is skipped. Any later load that reaches 100 percent finds it false and,
						// if the regulation allows, copies the lobby balance into the game.
						if (!showLoadingScreenOnLoadingResources) {
							if(regulation.updateGameBalanceFromServer()) {
								coreManager.getGameEvents().setGameBalance(lobby.getGameBalance());
							}
						}
						showLoadingScreenOnLoadingResources = false;
						// Passes once: the state is set before fireDeferredEvents, so refired menu
						// events see LOADING_FINISHED and are applied rather than deferred again.
						if (gameResourcesState.equals(GameResourcesState.LOADING_IN_PROGRESS)) {
							gameResourcesState = GameResourcesState.LOADING_FINISHED;
							GameAnalytics.get().getTracker().sendEvent(
						    Events.just("game_loaded")
						        .withPlaceholder("{gameId}", gameContext.getCurrentGameCode())
						    );
							fireDeferredEvents();
						}
					}
				}
			});
		}
	};

	/**
	 * Takes collaborators from componentProvider and the lobby from the NCGamePlatform singleton.
	 * It registers nothing and leaves platform unset.
	 */
	public GameActivityDelegate(Activity context, GameStateController gameStateController, ComponentProvider componentProvider,
            NCNetworkManager ncNetworkManager, PlatformGameInfo gameInfo, boolean realmode, IRemoteMessenger<String> remoteMessenger, IMessenger messenger) {
		this.context = context;
		this.gameStateController = gameStateController;

		coreManager = componentProvider.getCoreManager();
		gameContext = componentProvider.getGameContext();
		regulation = componentProvider.getRegulation();
		ncEventBus = componentProvider.getNCEventBus();
		eventBus = componentProvider.getEventBus();

		this.messenger = messenger;

		gameId = gameInfo.getGameCode();
		this.gameInfo = gameInfo;

		lobby = NCGamePlatform.get().getLobby();
		networkHelper = new NetworkHelper(context, componentProvider, ncNetworkManager, remoteMessenger);

		init(componentProvider);
	}

	private void init(ComponentProvider componentProvider) {
		// Free spins are shown only when both the resource flag and the config setting are true.
		boolean showFreeSpins = AndroidUtils.getResourceBooleanById(context,
			R.bool.com_pt_show_free_spins) && componentProvider.getGameConfig().getSettings().isFreeSpinsActive();
		freeSpinsBonusController = new FreeSpinsBonusController(context, componentProvider, messenger, showFreeSpins, lobby);
		goldenChipsController = new GoldenChipsController(context, componentProvider);
	}

	/**
	 * Keeps the scene-visible registration so that handler can remove itself after its first call.
	 */
	public void initHandlers() {
		HandlerDelegate gameHandlers = coreManager.getGameHandlers();
		gameHandlers.addLoadingResourceCallback(gameLoadingHandler);
		gameHandlers.addResizeCallback(resizeScreenHandler);
		gameSceneVisibleRegistration = gameHandlers.addGameSceneVisibleEventCallback(gameSceneVisibleHandler);

		networkHelper.subscribe();
	}

	// Runs the task on a new background thread
	@Override
	public void runOnGLThread(Runnable runnable) {
		new Thread(runnable).start();
	}

	/**
	 * Registering with the greenrobot EventBus is what delivers the public onEvent methods. It is
	 * undone in onActivityStop.
	 */
	public void onActivityStart() {
		eventBus.register(this);
		try {
			// Failures to unpause are printed and do not stop the subscriptions below.
			coreManager.getGameEvents().gamePause(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		userStateSubscription = lobby.getUserStateObservable().subscribe(new Action1<UserState>() {
			@Override
			public void call(UserState userState) {
				platform.hideActivityIndicatorView();
				platform.setPlayingMode(GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode());

				if (GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode()){
					// In real mode, a user state without a login clears the game state, only once
					// per delegate.
					if (!lobby.isLoggedIn() && !isFinishing) {
						gameStateController.clearGameState(false, false, false);
						isFinishing = true;
					}
				}
			}
		});
		balanceStateSubscription = lobby.getGameBalanceStateObservable().subscribe(new Action1<BalanceState>() {
			@Override
			public void call(BalanceState balanceState) {
				// The regulation is told of the server change first, then decides whether
				// updateUserBalance may push it.
				regulation.onServerBalanceChanged();
				updateUserBalance(regulation.updateGameBalanceFromServer());
			}
		});
		
		// Shows the lobby balance at once, before any subscription emits.
		platform.setBalance(lobby.getGameBalance());
		ncEventBus.addHandler(MenuStateChangeEventHandler.class, menuStateHandler);
		ncEventBus.addHandler(RegulationPanelStateChangeEventHandler.class, regulationPanelStateChangeEventHandler);

		freeSpinsBonusController.subscribe();

		goldenChipsController.subscribe();
	}

	/**
	 * Forces update true; the real-mode, busy and freeze checks in updateUserBalance still apply.
	 */
	public void onActivityResume() {
		try {
			updateUserBalance(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onActivityPause() {
		// Sound is muted only when the game has finished loading.
		if (gameResourcesState.equals(GameResourcesState.LOADING_FINISHED)) {
			coreManager.getGameEvents().muteSound(true);
		}
		// Lobby balance updates stop here and resume only when onActivityStart subscribes again.
		balanceStateSubscription.unsubscribe();
	}

	public void onActivityStop() {
		eventBus.unregister(this);
		// The game is paused only if it has loaded and the activity is not finishing.
		if (gameResourcesState.equals(GameResourcesState.LOADING_FINISHED) && !context.isFinishing()) {
			coreManager.getGameEvents().gamePause(true);
		}
		userStateSubscription.unsubscribe();
		balanceStateSubscription.unsubscribe();

		ncEventBus.removeHandler(menuStateHandler);
		ncEventBus.removeHandler(regulationPanelStateChangeEventHandler);

		freeSpinsBonusController.unsubscribe();

		goldenChipsController.unSubscribe();
	}
	/**
	 * Resets the loading screen to 0 for this game, then replays the remembered menu flags using
	 * the same rules as menuStateHandler.
	 */
	public void setPlatform(Platform platform) {
		this.platform = platform;
		networkHelper.setPlatform(platform);

		platform.setLoadingScreenGame(gameInfo);
		platform.setLoadingScreenProgress(0);
		if (lastMenuVisible != null) {
			platform.setGameMenuVisible(lastMenuVisible);
			freeSpinsBonusController.setNotificationEnabled(!lastMenuVisible);

			backButtonEnabled = lastMenuVisible;
		}
		if (lastMenuEnabled != null) {
			platform.setGameMenuEnabled(lastMenuEnabled);
			backButtonEnabled = backButtonEnabled & lastMenuEnabled ;
		}

		if (lastBottomBarVisible != null){
		  platform.setBottomBarVisible(lastBottomBarVisible);
    }
  }

	/**
	 * False until some menu state with a visible flag has been applied.
	 */
	public boolean isBackButtonEnabled() {
		return backButtonEnabled;
	}

	public void showActivityIndicator() {
		platform.showActivityIndicatorView();
	}

	public void hideActivityIndicator() {
		platform.hideActivityIndicatorView();
	}

	public void checkServerTimeOption() {
		platform.checkServerTimeOption();
	}

  public void setServerTimeEnabled(boolean enabled) {
    platform.setServerTimeEnabled(enabled);
  }

  public void setGameAdvisorVisible(boolean isVisible) {
    platform.setGameAdvisorVisible(isVisible);
  }

  public void setInGameLobbyVisible(boolean visible) {
    this.platform.setInGameLobbyVisible(visible);
  }

  /**
   * True until the first loading-progress event arrives.
   */
  public boolean isGameResourcesPreLoadPhase() {
		return gameResourcesState.equals(GameResourcesState.IDLE);
	}

	/**
	 * With update false, updateUserBalance sends nothing, so only the displayed balance, in cents,
	 * changes here.
	 */
	public void onEvent(GameBalanceUpdateEvent event) {
		platform.setBalance(event.getBalanceInCents());
		updateUserBalance(false);
	}

  public void onEvent(GameSceneChangedEvent event) {
	  // Only the first "game" scene sends the launch analytics. Every scene change then rechecks
	  // the balance.
	  if (event.getGameScene().equals("game") && sendGameReady) {
      sendGameReady = false;
      lobby.getAnalytics().sendEvent(Events.multiStepEvent("game_launch_success",
          lobby.getAnalytics().removeEventStartTime("game_launch_success"))
          .withPlaceholder("{gameId}", GameStateManager.getCurrentGameCode())
          .withPlaceholder("{details}", "")
          .withPlaceholder("{version}", "10"));
    }

    updateUserBalance(regulation.updateGameBalanceFromServer());
  }

  public void onEvent(OpenImsPage event) {
    lobby.openImsPage(context, event.getTitle(), event.getUrlId());
  }

	public Observable<Integer> getGameLoadingObservable() {
		return gameLoadingPublishSubject;
	}

	private void checkMute() {
		// Mutes the game when sound is disabled on the platform.
		coreManager.getGameEvents().muteSound(!platform.isSoundEnabled());
	}

	/**
	 * Sends only in real mode, with update true and not waiting for limits, and then only if
	 * either the game is not busy and the balance is not FREEZE, or the state is UNFREEZE. For
	 * example, busy with UNFREEZE sends, while not busy with FREEZE skips. A balance of 1250 gives
	 * the request {"classifier" : "ISetGameBalanceRequest", "amount": 1250 }, sent with a null
	 * callback.
	 */
	private void updateUserBalance(boolean update) {
		if (GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode()) {
			if (update && !gameContext.isWaitingLimits() && 
				((!gameContext.isBusy() && !gameContext.getFreezeBalanceState().equals(GameContext.FreezeBalanceState.FREEZE)) 
				|| gameContext.getFreezeBalanceState().equals(GameContext.FreezeBalanceState.UNFREEZE))) {
				final long balance = regulation.getBalance();
				final String balanceUpdate = "{\"classifier\" : \"ISetGameBalanceRequest\", \"amount\": " + balance + " }";
				platform.setBalance(balance);
				messenger.request(balanceUpdate, null);
			}
		}
	}


	/**
	 * Clearing the reference makes repeated calls do nothing.
	 */
	private void removeGameSceneVisibleHandler() {
		if (gameSceneVisibleRegistration != null) {
			gameSceneVisibleRegistration.removeHandler();
			gameSceneVisibleRegistration = null;
		}
	}

	/**
	 * Takes events from the head so they fire in the order they were deferred.
	 */
	private void fireDeferredEvents() {
		while (deferredEvents.size() > 0) {
			ncEventBus.fireEvent(deferredEvents.remove(0));
		}
	}

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(GameBusyEvent event) {
        updateUserBalance(regulation.updateGameBalanceFromServer());
    }

	@SuppressWarnings("UnusedDeclaration")
    public void onEvent(FreezeBalanceEvent event) {
        updateUserBalance(regulation.updateGameBalanceFromServer());
    }
}
