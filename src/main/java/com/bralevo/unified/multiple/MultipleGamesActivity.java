/*
 * Hosts up to three game fragments on one screen: one full-size "big" slot plus small overlay
 * slots at the bottom left and right, chosen by a presenter and model that track which layout
 * index (1 to 3) plays which role. The presenter drives the activity through the
 * MultipleGamesContract.View methods. The activity turns each call into view changes on a
 * LayoutWrapper and fragment transactions, and finds fragments again by their per-slot tag. Lobby
 * callbacks (alerts, login results, reconnection, bonus and navigation requests) go to the
 * presenter, to the big fragment only, or to every visible fragment. onCreate must build the
 * wrappers, model and presenter before any other entry point runs, because most methods
 * dereference them. Actions that must wait for the login popups are parked in a retained headless
 * fragment.
 */
package com.bralevo.unified.multiple;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bralevo.gameplatform.LobbyAnalyticWrapper;
import com.bralevo.gameplatform.NativeGameFragment;
import com.bralevo.gameplatform.component.SimpleComponentProvider;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.gameplatform.nativeui.GameUiFragment;
import com.bralevo.gameplatform.reconnection.NgmReconnectionManager;
import com.bralevo.gameplatform.regulations.AbstractRegulation;
import com.bralevo.gameplatform.regulations.RegulationAction;
import com.bralevo.gameplatform.regulations.RegulationCallback;
import com.bralevo.gameplatform.regulations.Regulations;
import com.bralevo.middle.userservice.BrokenGames;
import com.bralevo.nativeclient.analytics.GameAnalytics;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.GamesLobbyInterface;
import com.bralevo.unified.commons.IMSEngagementMessagesListener;
import com.bralevo.unified.commons.IWindowSessionManager;
import com.bralevo.unified.commons.LoginPopupsManager;
import com.bralevo.unified.commons.ReconnectionManager;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.dialogs.AlertButtonListener;
import com.bralevo.unified.commons.dialogs.AlertCheckBoxListener;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.dialogs.AlertUrlListener;
import com.bralevo.unified.commons.game.GameContract;
import com.bralevo.unified.commons.game.GameLauncher;
import com.bralevo.unified.commons.game.GameResultCodes;
import com.bralevo.unified.commons.game.GameWrapper;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.game.multiple.MultipleGamesWheel;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.GameEngine;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.webkit.DepositNavigator;
import com.bralevo.unified.commons.webkit.ExternalPageNavigator;
import com.bralevo.unified.commons.webkit.ExternalPageParams;
import com.bralevo.unified.html.game.HtmlGameFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

public class MultipleGamesActivity extends Activity implements GameWrapper, GameContract.Navigator, MultipleGamesContract.View, AlertButtonListener,
        AlertCheckBoxListener, AlertUrlListener, IMSEngagementMessagesListener,
        LoginPopupsManager.Listener, GameLauncher, ReconnectionManager.ReconnectionListener, ExternalPageNavigator, DepositNavigator,
        IWindowSessionManager.BonusListener {

    /**
     * Bundle key that openGameAdvisor stores and onActivityResult reads back, so the big fragment
     * knows whether to close the activity after the advisor returns.
     */
    private static final String KEY_GA_CLOSE_ON_RETURN = "ga_close_on_return";
    /**
     * Request codes that this activity passes to lobby screens and matches in onActivityResult.
     */
    public static final int GAME_ADVISOR_REQUEST_CODE = 2;
    public static final int LOGIN_REQUEST_CODE = 1;
    public static final int GAME_TOUR_FINISH_REQUEST_CODE = 3;
    public static final int LOBBY_RESULT_CODE = 4;
    public static final int REQUEST_CODE_GAME_DETAILS = 1000;
    /**
     * Intent extra keys written by createIntent. GAME_ID and ANALYTIC_PARAMS are also read as keys
     * of the launch-confirmation dialog's arguments in onAlertButtonClicked.
     */
    public static final String GAME_ID = "GAME_ID";
    public static final String GAME_NAME = "GAME_NAME";
    public static final String BRAND_NAME = "brand_name";
    public static final String ANALYTIC_PARAMS = "ANALYTIC_PARAMS";
    public static final String ENGINE_TYPE = "ENGINE_TYPE";
    public static final String REAL_MODE = "REAL_MODE";
    public static final String MULTIPLE_GAMES_ENABLED = "MULTIPLE_GAMES_ENABLED";
    public static final String GAME_INFO = "GAME_INFO";
    public static final String NUMBER_OF_OPENED_GAMES = "NUMBER_OF_OPENED_GAMES";
    /**
     * Sentinel meaning "the right small game was never dragged". While smallGameX still equals it,
     * resizeSmallRightLayout pins the game to the right edge instead of restoring a drag position.
     */
    private static final float DEFAULT_VALUE = -1000.0f;
    /**
     * Horizontal centre of the right small game as a fraction of the display width, written by
     * GestureListener.onScroll. Example: view x 400, width 300, display 1080 gives (400 + 150) /
     * 1080 ≈ 0.51.
     */
    private float smallGameX = DEFAULT_VALUE;
    private float smallGameLandX = DEFAULT_VALUE;

    /**
     * One fragment tag per slot. The same tag is used when a fragment is placed in the slot's
     * container and when it is looked up, so tags and slots must stay one-to-one.
     */
    private static final String FIRST_GAME_FRAGMENT = "firstGameFragment";
    private static final String SECOND_GAME_FRAGMENT = "secondGameFragment";
    private static final String THIRD_GAME_FRAGMENT = "thirdGameFragment";

    /**
     * Views of one game slot. layoutView is the positioned outer view. contentView gets the border
     * and padding while the slot is small. switchView takes taps and drags only while small.
     * closeView is the small-slot close button. containerId and tag locate the slot's fragment.
     */
    private static class LayoutWrapper {
        @IdRes
        int containerId;
        View layoutView;
        View contentView;
        View switchView;
        View closeView;
        String tag;
    }

    /**
     * Taken from MultipleGamesPlatform in onCreate. When it is null or reports an invalid
     * configuration, the activity finishes at once.
     */
    private GamesLobbyInterface lobby;
    private String brandName;
    private LoginPopupsManager loginPopupsManager;
    private MultipleGamesContract.Presenter presenter;
    private MultipleGamesContract.Model model;
    private MultipleGamesWheel gamesWheel;
    /**
     * Read from the intent. While false, showGamesWheel and hideGamesWheel do nothing.
     */
    private boolean isMultipleGamesEnabled;
    private Drawable smallGameBackground;
    /**
     * Keyed by the layout indices 1, 2 and 3 that the model and presenter use. getLayoutWrapper
     * returns null for any other index.
     */
    private Map<Integer, LayoutWrapper> layoutWrappers = new HashMap<>();
    private NgmReconnectionManager reconnectionManager;
    /**
     * Set to true only in openGame and never reset. onReconnected uses it to choose between
     * restarting the activity and notifying the open games.
     */
    private boolean isAnyGameOpened = false;
    /**
     * Replaced on every prepareRightSmallLayout call, so it always refers to the slot most
     * recently made right-small. Null until then.
     */
    private GestureListener gestureListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        lobby = MultipleGamesPlatform.get().getLobby();
        // When the configuration is invalid, null is passed to super.onCreate so the
        // FragmentManager does not restore saved game fragments into an activity that finishes
        // right away.
        boolean isParametersValid = lobby != null && lobby.isConfigurationValid();
        super.onCreate(isParametersValid ? savedInstanceState : null);
        if (!isParametersValid) {
            finish();
            return;
        }

        brandName = getIntent().getStringExtra(BRAND_NAME);
        loginPopupsManager = lobby.getLoginPopupManager();
        setContentView(R.layout.activity_multiple_games);

        Bundle bundle = getIntent().getExtras();
        // Assumes the intent carries extras, as createIntent guarantees. With no extras, bundle is
        // null and this line throws.
        LobbyGameInfo gameInfo = (LobbyGameInfo) bundle.get(GAME_INFO);
        boolean isRealMode = getIntent().getBooleanExtra(REAL_MODE, true);
        isMultipleGamesEnabled = getIntent().getBooleanExtra(MULTIPLE_GAMES_ENABLED, false);
        // Literal key shared with createIntent and onLoginResult. Changing it in one place breaks
        // the other two.
        boolean isSkipBrokenGameCheck = getIntent().getBooleanExtra("SKIP_BROKEN_GAME_CHECK_KEY", false);

        // Each slot is wired from fixed view ids in activity_multiple_games. Its index in
        // layoutWrappers (1 to 3) is the layout number the presenter passes back.
        LayoutWrapper first = new LayoutWrapper();
        first.layoutView = findViewById(R.id.first_layout);
        first.contentView = findViewById(R.id.first_content_layout);
        first.switchView = findViewById(R.id.first_switch_view);
        first.closeView = findViewById(R.id.first_close_view);
        first.containerId = R.id.first_game_container;
        first.tag = FIRST_GAME_FRAGMENT;

        LayoutWrapper second = new LayoutWrapper();
        second.layoutView = findViewById(R.id.second_layout);
        second.contentView = findViewById(R.id.second_content_layout);
        second.switchView = findViewById(R.id.second_switch_view);
        second.closeView = findViewById(R.id.second_close_view);
        second.containerId = R.id.second_game_container;
        second.tag = SECOND_GAME_FRAGMENT;

        LayoutWrapper third = new LayoutWrapper();
        third.layoutView = findViewById(R.id.third_layout);
        third.contentView = findViewById(R.id.third_content_layout);
        third.switchView = findViewById(R.id.third_switch_view);
        third.closeView = findViewById(R.id.third_close_view);
        third.containerId = R.id.third_game_container;
        third.tag = THIRD_GAME_FRAGMENT;

        layoutWrappers.put(1, first);
        layoutWrappers.put(2, second);
        layoutWrappers.put(3, third);

        // One border drawable shared by whichever slots become small.
        smallGameBackground = getResources().getDrawable(R.drawable.small_game_border);

        model = new MultipleGamesModel(isRealMode, false, gameInfo, isSkipBrokenGameCheck);
        presenter = new MultipleGamesPresenter(this, model, lobby);
        // Must run after the presenter exists, because setupGameWheelMenu asks the presenter for
        // the available games.
        setupGameWheelMenu(lobby.isLeftHanded());
        reconnectionManager = (NgmReconnectionManager) lobby.getReconnectionManager();

        // presenter.onCreate runs only on a fresh start. After recreation the FragmentManager
        // restores the game fragments under their tags instead.
        if (savedInstanceState == null) {
            presenter.onCreate();
        }
        // Non-null here only if the presenter already placed a game in the right small slot during
        // this call. refresh then resets that slot's drag translation.
        if (gestureListener != null) {
            gestureListener.refresh();
        }

        GameAnalytics.get().init(new LobbyAnalyticWrapper(lobby));
    }

    /**
     * Rebuilds the wheel from scratch: clears the container, asks the lobby for a wheel anchored
     * on the side opposite the dominant hand (hence !isLeftHanded), wires clicks and loads the
     * games. If the lobby returns null, gamesWheel stays null and every wheel feature is skipped.
     */
    private void setupGameWheelMenu(boolean isLeftHanded) {
        FrameLayout gamesWheelContainer = (FrameLayout) findViewById(R.id.games_wheel_container);
        if (gamesWheelContainer.getChildCount() > 0) {
            gamesWheelContainer.removeAllViews();
        }
        gamesWheel = lobby.createMultipleGamesWheel(this, gamesWheelContainer, !isLeftHanded);
        if (gamesWheel != null) {
            gamesWheelContainer.addView(gamesWheel.getView());
            gamesWheel.setOnGameClickListener(this::onGameItemOnWheelClicked);
            setAvailableMultipleGames(presenter.getAvailableGames());
        }
    }

    @Override
    public void onChangeLeftRightHand(boolean isLeftHand) {
        setupGameWheelMenu(isLeftHand);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Registers this activity as the reconnection listener while resumed; onPause unregisters
        // it through the manager.
        reconnectionManager.onResume(getFragmentManager(), this);
        if (gestureListener != null) {
            gestureListener.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        reconnectionManager.onPause();
    }

    @Override
    public void onBackPressed() {
        GameContract.View bigGameFragment = findBigGameFragment();
        if (bigGameFragment != null) {
            bigGameFragment.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            onLoginResult(data);
        } else if (requestCode == GAME_ADVISOR_REQUEST_CODE) {
            // Assumes the advisor always returns an Intent. Missing extras count as "do not
            // close".
            boolean closeActivity = data.getExtras() != null && data.getExtras().getBoolean(KEY_GA_CLOSE_ON_RETURN);
            GameContract.View bigFragment = findBigGameFragment();
            if (bigFragment != null) {
                bigFragment.onGameAdvisorResult(resultCode, data, closeActivity);
            }
        } else if (requestCode == REQUEST_CODE_GAME_DETAILS) {
            // A successful details screen makes the lobby switch to the chosen game. Otherwise, if
            // no big game is showing, the presenter re-runs the broken-games check.
            if (resultCode == Activity.RESULT_OK) {
                lobby.switchGame(this, LaunchGameParams.Companion.fromIntent(data));
            } else if (findBigGameFragment() == null) {
                presenter.checkBrokenGames();
            }
        } else if (requestCode == GAME_TOUR_FINISH_REQUEST_CODE) {
            close(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resizeSmallLeftLayout(getLayoutWrapper(model.getLeftSmallLayout()));
        resizeSmallRightLayout(getLayoutWrapper(model.getRightSmallLayout()));
        if (gestureListener != null) {
            gestureListener.refresh();
        }
    }

    @Override
    public GamesLobbyInterface getLobby() {
        return lobby;
    }

    @Override
    public void onGameLoaded(int layoutIndex) {
        String gameId = model.getLayoutState(layoutIndex).gameId;
        lobby.getAnalytics().tagScreen(Events.screen("game_opened").withPlaceholder("{gameId}", gameId));
    }

    @Override
    public void onAutoPlayStarted() {
        presenter.onAutoPlayStarted();
    }

    @Override
    public void onAutoPlayStopped() {
        presenter.onAutoPlayStopped();
    }

    @Override
    public void onGameStateChanged(int layoutIndex, boolean isBusy) {
        presenter.onGameStateChanged(layoutIndex, isBusy);
    }

    @Override
    public void finishGame(int layoutIndex) {
        presenter.onFinishGame(layoutIndex);
    }

    /*MultipleGamesContract.View*/
    @Override
    public void openGame(int layout, LobbyGameInfo gameInfo, boolean isRealMode) {
        showGameFragment(layout, gameInfo, isRealMode);
        isAnyGameOpened = true;
    }

    @Override
    public void showBrokenGamesDialog(BrokenGames brokenGames) {
        lobby.getCommonDialogs().showBrokenGameDialog(this, brokenGames.getGames(), brokenGames.isForce());
    }

    @Override
    public void setLoadingView(boolean visibility) {
        forEachGameFragment(gameFragment -> gameFragment.setLoadingView(visibility));
    }

    @Override
    public void minimizeGameToRight(int layout) {
        LayoutWrapper LayoutWrapper = getLayoutWrapper(layout);
        prepareRightSmallLayout(LayoutWrapper);
    }

    @Override
    public void minimizeGameToLeft(int layout) {
        LayoutWrapper layoutWrapper = getLayoutWrapper(layout);
        prepareLeftSmallLayout(layoutWrapper);
    }

    @Override
    public void maximizeGame(int layout) {
        LayoutWrapper layoutWrapper = getLayoutWrapper(layout);
        prepareBigLayout(layoutWrapper);
    }

    @Override
    public void updateGameState(int layout, MultipleGamesContract.LayoutState layoutState) {
        if (model.isSmallLayout(layout) && layoutState.isOpened) {
            LayoutWrapper layoutWrapper = layoutWrappers.get(layout);
            layoutWrapper.closeView.setVisibility(layoutState.isGameBusy ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showGamesWheel() {
        // The wheel opens only while fewer than three games are open, so at most three games can be
        // shown at once.
        if (isMultipleGamesEnabled && gamesWheel != null && getNumberOfOpenedGames() < 3) {
            gamesWheel.open();

            // When the big game is native, its inner GameUiFragment (child tag "GameUiFragment")
            // is also told that the expand button was used, so its UI matches the open wheel.
            Fragment nativeFragment = findBigGameFragment();

            if (nativeFragment != null && nativeFragment instanceof NativeGameFragment) {
                GameUiFragment gameUiFragment = (GameUiFragment) nativeFragment
                        .getChildFragmentManager()
                        .findFragmentByTag("GameUiFragment");
                if (gameUiFragment != null) {
                    runOnUiThread(gameUiFragment::gameUiFragmentExpandButtonClicked);
                }
            }
        }
    }

    @Override
    public void hideGamesWheel() {
        if (isMultipleGamesEnabled && gamesWheel != null) {
            gamesWheel.close();
        }
    }

    @Override
    public void setQuickSwitchEnabled(boolean isEnabled) {
        forEachGameFragment(gameFragment -> gameFragment.setQuickSwitchEnabled(isEnabled));
    }

    @Override
    public void closeGame(int layout) {
        LayoutWrapper layoutWrapper = getLayoutWrapper(layout);
        layoutWrapper.layoutView.setVisibility(View.GONE);
        closeGameFragment(findGameFragmentByTag(layoutWrapper.tag));
    }

    /**
     * Calls onClose and then onFinishing on the fragment before removing it. A null fragment (the
     * slot is empty) is ignored.
     */
    private <T extends Fragment & GameContract.View> void closeGameFragment(T gameFragment) {
        if (gameFragment != null) {
            gameFragment.onClose();
            gameFragment.onFinishing();
            getFragmentManager().beginTransaction().remove(gameFragment).commit();
        }
    }

    @Override
    public void goToLobby() {
        close(false);
    }

    @Override
    public void launchGameInNewActivity(LaunchGameParams params) {
        String gameId = params.getGameId();
        if (gameId == null && params.getGameInfo() != null) {
            gameId = params.getGameInfo().getId();
        }

        if (lobby.isGameInstalled(gameId)) {
            close(false);
            lobby.launchGame(this, params);
        } else {
            lobby.openGameInfo(this, gameId);
        }
    }

    @Override
    public void switchGamesToLoginState() {
        forEachGameFragment(GameContract.View::onLoggedIn);
    }

    @Override
    public void showGameUnavailableMessage(final List<String> games, final boolean goToLobby) {
        if (goToLobby) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("extraGames", new ArrayList<>(games));
            intent.putExtras(bundle);
            setResult(GameResultCodes.GAMES_UNAVAILABLE, intent);
        } else {
            lobby.getCommonDialogs().showGamesNotAvailableMessage(this, games);
        }
    }

    @Override
    public void goToLobbyMainScreen() {
        setResult(GameResultCodes.NAVIGATE_TO_MAIN_SCREEN);
        goToLobby();
    }

    /**
     * Tells every visible game it is finishing, sets NAVIGATE_TO_MAIN_SCREEN (replacing any result
     * set earlier) and finishes. The game tour is told about the exit only when not relaunching;
     * every call in this activity passes false.
     */
    public void close(boolean relaunching) {
        forEachGameFragment(GameContract.View::onFinishing);
        setResult(GameResultCodes.NAVIGATE_TO_MAIN_SCREEN);
        finish();
        if (!relaunching) {
            lobby.getGameTour().onGameExit(relaunching);
        }
    }

    @Override
    public void showLogin() {
        // The login screen receives the big game's id, so onLoginResult can tell whether the user
        // picked a different game.
        lobby.showLogin(this, LOGIN_REQUEST_CODE, model.getBigLayoutState().gameId);
    }

    @Override
    public void openGameAdvisor(String gameId, boolean closeActivity) {
        Bundle data = new Bundle();
        data.putBoolean(KEY_GA_CLOSE_ON_RETURN, closeActivity);
        data.putBoolean(REAL_MODE, model.isRealMode());
        data.putInt(NUMBER_OF_OPENED_GAMES, presenter.getNumberOfOpenedGames());

        lobby.showGameAdvisor(gameId, this, GAME_ADVISOR_REQUEST_CODE, data);
    }

    @Override
    public int getNumberOfOpenedGames() {
        return presenter.getNumberOfOpenedGames();
    }

    @Override
    public void launchGame(LaunchGameParams params) {
        if (model.getBigLayoutState().gameId.equalsIgnoreCase(params.gameId()) && model.isSkipBrokenGameCheck()) {
            params.setSkipBrokenGameCheck(true);
        }
        presenter.onLaunchGameInNewScreen(params);
    }

    @Override
    public void launchNgmGameWithRegulationCheck(final LaunchGameParams params) {
        RegulationCallback callback = new RegulationCallback() {
            @Override
            public void onSuccess() {
                MultipleGamesActivity.this.launchGame(params);
            }
        };
        AbstractRegulation regulation = Regulations.createRegulation(getApplicationContext(), new SimpleComponentProvider() {
            @Override
            @NonNull
            public GameContext getGameContext() {
                return new GameContext(MultipleGamesActivity.this);
            }

            @Override
            @NonNull
            public EventBus getEventBus() {
                return EventBus.builder().build();
            }
        });
        if (!lobby.getUserInfo().isLoggedIn() || !regulation.sendAction(RegulationAction.SHOW_EXIT_DIALOG, callback)) {
            callback.onSuccess();
        }
    }

    @Override
    public void setAvailableMultipleGames(List<LobbyGameInfo> games) {
        if (gamesWheel != null) {
            gamesWheel.setGames(games);
        }
    }

    private void onGameItemOnWheelClicked(LobbyGameInfo gameInfo) {
        // A wheel pick is passed to the presenter only when a big game exists and supports both
        // orientations. In every other case, including no big game, a localized explanation is
        // shown instead.
        GameContract.View bigFragment = findBigGameFragment();
        if (bigFragment != null && bigFragment.isSupportBothScreenOrientations()) {
            presenter.onGameItemClicked(gameInfo);
        } else {
            lobby.getCommonDialogs()
                 .builder()
                 .message(I18N.get("MULTI_GAME_NOT_AVAILABLE_CAUSE_ORIENTATION"))
                 .show(this);
        }
    }


    /*Resize layout methods*/
    private void prepareBigLayout(@NonNull LayoutWrapper layoutWrapper) {
        // Turns a slot into the full-screen game. The fragment is told first, then the view fills
        // the parent with no margins, its small-slot controls are hidden, any drag translation is
        // cleared, the border and padding are removed, and Z is set to 0 so the small slots (Z 1)
        // draw over it.
        GameContract.View gameFragment = findGameFragmentByTag(layoutWrapper.tag);
        if (gameFragment != null) {
            gameFragment.onResize(true);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // -1 is RelativeLayout.TRUE, the value that switches a verb rule on.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        params.setMargins(0, 0, 0, 0);
        layoutWrapper.layoutView.setLayoutParams(params);
        layoutWrapper.switchView.setVisibility(View.GONE);
        layoutWrapper.closeView.setVisibility(View.GONE);

        layoutWrapper.layoutView.setTranslationX(0);

        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) layoutWrapper.contentView.getLayoutParams();
        contentParams.topMargin = 0;
        contentParams.rightMargin = 0;
        layoutWrapper.contentView.setBackground(null);
        layoutWrapper.contentView.setPadding(0, 0, 0, 0);
        ViewCompat.setZ(layoutWrapper.layoutView, 0);

        layoutWrapper.layoutView.setLayoutParams(params);
    }

    private void prepareRightSmallLayout(@NonNull LayoutWrapper layoutWrapper) {
        // Turns a slot into the bottom-right small game, with a fixed size from dimension
        // resources, a border, a close button and a draggable switch view. Z 1 keeps it above the
        // big game.
        GameContract.View gameFragment = findGameFragmentByTag(layoutWrapper.tag);
        if (gameFragment != null) {
            gameFragment.onResize(false);
        }
        final Resources resources = getResources();
        final Point smallGameSize = getSmallGameSize();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(smallGameSize.x, smallGameSize.y);

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        // The parent is made right-to-left so a child without a horizontal rule lines up at the
        // right edge. The slot itself is set back to left-to-right so its own content is not
        // mirrored. The left small slot uses ALIGN_PARENT_LEFT, which is not affected.
        ViewCompat.setLayoutDirection((View) layoutWrapper.layoutView.getParent(), View.LAYOUT_DIRECTION_RTL);
        ViewCompat.setLayoutDirection(layoutWrapper.layoutView, View.LAYOUT_DIRECTION_LTR);

        int bottomMargin = resources.getDimensionPixelSize(R.dimen.multiple_games_small_fragment_margin_bottom);
        int rightMargin = resources.getDimensionPixelSize(R.dimen.multiple_games_small_fragment_margin_right);
        params.setMargins(0, 0, rightMargin, bottomMargin);

        layoutWrapper.layoutView.setLayoutParams(params);

        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) layoutWrapper.contentView.getLayoutParams();
        // The top and right content margins leave room for the close button in the corner of the
        // small slot.
        contentParams.topMargin = resources.getDimensionPixelOffset(R.dimen.multiple_games_close_button_margin);
        contentParams.rightMargin = resources.getDimensionPixelOffset(R.dimen.multiple_games_close_button_margin);

        int borderWidth = resources.getDimensionPixelOffset(R.dimen.multiple_games_small_fragment_border_width);
        layoutWrapper.contentView.setBackground(smallGameBackground);
        layoutWrapper.contentView.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);

        layoutWrapper.switchView.setVisibility(View.VISIBLE);

        // A new listener and detector are made for each call. Touches on the switch view go
        // through the detector: a confirmed tap asks to swap the game in, and a horizontal drag
        // moves it.
        gestureListener = new GestureListener(layoutWrapper);
        final GestureDetector detector = new GestureDetector(gestureListener);
        layoutWrapper.switchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return detector.onTouchEvent(motionEvent);
            }
        });
        layoutWrapper.closeView.setVisibility(View.VISIBLE);
        layoutWrapper.closeView.setOnClickListener(v -> presenter.onRightSmallGameCloseClicked());
        ViewCompat.setZ(layoutWrapper.layoutView, 1);
    }

    /**
     * Handles touches on the right small game's switch view. It remembers its slot, so refresh and
     * drag always act on the slot that was right-small when it was created.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private float dX = Float.MIN_VALUE;
        private float dY;
        private final LayoutWrapper layoutWrapper;

        public GestureListener(LayoutWrapper layoutWrapper) {
            this.layoutWrapper = layoutWrapper;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Float.MIN_VALUE works as an "unset" marker, so the starting position is captured
            // only on the first press. dY is refreshed on every press.
            if(dX == Float.MIN_VALUE) dX = layoutWrapper.layoutView.getX()+layoutWrapper.layoutView.getTranslationX();
            dY = e.getRawY();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Switching is refused if any visible game vetoes it, checked at tap time.
            if(isMultiGameSwitchingEnabled()) {
                presenter.onRightSmallGameClicked();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float temp;
            temp = layoutWrapper.layoutView.getTranslationX();
             float temp2 = layoutWrapper.layoutView.getX();
                // The new translation puts the view's centre under the finger: current translation
                // + finger x inside the view - half the width. Example: translation -100, finger
                // at 50, width 300 gives -100 + 50 - 150 = -200.
                float x = layoutWrapper.layoutView.getTranslationX() + e2.getX()-layoutWrapper.layoutView.getWidth()/2;
                // Clamps the translation to [-(displayWidth - viewWidth), 0]. The game starts
                // right-aligned, so it can move only left, and no further than the screen's left
                // edge. Example: display 1080, width 300 gives the range [-780, 0].
                if(x > 0) x = 0;
                else if(x*-1 > Resources.getSystem().getDisplayMetrics().widthPixels - layoutWrapper.layoutView.getWidth() ) {
                    x = (Resources.getSystem().getDisplayMetrics().widthPixels - layoutWrapper.layoutView.getWidth()) * -1;
                }
                // A zero-duration animation applies the translation at once. The full display
                // width from system metrics is used, not the parent's width.
                layoutWrapper.layoutView.animate().translationX(x).setDuration(0).start();
                // Stores the new centre as a fraction of the display width, so
                // resizeSmallRightLayout can restore the position after a configuration change.
                smallGameX = (layoutWrapper.layoutView.getX() + layoutWrapper.layoutView.getWidth()/2)/Resources.getSystem().getDisplayMetrics().widthPixels;
            Log.d("MultipleGamesActivity", "onScroll: "+e2.getXPrecision());
            temp++;
            temp2++;
            return true;
        }

        /**
         * Puts the slot back at its laid-out position with zero translation. smallGameX is left as
         * it is.
         */
        public void refresh() {
            layoutWrapper.layoutView.setX(0);
            layoutWrapper.layoutView.animate().translationX(0).setDuration(0).start();
        }
    }

    private void prepareLeftSmallLayout(@NonNull LayoutWrapper layoutItem) {
        // Turns a slot into the bottom-left small game, mirroring the right side: the same size,
        // the same margin dimension applied on the left, the same border and close button. It uses
        // a plain click listener instead of the gesture detector, so this slot can be tapped but
        // not dragged.
        GameContract.View gameFragment = findGameFragmentByTag(layoutItem.tag);
        if (gameFragment != null) {
            gameFragment.onResize(false);
        }

        final Resources resources = getResources();
        final Point smallGameSize = getSmallGameSize();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(smallGameSize.x, smallGameSize.y);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

        int bottomMargin = resources.getDimensionPixelSize(R.dimen.multiple_games_small_fragment_margin_bottom);
        int leftMargin = resources.getDimensionPixelSize(R.dimen.multiple_games_small_fragment_margin_right);
        params.setMargins(leftMargin, 0, 0, bottomMargin);

        layoutItem.layoutView.setLayoutParams(params);

        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) layoutItem.contentView.getLayoutParams();
        contentParams.topMargin = resources.getDimensionPixelOffset(R.dimen.multiple_games_close_button_margin);
        contentParams.rightMargin = resources.getDimensionPixelOffset(R.dimen.multiple_games_close_button_margin);

        int borderWidth = resources.getDimensionPixelOffset(R.dimen.multiple_games_small_fragment_border_width);
        layoutItem.contentView.setBackground(smallGameBackground);
        layoutItem.contentView.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);

        layoutItem.switchView.setVisibility(View.VISIBLE);
        layoutItem.switchView.setOnClickListener(v -> presenter.onLeftSmallGameClicked());
        layoutItem.closeView.setVisibility(View.VISIBLE);
        layoutItem.closeView.setOnClickListener(v -> presenter.onLeftSmallGameCloseClicked());
        ViewCompat.setZ(layoutItem.layoutView, 1);
    }

    private void resizeSmallLeftLayout(@Nullable LayoutWrapper layoutWrapper) {
        // Updates the existing params in place with the current small size and margins. A null
        // wrapper (no left small game) is ignored.
        if (layoutWrapper != null) {
            final Point smallGameSize = getSmallGameSize();

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutWrapper.layoutView.getLayoutParams();
            params.width = smallGameSize.x;
            params.height = smallGameSize.y;
            int bottomMargin = getResources().getDimensionPixelSize(R.dimen.multiple_games_small_fragment_margin_bottom);
            int leftMargin = getResources().getDimensionPixelSize(R.dimen.multiple_games_small_fragment_margin_right);
            params.setMargins(leftMargin, 0, 0, bottomMargin);
        }
    }

    private void resizeSmallRightLayout(@Nullable LayoutWrapper layoutWrapper) {
        // Builds fresh params for the current configuration. When the game was never dragged, it
        // is right-aligned. Otherwise its horizontal position is derived from the stored fraction
        // and applied as a translation.
        if (layoutWrapper != null) {
            final Resources resources = getResources();
            final Point smallGameSize = getSmallGameSize();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(smallGameSize.x, smallGameSize.y);
            int bottomMargin = resources.getDimensionPixelSize(R.dimen.multiple_games_small_fragment_margin_bottom);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            params.setMargins(0, 0, 0, bottomMargin);
            Log.d("MultipleGamesActivity", "resizeSmallRightLayout margin" + (smallGameX* Resources.getSystem().getDisplayMetrics().widthPixels - smallGameSize.x/2));
            if (smallGameX == DEFAULT_VALUE) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                layoutWrapper.layoutView.setLayoutParams(params);
            } else {
                // Turns the stored centre fraction back into a left offset, clamped to [0,
                // displayWidth - width]. Example: fraction 0.5, display 1080, width 300 gives 540
                // - 150 = 390, inside [0, 780].
                int leftMargin = (int) (smallGameX* Resources.getSystem().getDisplayMetrics().widthPixels - smallGameSize.x/2);
                if(leftMargin < 0) leftMargin = 0;
                if(smallGameSize.x + leftMargin > Resources.getSystem().getDisplayMetrics().widthPixels)
                    leftMargin = Resources.getSystem().getDisplayMetrics().widthPixels-smallGameSize.x;
                layoutWrapper.layoutView.animate().x(0).translationX(leftMargin).setDuration(0).start();
                layoutWrapper.layoutView.setLayoutParams(params);
            }
        }
    }

    /**
     * The width and height come from dimension resources, so they follow the current configuration
     * each time this is called.
     */
    private Point getSmallGameSize() {
        Point size = new Point();
        Resources resources = getResources();
        size.x = resources.getDimensionPixelSize(R.dimen.multiple_games_small_fragment_width);
        size.y = resources.getDimensionPixelSize(R.dimen.multiple_games_small_fragment_height);
        return size;
    }

    private void showGameFragment(int layout, LobbyGameInfo gameInfo, boolean isRealMode) {
        // Shows the slot and replaces whatever its container holds with a new fragment under the
        // slot's tag. commit only schedules the transaction, so a lookup by tag in the same pass
        // may still return the old fragment or none.
        LayoutWrapper layoutWrapper = getLayoutWrapper(layout);
        layoutWrapper.layoutView.setVisibility(View.VISIBLE);
        getFragmentManager().beginTransaction().replace(layoutWrapper.containerId,
                createGameFragment(layout, gameInfo, isRealMode),
                layoutWrapper.tag).commit();
        lobby.getAnalytics().tagScreen(Events.screen("game_loading"));
    }

    private <T extends Fragment & GameContract.View> T createGameFragment(int layout, LobbyGameInfo gameInfo, boolean isRealMode) {
        // Chooses the fragment type by engine: HTML5 and live games share HtmlGameFragment, and
        // NGM games get NativeGameFragment. Any other engine throws, so the presenter must only
        // open those three engines. The unchecked cast relies on both types implementing
        // GameContract.View.
        Fragment fragment;
        switch (gameInfo.getEngineType()) {
            case GameEngine.HTML5_GAME_TYPE:
            case GameEngine.LIVE_GAME_TYPE:
                fragment = HtmlGameFragment.newInstance(layout, gameInfo, isRealMode, brandName);
                break;
            case GameEngine.NGM_GAME_TYPE:
                fragment = NativeGameFragment.newInstance(layout, gameInfo.getId(),
                        gameInfo.getName(), isRealMode, brandName);
                break;
            default:
                throw new RuntimeException(String.format(Locale.getDefault(),
                        "Game engine = %d is not supported for multiple games mode",
                        gameInfo.getEngineType()));
        }
        return (T) fragment;
    }

    /*Game close button*/
    private void updateMinimizeGames(String gameId, boolean visible) {
        // Applies the same visibility to whichever small slot, left or right, holds the given
        // game.
        updateVisibilityMinimizeGameCloseButton(gameId, visible,
                model.getLeftSmallLayoutState(), model.getLeftSmallLayout());
        updateVisibilityMinimizeGameCloseButton(gameId, visible,
                model.getRightSmallLayoutState(), model.getRightSmallLayout());
    }

    private void updateVisibilityMinimizeGameCloseButton(String gameId, boolean visible, MultipleGamesContract.LayoutState state, int layoutId) {
        // Acts only on an opened slot with a non-empty id equal to the given one, ignoring case.
        if (state.isOpened && !TextUtils.isEmpty(state.gameId) && state.gameId.equalsIgnoreCase(gameId)) {
            LayoutWrapper LayoutWrapper = layoutWrappers.get(layoutId);
            LayoutWrapper.closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /*Find Fragments*/
    @Nullable
    private <T extends Fragment & GameContract.View> T findGameFragmentByTag(String tag) {
        // Returns null when no fragment carries the tag. The cast is unchecked, so a fragment that
        // is not a GameContract.View fails only where the result is used.
        return (T) getFragmentManager().findFragmentByTag(tag);
    }

    @Nullable
    private <T extends Fragment & GameContract.View> T findBigGameFragment() {
        // Requires the model's big layout index to be a key of layoutWrappers (1 to 3); any other
        // value makes getLayoutWrapper return null and this line throw.
        return findGameFragmentByTag(getLayoutWrapper(model.getBigLayout()).tag);
    }

    private <T extends Fragment & GameContract.View> T findSmallGameFragment() {
        // Prefers the right small game and falls back to the left one; it is null when neither
        // slot has a fragment.
        final T rightSmallFragment = findGameFragmentByTag(getLayoutWrapper(model.getRightSmallLayout()).tag);
        return rightSmallFragment != null ? rightSmallFragment : findGameFragmentByTag(getLayoutWrapper(model.getLeftSmallLayout()).tag);
    }

    public static Intent createIntent(Activity context, LaunchGameParams params) {
        // params must carry game info. onCreate reads back the game info, mode, multiple-games
        // flag, brand and skip flag from these extras.
        Intent intent = new Intent(context, MultipleGamesActivity.class);
        intent.putExtra(GAME_ID, params.getGameInfo().getId());
        intent.putExtra(GAME_NAME, params.getGameInfo().getName());
        intent.putExtra(ENGINE_TYPE, params.getGameInfo().getEngineType());
        intent.putExtra(MULTIPLE_GAMES_ENABLED, params.getMultipleGamesEnabled());
        intent.putExtra(REAL_MODE, params.isRealMode());
        intent.putExtra(BRAND_NAME, params.getBrandName());
        intent.putExtra(GAME_INFO, params.getGameInfo());
        intent.putExtra("SKIP_BROKEN_GAME_CHECK_KEY", params.getSkipBrokenGameCheck());
        return intent;
    }

    /**
     * GameContract.Navigator
     */
    @Override
    public void goToGame(String gameId) {
        // Navigation from a game goes through launchGame, so the skip-broken-game rule applies
        // here too.
        launchGame(new LaunchGameParams().gameId(gameId));
    }

    @Override
    public void openGameInfo(String nextGameId) {
        lobby.openGameInfo(this, nextGameId);
    }


/*============================================================================================================*/

    /*Alert Dialog listeners*/
    @Override
    public void onAlertButtonClicked(int requestCode, int buttonType, @Nullable Bundle arguments) {
        // Routes a dialog button by the dialog's request code. Close-game goes to the big game
        // only; confirmation, reconnection, login-popup and broken-game dialogs go to the
        // presenter or managers; unknown codes go to every visible game.
        switch (requestCode) {
            case AlertDialogConstants.ALERT_ID_CLOSE_GAME: {
                GameContract.View bigGameFragment = findBigGameFragment();
                if (bigGameFragment != null) {
                    bigGameFragment.onAlertButtonClicked(requestCode, buttonType, arguments);
                }
                break;
            }
            case AlertDialogConstants.ALERT_ID_MULTIPLE_GAME_LAUNCH_GAME_CONFIRMATION:
                if (buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID && arguments != null) {
                    // Launch parameters are rebuilt from the dialog's arguments. Without
                    // arguments, or on any button except positive, nothing is launched.
                    presenter.onLaunchGameInNewScreenConfirmed(new LaunchGameParams()
                            .gameId(arguments.getString(GAME_ID))
                            .analyticParams(AndroidUtils.bundleToMap(arguments.getBundle(ANALYTIC_PARAMS))));
                }
                break;
            case AlertDialogConstants.ALERT_ID_NO_INET:
                switch (buttonType) {
                    case AlertDialogConstants.BUTTON_RETRY_ID:
                        reconnectionManager.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.Retry);
                        break;
                    case AlertDialogConstants.BUTTON_CLOSE_ID:
                        reconnectionManager.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.Close);
                        break;
                    default:
                        break;
                }
                break;
            case AlertDialogConstants.ALERT_ID_CANNOT_CONNECT:
                reconnectionManager.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.Ok);
                break;
            case AlertDialogConstants.ALERT_ID_SHARE_APPLICATION:
                if (buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID) {
                    shareApplication();
                }
                break;
            case AlertDialogConstants.ALERT_ID_LAST_LOGIN_DIALOG:
                loginPopupsManager.onLastLoginClosed();
                break;
            case AlertDialogConstants.ALERT_ID_NICKNAME_MESSAGE:
                if (buttonType == AlertDialogConstants.BUTTON_OK_ID && arguments != null) {
                    loginPopupsManager.onNicknameOkClicked(arguments.getString("nicknameKey"));
                }
                break;
            case AlertDialogConstants.ALERT_ID_BROKEN_GAME:
                if (buttonType == AlertDialogConstants.BUTTON_NEGATIVE_ID) {
                    presenter.processBrokenGameLater();
                } else if (buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID && arguments != null) {
                    // A missing id becomes "", which is still passed to the presenter.
                    String gameId = arguments.getString("brokenGameKey", "");
                    presenter.resumeBrokenGame(gameId);
                }
                break;
            default:
                forEachGameFragment(gameFragment -> gameFragment.onAlertButtonClicked(requestCode, buttonType, arguments));
                break;
        }

    }

    @Override
    public void onAlertCheckBoxStateChanged(int requestCode, boolean checked) {
        // Sent to every visible game; each one must ignore request codes that are not its own.
        forEachGameFragment(gameFragment -> gameFragment.onAlertCheckBoxStateChanged(requestCode, checked));
    }

    @Override
    public void onAlertUrlClicked(int requestCode, String url) {
        forEachGameFragment(gameFragment -> gameFragment.onAlertUrlClicked(requestCode, url));
    }

/*=========================================================================================*/

    /*Reconnection Listener*/
    @Override
    public void onReconnected() {
        // Only real-money mode reacts. If no game was opened yet, the activity restarts itself
        // with its original intent, posted to the main looper. Otherwise every visible game is
        // told. Both paths wait for the login popups through callAfterLastLoginDialog.
        if (model.isRealMode()) {
            if (!isAnyGameOpened) {
                new Handler(Looper.getMainLooper()).post(() -> callAfterLastLoginDialog(() -> {
                    finish();
                    startActivity(getIntent());
                }));
                return;
            }
            callAfterLastLoginDialog(() -> {
                forEachGameFragment(GameContract.View::onReconnected);
            });
        }
    }

    private void callAfterLastLoginDialog(Action0 runnable) {
        // While login popups are still pending, the action is parked in ActionRetainFragment and
        // run later by onLoginPopupsWereShowed. Otherwise it runs at once on the calling thread.
        if (!loginPopupsManager.isAllDialogsWereShowed()) {
            ActionRetainFragment.saveAction(this, runnable);
        } else {
            runnable.call();
        }
    }

    @Override
    public void onFailedToReconnect() {
        //nothing
    }
/*=========================================================================================*/


    @Override
    public void navigateToMainScreen() {
        goToLobbyMainScreen();
    }

    /*Common methods*/
    private void onLoginResult(Intent intent) {
        // Reads the launch target from the login result. A skip-broken-game flag there is copied
        // into the model before any comparison.
        LaunchGameParams params = LaunchGameParams.Companion.fromIntent(intent);
        if (intent.getBooleanExtra("SKIP_BROKEN_GAME_CHECK_KEY", false)) {
            model.setSkipBrokenGameCheck(true);
        }
        // The game counts as changed only when the result names a non-empty id that differs
        // (case-sensitively) from the big game's id.
        boolean gameChanged = !TextUtils.isEmpty(params.gameId())
                && !model.getBigLayoutState().gameId.equals(params.gameId());
        if (gameChanged) {
            // The lobby switches to the other game. If that game is not installed, this activity
            // closes as well.
            lobby.switchGame(this, params);
            if (!lobby.isGameInstalled(params.getGameId())) {
                close(false);
            }
        } else {
            // The same game continues: the share dialog is offered, the presenter updates for
            // login, and reconnection handling starts only if the lobby confirms the user is now
            // logged in.
            showShareDialog();
            presenter.onLoggedIn();
            if (lobby.getUserInfo().isLoggedIn()) {
                reconnectionManager.onUserLoggedIn(getFragmentManager(), this);
            }
        }
    }

    public void showShareDialog() {
        lobby.showShareDialog(this);
    }

    protected void shareApplication() {
        lobby.shareApplication(this);
    }

    /**
     * Calls the action once for each visible slot that holds a fragment. The map is a HashMap, so
     * the order across slots is not defined.
     */
    private void forEachGameFragment(Action1<GameContract.View> action) {
        for (LayoutWrapper LayoutWrapper : layoutWrappers.values()) {
            if (LayoutWrapper.layoutView.getVisibility() == View.VISIBLE) {
                GameContract.View gameFragment = findGameFragmentByTag(LayoutWrapper.tag);
                if (gameFragment != null) {
                    action.call(gameFragment);
                }
            }
        }
    }

    /**
     * True unless a visible game reports that switching is disabled; with no visible games it is
     * true.
     */
    private boolean isMultiGameSwitchingEnabled() {
        boolean isEnabled = true;
        for (LayoutWrapper layoutWrapper : layoutWrappers.values()) {
            if (layoutWrapper.layoutView.getVisibility() == View.VISIBLE) {
                GameContract.View gameView = findGameFragmentByTag(layoutWrapper.tag);
                if (gameView != null && !gameView.isMultiGameSwitchingEnabled()) {
                    isEnabled = false;
                    break;
                }
            }
        }
        return isEnabled;
    }

    private LayoutWrapper getLayoutWrapper(int layout) {
        return layoutWrappers.get(layout);
    }

    /**
     * Support Bonus delegate
     */
    @Override
    public boolean canShowMessage() {
        // Only the big game decides; with no big game, the answer is false.
        GameContract.View gameFragment = findBigGameFragment();
        return gameFragment != null && gameFragment.canShowMessage();
    }

    @Override
    public void runGameForReal(final String gameId, Map<String, String> analyticsParams) {
        // An installed game replaces the big slot's game in real mode; a missing one opens its
        // info page. This assumes the lobby returns game info for any installed id.
        if (lobby.isGameInstalled(gameId)) {
            final LobbyGameInfo gameInfo = lobby.getLobbyGameInfo(gameId);
            presenter.onReplaceGame(gameInfo, model.getBigLayout(), gameInfo.getEngineType(), true);
        } else {
            lobby.openGameInfo(this, gameId);
        }
    }
/*=========================================================================================*/


    @Override
    public void onLoginPopupsWereShowed() {
        // Runs the action parked by callAfterLastLoginDialog and removes its holder, so it runs
        // once.
        Action0 action = ActionRetainFragment.getAction(this);
        if (action != null) {
            action.call();
            ActionRetainFragment.clearAction(this);
        }
    }

    @Override
    public void openUrlInNativeWebView(ExternalPageParams params) {
        lobby.openUrl(this, params);
    }

    @Override
    public void showDeposit() {
        lobby.openDepositPage(this);
    }

    @Override
    public boolean canShowBonusMessage() {
        // The big game must allow the message, and a small game (right preferred, else left), when
        // present, can still veto it. With no big game, the answer is false.
        GameContract.View gameFragment = findBigGameFragment();
        boolean canShow = gameFragment != null && gameFragment.canShowBonusMessage();

        gameFragment = findSmallGameFragment();
        if (gameFragment != null) {
            canShow = canShow && gameFragment.canShowBonusMessage();
        }
        return canShow;
    }

    /**
     * Headless fragment that holds one pending action. setRetainInstance keeps the instance, and
     * with it the action field, across configuration-change recreation. The action lives only in
     * memory, not in a Bundle.
     */
    public static class ActionRetainFragment extends Fragment {
        private static final String TAG = "actionRetain";

        private Action0 action0;

        /**
         * Adds a new holder under the shared tag. commit is scheduled, so getAction may not find
         * it until the transaction has run.
         */
        public static void saveAction(Activity activity, Action0 action0) {
            ActionRetainFragment retainFragment = new ActionRetainFragment();
            retainFragment.action0 = action0;
            activity.getFragmentManager().beginTransaction().add(retainFragment, TAG).commit();
        }

        public static void clearAction(Activity activity) {
            Fragment retainFragment = activity.getFragmentManager().findFragmentByTag(TAG);
            if (retainFragment != null) {
                activity.getFragmentManager().beginTransaction().remove(retainFragment).commit();
            }
        }

        public static Action0 getAction(Activity activity) {
            // Returns null when no holder with the tag exists.
            ActionRetainFragment retainFragment = (ActionRetainFragment) activity.getFragmentManager().findFragmentByTag(TAG);
            return retainFragment != null ? retainFragment.action0 : null;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }
    }
}
