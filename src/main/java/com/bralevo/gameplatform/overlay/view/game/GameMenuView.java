/*
 * Builds and drives the in-game overlay bar. It looks up the balance, mode labels, menu button,
 * version label and bottom bar in the given layout and embeds a clock widget supplied by the
 * lobby. For real-money, non-table games with time and loss rules, it also adds a regulations
 * panel above the menu button. Callers push state in through setters for balance, playing mode,
 * visibility and enabled, and the view reports menu taps and enabled changes to registered
 * listeners. Activity lifecycle calls show and hide the clock and end the server-time
 * subscription, while event-bus events, received only after registerBusEventHandler, refresh the
 * panel figures.
 */
package com.bralevo.gameplatform.overlay.view.game;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.gameplatform.GameLaunchMode;
import com.bralevo.gameplatform.Lobby;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.R;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.event.regulation.SpainPanelVisibilityEvent;
import com.bralevo.gameplatform.event.regulation.UpdateSpainRegulationsEvent;
import com.bralevo.gameplatform.event.regulation.UpdateTimeSpainRegulationsEvent;
import com.bralevo.gameplatform.overlay.view.AbstractView;
import com.bralevo.gameplatform.regulations.model.RegulationRecord;
import com.bralevo.nativeclient.utils.ViewUtils;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.localization.I18N;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import rx.Subscription;
import rx.functions.Action1;

public class GameMenuView extends AbstractView {

    /**
     * Balance types choose the icon in setBalanceType: GOOD shows the coins drawable and ALERT
     * shows the alert drawable.
     */
    private static final int BALANCE_TYPE_GOOD = 0;
    private static final int BALANCE_TYPE_ALERT = 1;

    /**
     * Modes accepted by setBottomBarMode; any other value makes it throw IllegalArgumentException.
     */
    private static final int BOTTOM_BAR_MODE_PLAY_FOR_FUN = 0;
    private static final int BOTTOM_BAR_MODE_RESP_GAMING = 1;

    /**
     * Balances are in cents. A balance of 1000 or less, which is 10.00 after dividing by 100, gets
     * the alert icon. DEFAULT_BALANCE, 100000, shows as 1000.00 in play-for-fun mode.
     */
    private static final long MIN_NON_ALERT_BALANCE = 1000L;
    private static final long DEFAULT_BALANCE = 100000L;

    /**
     * Receives menu taps and enabled-state changes; the fire methods call every registered
     * listener in the order it was added.
     */
    public interface GameMenuListener {
        void panicButtonPressed();

        void menuButtonPressed();

        void gameMenuStateChanged(boolean enabled);
    }


    private static final int ID_VERSION_LABEL = R.id.gameMenuVersionLabel;

    private final TextView gameCodeTextView;

    private final ImageView coinsImage;
    private final TextView balanceTextView;
    private final TextView playForFunLabel;
    private final ImageView logo;

    private final View gameCodeLabel;
    private final View respGamingLabel;
    private final View respGamingImage;

    private final View menuButtonContainer;
    private final View menuButton;
    private final View bottomBar;

    /**
     * Duplicates are kept, so a listener added twice is called twice. The fire loops iterate this
     * list directly, so a callback must not add or remove listeners while a loop runs.
     */
    private final List<GameMenuListener> listeners = new ArrayList<GameMenuListener>();

    private final Lobby lobby;
    private final NCGamePlatform platform;
    private final TextView versionLabel;
    private final TextView topUserName;
    private TextView textViewUserName;
    private TextView textViewUserNameLabel;
    private View userNameContainer;
    /**
     * Mirrors the last value passed to setEnabled and starts as true.
     */
    private boolean enabled = true;
    private boolean bottomBarVisible = true;
    private final boolean showTopClock;
    private final boolean showUserName;

    private final LinearLayout topLayout;
    private final int topVerticalSpacing;
    private final int topHorizontalSpacing;
    /**
     * Clock supplied by the lobby and added to clock_widget_container; it also owns the top user
     * name label that is used while the bottom bar is hidden.
     */
    private final IClockWidget topClockWidget;
    private final boolean isFullDataFormat;

    private CheatsView cheatsView;
    /**
     * Stays null unless initRegulationsView found time and loss rules in a real-mode, non-table
     * game; the bus registration and configuration-change paths test it first.
     */
    private IGameRegulationsPanel regulationsPanel;
    /**
     * Panel height in pixels, added to the menu button's top margin; it stays 0 while no panel has
     * been built.
     */
    private int regulationsPanelHeight;
    private FrameLayout regulationsStubView;
    /**
     * Set only when setServerTimeEnabled subscribes to the lobby's server time offset, and
     * unsubscribed in onActivityDestroy.
     */
    private Subscription serverTimeOffsetSubscription;

    private Queue<Runnable> defferedActions = new LinkedList<>();
    private final ComponentProvider componentProvider;


    /**
     * All views are looked up before any setter runs. The clock widget is created before
     * checkServerTimeOption, because that call writes to it. The bar starts in play-for-fun mode
     * with a good balance until setPlayingMode and setBalance are called.
     */
    public GameMenuView(View layout, Context context, ComponentProvider componentProvider) {
        super(layout, context);
        this.componentProvider = componentProvider;
        this.platform = NCGamePlatform.get();
        this.lobby = this.platform.getLobby();
        Resources res = context.getResources();

        showTopClock = res.getBoolean(R.bool.gameScreenDisplayClocks);

        coinsImage = (ImageView) findViewById(R.id.coinsImage);
        balanceTextView = (TextView) findViewById(R.id.balance);
        playForFunLabel = (TextView) findViewById(R.id.playingForFunLabel);
        logo = (ImageView) findViewById(R.id.bralevoLogo);

        gameCodeLabel = findViewById(R.id.gameCodeLabel);
        gameCodeTextView = (TextView) findViewById(R.id.gameCodee);

        respGamingLabel = findViewById(R.id.responsibleGamingLabel);
        respGamingImage = findViewById(R.id.responsibleGamingImage);

        menuButtonContainer = findViewById(R.id.menuButtonContainer);
        menuButton = findViewById(R.id.menuButton);
        bottomBar = findViewById(R.id.bottomBar);

        if (context.getResources().getBoolean(R.bool.is_logo_in_game_visible))
            logo.setImageResource(R.drawable.default_icon);

        versionLabel = (TextView) findViewById(ID_VERSION_LABEL);
        textViewUserName = (TextView) findViewById(R.id.userName);
        textViewUserNameLabel = (TextView) findViewById(R.id.userNameLabel);
        userNameContainer = findViewById(R.id.userNameContainer);

        isFullDataFormat = res.getBoolean(R.bool.isFullDataFormat);

        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        topVerticalSpacing = res.getDimensionPixelSize(R.dimen.top_panel_margin_top);
        topHorizontalSpacing = res.getDimensionPixelSize(R.dimen.top_panel_horizontal_spacing);

        // With isFullDataFormat true, the clock shows the date and seconds; otherwise it shows
        // only hours and minutes.
        final String dateFormat = isFullDataFormat ? "yyyy-MM-dd HH:mm:ss" : "HH:mm";
        topClockWidget = lobby.getClockWidget(context);
        ((FrameLayout) findViewById(R.id.clock_widget_container)).addView(topClockWidget.getView());
        topUserName = topClockWidget.getTopUserName();
        // Hidden until setBottomBarVisibility hides the bottom bar in real mode.
        topUserName.setVisibility(View.GONE);
        topClockWidget.setDateFormat(dateFormat);

        showUserName = lobby.getGameConfig().showUserName();

        topClockWidget.showTimer(lobby.isSessionTimerEnabled());
        // Local time only gets a prefix; otherwise the clock may be shifted by the server time
        // offset.
        if (lobby.getGameConfig().isShowLocalTime()) {
            topClockWidget.setPrefix(I18N.get("GAMEUI_TOP_BAR_LOCAL_TIME_PREFIX"));
        } else {
            checkServerTimeOption();
        }

        setVersion();
        setBottomBarMode(BOTTOM_BAR_MODE_PLAY_FOR_FUN);
        setBalanceType(BALANCE_TYPE_GOOD);

        initListeners();
        initCheatsView();
        initRegulationsView();

        textViewUserNameLabel.setText(I18N.get("GAMEUI_BOTTOM_BAR_USERNAME_TITLE"));
    }

    /**
     * The clock widget is shown only between activity start and stop.
     */
    @Override
    public void onActivityStart() {
        super.onActivityStart();
        startUpdateTime();
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
        stopUpdateTime();
    }

    /**
     * The menu button margin is rebuilt from the top layout's margin only when a panel has pushed
     * the button down.
     */
    @Override
    public void onActivityConfigurationChanged() {
        super.onActivityConfigurationChanged();
        if (regulationsPanel != null) {
            configureTopLayout();
        }
    }

    /**
     * Ends the server time subscription so its callbacks stop writing offsets to the clock once
     * the activity is gone.
     */
    @Override
    public void onActivityDestroy() {
        if (serverTimeOffsetSubscription != null && !serverTimeOffsetSubscription.isUnsubscribed()) {
            serverTimeOffsetSubscription.unsubscribe();
        }
    }

    public void addOnGameMenuStateChangeListener(GameMenuListener listener) {
        listeners.add(listener);
    }

    public void removeOnGameMenuStateChangeListener(GameMenuListener listener) {
        listeners.remove(listener);
    }

    /**
     * View.post runs the update on the UI thread, so callers may pass balances from other threads.
     * For example, 1000 cents becomes 10.00 with the alert icon, and 1001 becomes 10.01 with
     * coins.
     */
    public void setBalance(final long balance) {
        getLayout().post(new Runnable() {
            @Override
            public void run() {
                balanceTextView.setText(lobby.formatMoney(balance / 100.0));
                int balanceType = (balance <= MIN_NON_ALERT_BALANCE) ? BALANCE_TYPE_ALERT
                        : BALANCE_TYPE_GOOD;
                setBalanceType(balanceType);
            }
        });
    }

    /**
     * Fun mode resets the shown balance to DEFAULT_BALANCE, while real mode leaves the balance to
     * the caller. The user name row shows only when showUserName is configured and the lobby's
     * launch mode is real, whatever isReal is.
     */
    public void setPlayingMode(boolean isReal) {
        if (!isReal) {
            playForFunLabel.setText(I18N.get("GAMEUI_BOTTOM_BAR_PLAYING_FOR_FUN"));
            setBalance(DEFAULT_BALANCE);
        } else {
            playForFunLabel.setText(I18N.get("GAMEUI_BOTTOM_BAR_PLAYING_FOR_REAL"));
        }
        if (!showUserName)
            userNameContainer.setVisibility(View.GONE);
        else {
            userNameContainer
                    .setVisibility(GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode()
                            ? View.VISIBLE
                            : View.GONE);
            textViewUserName.setText(lobby.getUserName());
        }
    }

    public void setMenuButtonVisibility(boolean visible) {
        // INVISIBLE keeps the container's space, so the views around it do not shift.
        menuButtonContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The clock is shown or hidden together with the panel; with no panel, neither changes.
     */
    public void setRegulationsPanelVisibility(boolean visible) {
        if (regulationsPanel != null) {
            this.topClockWidget.setVisibility(visible ? View.VISIBLE : View.GONE);
            regulationsPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The bar goes INVISIBLE and keeps its space. In real mode with showUserName, the user name
     * moves to the clock widget's top label while the bar is hidden; in every other case that
     * label is hidden.
     */
    public void setBottomBarVisibility(boolean visible) {
        this.bottomBarVisible = visible;
        bottomBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode() && !visible && showUserName) {
            topUserName.setVisibility(View.VISIBLE);
            topUserName.setText(lobby.getUserName());
        } else {
            topUserName.setVisibility(View.GONE);
        }
    }

    public void checkServerTimeOption() {
        setServerTimeEnabled(lobby.isServerTimeEnabled());
    }

    /**
     * The session timer runs only in real mode, from the lobby's session start time. The clock
     * follows the server's offset only if the lobby has that setting, the mode is real and the
     * flag is true. On a stream error, or when any of these checks fails, the offset is 0 and the
     * clock shows device time.
     */
    public void setServerTimeEnabled(boolean isServerTimeEnabled) {
        this.topClockWidget.setSessionTimerState(GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode(),
                lobby.getSessionStartTime());
        if (lobby.hasServerTimeSetting() && GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode() && isServerTimeEnabled
                ) {
            serverTimeOffsetSubscription = lobby.getServerTimeOffset().subscribe(new Action1<Long>() {
                @Override
                public void call(Long serverTimeOffset) {
                    GameMenuView.this.topClockWidget.setTimeOffset(serverTimeOffset);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    GameMenuView.this.topClockWidget.setTimeOffset(0);
                }
            });
        } else {
            this.topClockWidget.setTimeOffset(0);
        }
    }

    /**
     * Listeners are notified on every call, even when the value does not change.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        menuButton.setEnabled(enabled);
        menuButtonContainer.setEnabled(enabled);
        fireGameMenuStateChanged(enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onUserLoggedIn() {
        // Login may change the launch mode or the regulations, so the panel is built again. Each
        // call that passes the checks replaces the previous panel view.
        initRegulationsView();
    }

    /**
     * Registers only when a panel exists, because the onEvent handlers below use regulationsPanel
     * without a null check; unregister applies the same test so the two calls stay paired.
     */
    public void registerBusEventHandler(EventBus bus) {
        if (regulationsPanel != null) {
            bus.register(this);
        }
    }

    public void unregisterBusEventHandler(EventBus bus) {
        if (regulationsPanel != null) {
            bus.unregister(this);
        }
    }

    public void onEvent(final SpainPanelVisibilityEvent event) {
        regulationsPanel.setVisibility(event.isVisible() ? View.VISIBLE : View.GONE);
    }

    /**
     * The limit difference is wins minus bets in cents. For example, wins of 500 and bets of 1200
     * give -700, shown as -7.00 after the currency sign.
     */
    public void onEvent(final UpdateSpainRegulationsEvent event) {
        regulationsPanel.updateLimitDifference(event.getWins() - event.getBets());
        regulationsPanel.updateTimeLimit(event.getTime());
        regulationsPanel.updateBets(event.getBets());
        regulationsPanel.updateWins(event.getWins());
    }

    public void onEvent(final UpdateTimeSpainRegulationsEvent event) {
        regulationsPanel.updateTimeLimit(event.getTime());
    }


    /**
     * When the checks fail, any panel built earlier is left in place. Otherwise the old panel view
     * is removed before the new one is added, so the frame never holds two panels, and the menu
     * button is pushed down by the panel height.
     */
    private void initRegulationsView() {
        regulationsStubView = (FrameLayout) findViewById(R.id.regulations_view_stub);
        RegulationRecord regulations = componentProvider.getRegulation().getRecord();
        if (regulations.isTimeAndLossEnabled() && !componentProvider.getGameConfig().getSettings().isTableGame()
                && GameLaunchMode.REAL_MODE == lobby.getGameLaunchMode()) {
            if (regulationsPanel != null) {
                regulationsStubView.removeView(regulationsPanel.getView());
            }
            regulationsPanel = lobby.getGameRegulationsPanel(context);
            regulationsPanel.setCurrency(componentProvider.getRegulation().getCurrencySign());
            regulationsStubView.addView(regulationsPanel.getView());
            regulationsPanelHeight = context.getResources()
                    .getDimensionPixelSize(R.dimen.game_top_panel_height);
            configureTopLayout();
        }
    }

    /**
     * The stub is replaced by a CheatsView wired to the core and network managers only when the
     * lobby enables cheats; otherwise cheatsView stays null.
     */
    private void initCheatsView() {
        if (lobby.isCheatsEnabled(context)) {
            ViewStub stub = (ViewStub) findViewById(R.id.cheats_view_stub);
            cheatsView = new CheatsView(context);
            cheatsView.setCoreManager(componentProvider.getCoreManager());
            cheatsView.setNetworkManager(componentProvider.getNetworkManager());
            ViewUtils.replaceView(stub, cheatsView);
        }
    }

    private void initListeners() {
        menuButtonContainer.setOnClickListener(menuButtonListener);
    }

    /**
     * For example, a top layout margin of 8 px and a panel height of 40 px put the menu button
     * container 48 px from the top.
     */
    private void configureTopLayout() {
        final int topLayoutMarginTop = ((ViewGroup.MarginLayoutParams) topLayout.getLayoutParams()).topMargin;
        ((ViewGroup.MarginLayoutParams) menuButtonContainer.getLayoutParams()).topMargin = topLayoutMarginTop + regulationsPanelHeight;
    }

    private void startUpdateTime() {
        topClockWidget.show();
    }

    private void stopUpdateTime() {
        topClockWidget.hide();
    }

    /**
     * When showVersionName is off, the label keeps the text and visibility the layout gave it.
     */
    private void setVersion() {
        if (AndroidUtils.getResourceBooleanById(context, R.bool.showVersionName)) {
            versionLabel.setText(lobby.getVersionLabel(context));
            if (AndroidUtils.getResourceBooleanById(context, R.bool.showVersionAppGameMenu)) {
                versionLabel.setVisibility(View.VISIBLE);
            } else {
                versionLabel.setVisibility(View.GONE);
            }
        }
    }

    private void setBalanceType(int balanceType) {
        final boolean goodBalance = (balanceType == BALANCE_TYPE_GOOD);
        coinsImage.setImageResource(goodBalance ? R.drawable.coins : R.drawable.alert);
    }

    /**
     * Play-for-fun hides the game code and responsible gaming items and shows the fun label; the
     * other mode does the reverse. The logo is collapsed to width 0 when the bottom bar logo flag
     * is off or the mode is not play-for-fun, and nothing here restores its width.
     */
    private void setBottomBarMode(int bottomBarMode) {
        if (bottomBarMode != BOTTOM_BAR_MODE_PLAY_FOR_FUN
                && bottomBarMode != BOTTOM_BAR_MODE_RESP_GAMING) {
            throw new IllegalArgumentException("Incorect Bottom Bar mode");
        }

        final boolean isPlayForFun = (bottomBarMode == BOTTOM_BAR_MODE_PLAY_FOR_FUN);

        gameCodeTextView.setVisibility(isPlayForFun ? View.GONE : View.VISIBLE);
        gameCodeLabel.setVisibility(isPlayForFun ? View.GONE : View.VISIBLE);

        respGamingImage.setVisibility(isPlayForFun ? View.GONE : View.VISIBLE);
        respGamingLabel.setVisibility(isPlayForFun ? View.GONE : View.VISIBLE);

        playForFunLabel.setVisibility(isPlayForFun ? View.VISIBLE : View.GONE);
        if (!AndroidUtils.getResourceBooleanById(context, R.bool.showLogoBottomBar) || isPlayForFun == false) {
            logo.getLayoutParams().width = 0;
        }
    }

    /**
     * The clicked view is disabled for 300 ms to drop repeated taps and is then re-enabled;
     * listeners are told at once.
     */
    private final View.OnClickListener menuButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            v.setEnabled(false);
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (v != null)
                        v.setEnabled(true);
                }
            }, 300);
            fireMenuButtonPressed();
        }
    };

    private final View.OnClickListener panicButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            lobby.sendPanicButtonInUseRequest();
        }
    };

    private void fireMenuButtonPressed() {
        for (GameMenuListener listener : listeners) {
            listener.menuButtonPressed();
        }
    }

    private void firePanicButtonPressed() {
        for (GameMenuListener listener : listeners) {
            listener.panicButtonPressed();
        }
    }

    private void fireGameMenuStateChanged(boolean enabled) {
        for (GameMenuListener listener : listeners) {
            listener.gameMenuStateChanged(enabled);
        }
    }

}
