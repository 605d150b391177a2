/*
 * Hosts the in-game UI layer over a native game: the game menu, the loading screen, the activity
 * indicator, the close-page button, the drawer and the quick game switch. onAttach picks a host
 * Callback, either the parent fragment or the activity. Almost every service then comes from that
 * host's primary component provider, and lobby settings come from the platform Lobby. Views are
 * built in onCreateView, and controllers and listeners are wired in onViewCreated. Quick-switch
 * visibility is driven by busy streams subscribed between onResume and onPause.
 * onGameFragmentChanged moves every event-bus handler onto the bus of the game now shown. The
 * fragment also answers the menu's queries as a GameMenuCommunicator and routes quick switches
 * through the regulation's exit dialog.
 */
package com.bralevo.gameplatform.nativeui;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.gameplatform.CoreManager;
import com.bralevo.gameplatform.GameConfig;
import com.bralevo.gameplatform.GameLaunchMode;
import com.bralevo.gameplatform.GameStateController;
import com.bralevo.gameplatform.Lobby;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.NativeGameFragment;
import com.bralevo.gameplatform.PlatformGameInfo;
import com.bralevo.gameplatform.R;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.gameplatform.context.GameUiState;
import com.bralevo.gameplatform.event.CloseGameEvent;
import com.bralevo.gameplatform.event.CloseGamePageEvent;
import com.bralevo.gameplatform.event.ClosingGameEvent;
import com.bralevo.gameplatform.event.freespinbonus.StopGameFreeSpinsBonusEvent;
import com.bralevo.gameplatform.menu.GameMenuButtonListener;
import com.bralevo.gameplatform.menu.GameMenuController;
import com.bralevo.gameplatform.overlay.MenuBonusNotificationController;
import com.bralevo.gameplatform.overlay.MenuBonusNotificationInterface;
import com.bralevo.gameplatform.overlay.view.ActivityIndicatorView;
import com.bralevo.gameplatform.overlay.view.game.GameMenuView;
import com.bralevo.gameplatform.regulations.AbstractRegulation;
import com.bralevo.gameplatform.regulations.RegulationAction;
import com.bralevo.gameplatform.regulations.RegulationCallback;
import com.bralevo.gameplatform.regulations.italian.ItalianRegulation;
import com.bralevo.nativeclient.event.NCEventBus;
import com.bralevo.nativeclient.menu.event.MenuButtonsListener;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.unified.commons.game.GameWrapper;
import com.bralevo.unified.commons.game.IGameLoadingScreenView;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.game.QuickGameSwitch;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.menu.GameMenuButtonsConfig;
import com.bralevo.unified.commons.menu.GameMenuCommunicator;
import com.bralevo.unified.commons.menu.MenuItemActionListener;
import com.bralevo.unified.commons.menu.MenuItemValueProvider;
import com.bralevo.unified.commons.model.GameEngine;
import com.bralevo.unified.network.NCNetworkManager;

import de.greenrobot.event.EventBus;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subjects.PublishSubject;

public class GameUiFragment extends Fragment implements GameMenuView.GameMenuListener, QuickGameSwitch.Dispatcher, QuickGameSwitch.Callback, GameMenuCommunicator {
    /**
     * Tag for finding this fragment in a fragment manager; it is the simple class name,
     * "GameUiFragment".
     */
    public static final String FM_TAG = GameUiFragment.class.getSimpleName();
    /**
     * Assigned in onAttach. Every componentProvider lookup except the bonus controller goes
     * through it, so those lookups need the fragment to be attached first.
     */
    private Callback callback;
    /**
     * Created in onViewCreated. getMenuItemActionListener and
     * getUpdateMenuButtonsVisibilitySubject read it, so both need the view to have been created.
     */
    private GameMenuController menuController;

    private View drawerLayout;
    private View closeGamePageButton;
    private ViewGroup loadingScreenContainer;
    private IGameLoadingScreenView loadingScreenView;
    private ViewGroup quickGameSwitchContainer;
    private MenuBonusNotificationController menuBonusNotificationController;
    private MenuButtonsListener menuButtonsListener;
    /**
     * Supplies the on/off state of toggle menu items by reading the lobby's stored preferences at
     * each call. For example, Sounds returns lobby.isSoundEnabled().
     */
    private final MenuItemValueProvider menuItemValueProvider = new MenuItemValueProvider() {
        @Override
        public boolean getBooleanValueByAction(@NonNull Action action) {
            boolean result = false;
            // Any action not listed here leaves result at false.
            switch (action) {
                case Sounds:
                    result = lobby.isSoundEnabled();
                    break;
                case ServerTime:
                    result = lobby.isServerTimeEnabled();
                    break;
                case LeftRightHand:
                    result = lobby.isLeftHanded();
                    break;
            }
            return result;
        }
    };


    private QuickGameSwitch quickGameSwitch;
    private GameMenuView gameMenu;
    private ActivityIndicatorView activityIndicatorView;
    /**
     * False by default, so the quick switch is allowed until setQuickSwitchEnabled(false) is
     * called.
     */
    private boolean isQuickSwitchDisabled;

    /**
     * Live only from onResume to onPause and replaced on each resume.
     */
    private Subscription busySubscription;
    /**
     * Set to true only by StopGameFreeSpinsBonusEvent and never cleared here. Once true, it lifts
     * the free-spins condition that otherwise hides the quick switch.
     */
    private boolean isFSBEventWasStopped = false;

    /**
     * Resolves each service from the callback's primary provider at call time, so it always
     * reflects the provider the host returns now. It is handed to the menu listener, the menu view
     * and the menu controller.
     */
    private final ComponentProvider componentProvider = new ComponentProvider() {
        @Override
        @NonNull
        public CoreManager getCoreManager() {
            return callback.getPrimaryComponentProvider().getCoreManager();
        }

        @Override
        @NonNull
        public GameContext getGameContext() {
            return callback.getPrimaryComponentProvider().getGameContext();
        }

        @Override
        @NonNull
        public GameConfig getGameConfig() {
            return callback.getPrimaryComponentProvider().getGameConfig();
        }

        @Override
        @NonNull
        public AbstractRegulation getRegulation() {
            return callback.getPrimaryComponentProvider().getRegulation();
        }

        @Override
        @NonNull
        public IMessenger<String> getMessenger() {
            return callback.getPrimaryComponentProvider().getMessenger();
        }

        @Override
        @NonNull
        public NCEventBus getNCEventBus() {
            return callback.getPrimaryComponentProvider().getNCEventBus();
        }

        @Override
        @NonNull
        public EventBus getEventBus() {
            return callback.getPrimaryComponentProvider().getEventBus();
        }

        @Override
        @NonNull
        public NCNetworkManager getNetworkManager() {
            return callback.getPrimaryComponentProvider().getNetworkManager();
        }

        @Override
        public MenuBonusNotificationInterface getBonusNotificatonController() {
            // Served locally rather than from the host; this is null until onViewCreated has run.
            return menuBonusNotificationController;
        }

        @Override
        @NonNull
        public GameStateController getGameStateController() {
            return callback.getPrimaryComponentProvider().getGameStateController();
        }

    };

    /**
     * Carries out menu button actions by delegating to the host callback, the lobby or the
     * activity.
     */
    private final MenuButtonsListener.MenuButtonsListenerCallback menuCallback = new MenuButtonsListener.MenuButtonsListenerCallback() {
        @Override
        public void login() {
            // A guest is sent to login. A logged-in user has the current game relaunched in real
            // mode, using the game code from the parent NativeGameFragment.
            if (!lobby.isLoggedIn()) {
                callback.showLogin();
            } else {
                lobby.switchGame(getActivity(),
                        new LaunchGameParams().gameId(((NativeGameFragment) getParentFragment()).getCurrentGameCode()).realMode(true));
            }
        }

        @Override
        public void logout() {
            callback.logout();
        }

        @Override
        public boolean sendGameLogoutMessage() {
            // native logout does not send game logout messages
            return false;
        }

        @Override
        public void showGameAdvisor() {
            callback.openGameAdvisor();
        }

        @Override
        public void showInGameLobby() {
            callback.showInGameLobby();
        }

        @Override
        public void setSoundEnabled(boolean enabled) {
            lobby.setSoundEnabled(enabled);
        }

        // Casts the host activity to GameWrapper, so the activity must implement it.
        @Override
        public void setLeftHanded(boolean isLeftHanded) {
            ((GameWrapper)getActivity()).onChangeLeftRightHand(isLeftHanded);
        }

        @Override
        public void setServerTimeEnabled(boolean enabled) {
            // Updates both the stored preference and the menu view, so the toggle shows the new
            // state immediately.
            lobby.setServerTimeEnabled(enabled);
            gameMenu.setServerTimeEnabled(enabled);
        }

        @Override
        public void showBringMoneyDialog() {
            AbstractRegulation regulation = callback.getPrimaryComponentProvider().getRegulation();
            // Only ItalianRegulation has a bring-money dialog; under any other regulation this
            // does nothing.
            if (regulation instanceof ItalianRegulation) {
                ((ItalianRegulation) regulation).showBringDialog();
            }
        }

        @Override
        public void showCashier() {
            callback.openCashier(true);
        }

        @Override
        public void showImsUrlPage(String title, String urlId) {
            callback.openImsUrl(title, urlId);
        }

        @Override
        public void showExternalUrlPage(String title, String url) {
            callback.openExternalUrl(title, url);
        }

        @Override
        public void openGameHistory() {
            // The game code comes from the current game's config settings, not from the parent
            // fragment.
            lobby.openGameHistory(getActivity(), callback.getPrimaryComponentProvider().getGameConfig().getSettings().getGameCode());
        }

        @Override
        public void openSubmenu(String parentId) {
            lobby.openSubmenu(getActivity(), parentId);
        }

        @Override
        public void openChat() {
            lobby.openChat(getActivity());
        }
    };
    /**
     * Fetched once in the constructor from the NCGamePlatform singleton.
     */
    private final Lobby lobby;
    /**
     * Bus of the game currently shown. It is null until the first onGameFragmentChanged and
     * replaced on each later call.
     */
    private EventBus currentEventBus;

    @Override
    @NotNull
    public MenuItemValueProvider getMenuItemValueProvider() {
        return menuItemValueProvider;
    }

    @Override
    @NotNull
    public GameMenuButtonsConfig getGameMenuButtonsConfig() {
        // Reads the live config object, so changes made through setGameAdvisorVisible show up
        // here.
        return componentProvider.getGameConfig().getSettings().getMenuButtonsConfig();
    }

    @Override
    @NotNull
    public MenuItemActionListener getMenuItemActionListener() {
        // Needs menuController, which exists only after onViewCreated.
        return menuController.menuListener;
    }

    @Override
    public boolean isSoundEnabled() {
        return lobby.isSoundEnabled();
    }

    @Override
    public boolean isLeftHandMode() {
        return lobby.isLeftHanded();
    }

    @Override
    public boolean isServerTimeEnabled() {
        return lobby.isServerTimeEnabled();
    }

    @Override
    public int getGoldenChipsCount() {
        // Both counts come from the bonus controller, which exists only after onViewCreated.
        return menuBonusNotificationController.getGoldenChipsCount();
    }

    @Override
    public int getFreeSpinsCount() {
        return menuBonusNotificationController.getFreeSpinCount();
    }

    @Override
    public boolean isRealMode() {
        // Real mode is the only mode that counts; any other launch mode returns false.
        return GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode();
    }

    @Override
    public boolean hasMoneyToBring() {
        // Asks the current regulation whether the player has money to bring into the game.
        return callback.getPrimaryComponentProvider().getRegulation().hasMoneyToBring();
    }

    @Override
    @NotNull
    public PublishSubject<Void> getUpdateMenuButtonsVisibilitySubject() {
        return menuController.getUpdateMenuButtonsSubject();
    }

    /**
     * The lobby is read eagerly, so NCGamePlatform must be initialised before this fragment is
     * created, including when the framework recreates it.
     */
    public GameUiFragment() {
        lobby = NCGamePlatform.get().getLobby();
        currentEventBus = null;
    }

    /**
     * Contract the host must fulfil: the parent fragment if it implements it, otherwise the
     * activity.
     */
    public interface Callback {
        void showLogin();

        void onMenuButtonStateChanged(boolean visible);

        void logout();

        void openGameAdvisor();

        void openCashier(boolean closeOnFinish);

        ComponentProvider getPrimaryComponentProvider();

        void openExternalUrl(String title, String url);

        void openImsUrl(String title, String urlId);

        void showInGameLobby();

        View getGamesView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A Callback parent fragment wins. Otherwise the activity is cast, and an activity that is
        // not a Callback throws ClassCastException here.
        if(getParentFragment() instanceof Callback){
            callback = (Callback) getParentFragment();
        }else{
            callback = (Callback) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists. It joins an event bus only later, in
        // registerBusEventHandlers.
        menuButtonsListener = new GameMenuButtonListener(getActivity(), menuCallback, componentProvider);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the containers must be looked up before the loading screen and the quick
        // switch are created and added to them.
        View view = inflater.inflate(R.layout.game, container, false);
        drawerLayout = view.findViewById(R.id.naw_drawer_lobby);
        closeGamePageButton = view.findViewById(R.id.closeGamePageButton);
        loadingScreenContainer = (ViewGroup) view.findViewById(R.id.loadingScreenContainer);
        quickGameSwitchContainer = (ViewGroup) view.findViewById(R.id.quick_game_switch_container);
        activityIndicatorView = (ActivityIndicatorView) view.findViewById(R.id.activityIndicatorContainer);
        gameMenu = new GameMenuView(view.findViewById(R.id.gameMenu), getActivity(), componentProvider);
        // Uses loadingScreenContainer, found just above, and the parent NativeGameFragment's
        // current game code.
        loadingScreenView = createLoadingScreenView();
        // The lobby may return null. In that case no switch is added, and every later quick-switch
        // update is skipped.
        quickGameSwitch = lobby.createQuickGameSwitch(getActivity(), quickGameSwitchContainer);
        if (quickGameSwitch != null) {
            quickGameSwitchContainer.addView(quickGameSwitch.getView());
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both controllers need the inflated view. initListeners comes last because it wires views
        // created in onCreateView.
        menuController = new GameMenuController(view.getContext(), lobby, componentProvider);
        menuBonusNotificationController = new MenuBonusNotificationController(lobby, view);
        initListeners();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes to both the loading screen and the game menu.
        loadingScreenView.onConfigurationChangedPublic(newConfig);
        gameMenu.onActivityConfigurationChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        gameMenu.onActivityStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        menuController.onResume();
        loadingScreenView.onResume();
        // Visibility updates flow only while resumed; onPause cancels this subscription.
        subscribeToBusyEvents();
    }

    @Override
    public void onPause() {
        super.onPause();

        menuController.onPause();
        loadingScreenView.onPause();
        unsubscribeFromBusyEvents();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameMenu.onActivityStop();
        // Bus handlers are dropped on stop. onStart does not restore them; only a later
        // onGameFragmentChanged registers them again.
        unregisterBusEventHandlers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the menus before the view is gone.
        hideMenus();
    }

    @Override
    public void menuButtonPressed() {
        // Ignores presses while detached or while the activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Clears any pending bonus alert before the lobby opens the menu.
        menuBonusNotificationController.hideAlert();
        lobby.showGameMenu(this);
    }


    public void hideMenu() {
        lobby.hideGameMenu(getFragmentManager());
    }

    /**
     * The games wheel opened over this game (MultipleGamesActivity.showGamesWheel): its menus close.
     */
    public void gameUiFragmentExpandButtonClicked() {
        hideMenus();
    }

    @Override
    public void panicButtonPressed() {

    }

    @Override
    public void gameMenuStateChanged(boolean expanded) {
    }

    @Override
    public boolean onDispatchGameSwitch(@NonNull final Action0 switchGameAction) {
        // In real mode, the switch is handed to the regulation's exit dialog, and switchGameAction
        // runs only in onSuccess. The return value is the regulation's answer. In any other mode
        // this returns false and the action is not run here.
        return GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode() && componentProvider.getRegulation().sendAction(RegulationAction.SHOW_EXIT_DIALOG, new RegulationCallback() {
            @Override
            public void onSuccess() {
                switchGameAction.call();
            }
        });
    }

    @Override
    public void onGameSwitch(int engineType) {
        // Tells the current game it is about to close, before the switch happens.
        componentProvider.getEventBus().post(new ClosingGameEvent());
    }

    @Override
    public void onGameSwitched(int engineType) {
        // After the switch, the old game is told to close unless the new engine is the NGM type.
        if (engineType != GameEngine.NGM_GAME_TYPE){
            componentProvider.getEventBus().post(new CloseGameEvent());
        }
    }

    public void onGameFragmentChanged() {
        // Applies the new game's menu-button state, then moves handlers off the old bus before
        // reading the new one. Reassigning first would leave the old bus still holding them.
        final GameUiState gameUiState = componentProvider.getGameContext().getGameUiState();
        setGameMenuEnabled(gameUiState.getMainMenuEnabled());
        setGameMenuVisible(gameUiState.getMainMenuVisible());

        unregisterBusEventHandlers();
        currentEventBus = componentProvider.getEventBus();
        registerBusEventHandlers();
    }

    public void onUserLoggedIn() {
        //in case if user was logged in after game start
        gameMenu.onUserLoggedIn();
        // Hooks the menu onto the current bus so the login change is reflected. This uses whatever
        // bus onGameFragmentChanged last set.
        gameMenu.registerBusEventHandler(currentEventBus);
    }

    public void showLoadingScreen() {
        if (getActivity() != null) {
            // Does nothing while detached. Otherwise it runs on the UI thread, so it can be called
            // from any thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingScreenView.show();
                    hideMenus();
                }
            });
        }
    }

    public void hideLoadingScreen() {
        if (getActivity() != null) {
            // Hiding the loading screen brings the menus back.
            getActivity().runOnUiThread(() -> {
                loadingScreenView.hide();
                showMenus();
            });
        }
    }

    public boolean isLoadingScreenVisible() {
        // Reads loadingScreenView without a null check, so it needs onCreateView to have run.
        return loadingScreenView.isVisible();
    }

    public void setLoadingScreenProgress(int progress) {
        // Before onCreateView the loading screen is null, so the progress value is dropped.
        if (loadingScreenView != null) {
            loadingScreenView.setProgress(progress);
        }
    }

    public void setLoadingScreenGame(PlatformGameInfo gameInfo) {
        if (loadingScreenView != null) {
            // Only the game code of gameInfo reaches the loading screen.
            loadingScreenView.setGame(gameInfo.getGameCode());
        }
    }

    public void showActivityIndicator() {
        final View view = getView();
        // Posting through the root view puts the change on the UI thread; with no view, the call
        // is dropped.
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    activityIndicatorView.show();
                }
            });
        }
    }

    public void hideActivityIndicator() {
        final View view = getView();
        // Same pattern as showActivityIndicator: a no-op without a view, otherwise posted to the
        // UI thread.
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    activityIndicatorView.hide();
                }
            });
        }
    }

    public void setPlayingMode(boolean real) {
        gameMenu.setPlayingMode(real);
    }

    //set main menu button state (enabled / disabled)
    public void setGameMenuEnabled(boolean enabled) {
        // Also tells the host, so it can mirror the state outside this fragment.
        gameMenu.setEnabled(enabled);
        callback.onMenuButtonStateChanged(enabled);
    }

    //set main menu button visibility
    public void setGameMenuVisible(boolean visible) {
        gameMenu.setMenuButtonVisibility(visible);
    }

    public void setRegulationsPanelVisibility(boolean visible) {
        gameMenu.setRegulationsPanelVisibility(visible);
    }

    public void setBalance(long amountInCents) {
        gameMenu.setBalance(amountInCents);
    }

    public void setBottomBarVisible(boolean isVisible) {
        gameMenu.setBottomBarVisibility(isVisible);
    }

    public void checkServerTimeOption() {
        gameMenu.checkServerTimeOption();
    }

    public void setServerTimeEnabled(boolean isEnabled) {
        gameMenu.setServerTimeEnabled(isEnabled);
    }

    public void setGameAdvisorVisible(boolean isVisible) {
        // Writes into the shared menu buttons config of the current game; this does not redraw the
        // menu.
        componentProvider.getGameConfig().getSettings().getMenuButtonsConfig().setShowGameAdvisor(isVisible);
    }

    public void setInGameLobbyVisible(boolean isVisible) {
    }

    public void showQuickGameSwitch() {
        updateQuickSwitchVisibility();
    }

    private void updateQuickSwitchVisibility() {
        // Evaluates the visibility rules immediately instead of waiting for the busy streams.
        updateQuickSwitchVisibility(canShowQuickSwitch());
    }

    /**
     * True shows the switches and false hides them; with no quick switch, nothing happens.
     */
    private void updateQuickSwitchVisibility(final boolean isEnabled) {
        if (quickGameSwitch != null) {
            if (isEnabled) {
                quickGameSwitch.showSwitches();
            } else {
                quickGameSwitch.hideSwitches();
            }
        }
    }

    private void subscribeToBusyEvents() {
        final Observable<Boolean> notBusyObservable = componentProvider.getGameContext().getGameUiState().getNotBusyObservable();
        final Observable<Boolean> busyObservable = componentProvider.getGameContext().getBusyObservable();
        // Shows the switch only when neither busy source reports busy, it is not disabled, and one
        // of these holds: there are no free spins, the lobby does not show free spins on launch,
        // or the bonus was stopped. For example, 3 spins with show-on-launch on hides it until
        // StopGameFreeSpinsBonusEvent, after which the next busy emission shows it.
        // distinctUntilChanged skips repeated identical values.
        busySubscription = Observable.combineLatest(notBusyObservable, busyObservable, (isNotBusy, isBusy) -> isNotBusy && !isBusy && !isQuickSwitchDisabled && (menuBonusNotificationController.getFreeSpinCount() <= 0 || !lobby.isShowFreeSpinsOnGameLaunch() || isFSBEventWasStopped))
                .observeOn(AndroidSchedulers.mainThread()).distinctUntilChanged().onBackpressureBuffer()
                .subscribe(visible -> updateQuickSwitchVisibility(visible));
    }

    private void unsubscribeFromBusyEvents() {
        // Safe to call when no subscription was ever made or it has already ended.
        if (busySubscription != null && !busySubscription.isUnsubscribed()) {
            busySubscription.unsubscribe();
        }
    }

    /**
     * Same rule as the busy stream, but read once from the current state.
     */
    private boolean canShowQuickSwitch() {
        return componentProvider.getGameContext().getGameUiState().isGameNotBusy() && !componentProvider.getGameContext().isBusy() && !isQuickSwitchDisabled && (menuBonusNotificationController.getFreeSpinCount() <= 0 || !lobby.isShowFreeSpinsOnGameLaunch() || isFSBEventWasStopped);
    }

    public void setQuickSwitchEnabled(final boolean enable) {
        // Stores the inverse flag and re-applies visibility at once.
        this.isQuickSwitchDisabled = !enable;
        updateQuickSwitchVisibility();
    }

    public MenuBonusNotificationController getBonusController() {
        return menuBonusNotificationController;
    }

    public void setCloseGamePageButtonState(final boolean state) {
        // Ignored without a view. The change is posted so it can be requested from any thread.
        if (getView() != null) {
            closeGamePageButton.post(new Runnable() {
                @Override
                public void run() {
                    closeGamePageButton.setVisibility(state ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    //event bus stuff
    private void registerBusEventHandlers() {
        // Needs a non-null currentEventBus. It subscribes this fragment, for onEvent, plus the
        // menu controller, the menu view and the button listener.
        currentEventBus.register(this);
        menuController.registerEventBus(currentEventBus);
        gameMenu.registerBusEventHandler(currentEventBus);
        menuButtonsListener.register(currentEventBus);
    }

    private void unregisterBusEventHandlers() {
        // Skipped until a bus has been set, which covers onStop or a first onGameFragmentChanged
        // before any bus exists.
        if (null != currentEventBus) {
            currentEventBus.unregister(this);
            menuController.unregisterEventBus(currentEventBus);
            gameMenu.unregisterBusEventHandler(currentEventBus);
            menuButtonsListener.unregister(currentEventBus);
        }
    }

    /**
     * greenrobot EventBus delivers events to public onEvent methods of registered subscribers.
     * This one arrives through the game bus registered in registerBusEventHandlers.
     */
    public void onEvent(final StopGameFreeSpinsBonusEvent event) {
        isFSBEventWasStopped = true;
    }

    public void setDrawerMenuVisible(final boolean state){
        // Hidden uses GONE, so the drawer also gives up its layout space.
        drawerLayout.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    public MenuBonusNotificationInterface getMenuBonusNotificationInterface() {
        return menuBonusNotificationController;
    }

    private void initListeners() {
        closeGamePageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Looks up the bus when clicked, so the event reaches whichever game is current at
                // that moment.
                componentProvider.getEventBus().post(new CloseGamePageEvent());
            }
        });
        // With no quick switch, only the menu state listener is added.
        gameMenu.addOnGameMenuStateChangeListener(this);
        if (quickGameSwitch != null) {
            quickGameSwitch.setDispatcher(this);
            quickGameSwitch.setCallback(this);
        }
    }

    private <LS extends View & IGameLoadingScreenView> LS createLoadingScreenView() {
        // The LS bound makes the result both a View that can be added to the container and an
        // IGameLoadingScreenView. The game code comes from the parent NativeGameFragment.
        LS gameLoadingScreen = lobby.createGameLoadingScreen(getActivity(), loadingScreenContainer, ((NativeGameFragment) getParentFragment()).getCurrentGameCode());
        loadingScreenContainer.addView(gameLoadingScreen);
        return gameLoadingScreen;
    }

    private void showMenus() {
        // Shows the menu first, then reports the expanded state.
        gameMenu.show();
        gameMenuStateChanged(true);
    }

    private void hideMenus() {
        // Reports the collapsed state first, then hides the menu, the reverse of showMenus.
        gameMenuStateChanged(false);
        gameMenu.hide();
    }

}
