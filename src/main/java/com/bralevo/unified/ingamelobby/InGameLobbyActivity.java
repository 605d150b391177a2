/*
 * Hosts the in-game lobby screen. It places an InGameLobbyFragment for the game named in the
 * starting intent and acts as that fragment's navigator. The screen starts with RESULT_CANCELED.
 * When the user picks a game directly, or returns from game details with one, it finishes with
 * RESULT_OK carrying the chosen game's id and mode. Game clicks and closing are reported to
 * GameAnalytics, tagged with the id of the game the lobby was opened from.
 */
package com.bralevo.unified.ingamelobby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;

import com.bralevo.middle.lobby.model.promotions.PromotionItem;
import com.bralevo.nativeclient.analytics.GameAnalytics;
import com.bralevo.unified.BaseActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.gamedetails.GameDetailsActivity;
import com.bralevo.unified.login.AfterLoginAction;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;

import java.util.Map;

public class InGameLobbyActivity extends BaseActivity implements InGameLobbyContract.Navigator {

    public static final String TAG_IN_GAME_LOBBY = "InGameLobby";
    public static final String CURRENT_GAME_ID = "currentGameId";

    /**
     * Request code that onActivityResult matches to recognise the result coming back from game
     * details.
     */
    private static final int REQUEST_CODE_GAME_DETAILS = 1000;

    /**
     * Builds the starting intent. The id given here is the game the lobby is opened over; it is
     * read back both as the fragment argument and for every analytics event sent in this class.
     */
    public static Intent inGameLobbyIntent(Context context, String currentGameId) {
        Intent intent = new Intent(context, InGameLobbyActivity.class);
        intent.putExtra(CURRENT_GAME_ID, currentGameId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and fragment are set up only when the middle layer reports that no validation
        // is needed; otherwise onCreate adds nothing beyond the base class.
        if (!middleLayer.needValidation()) {
            Intent resultIntent = new Intent();
            // Default result, so closing or navigating to the main screen reports a cancel to the
            // caller. Only finishWithNewGame, or a passed-through game details result, replaces
            // it.
            setResult(RESULT_CANCELED, resultIntent);
            setContentView(R.layout.activity_ingame_lobby);
            String currentGameId = getIntent().getStringExtra(CURRENT_GAME_ID);
            // On recreation the fragment manager restores the existing fragment, so a new one is
            // added only on first creation to avoid stacking two lobby fragments.
            if (savedInstanceState == null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_layout, InGameLobbyFragment.newInstance(currentGameId), TAG_IN_GAME_LOBBY)
                        .commit();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful game details result that carries data is forwarded unchanged as this
        // screen's result and closes the lobby. A canceled or empty result leaves the lobby open.
        if (requestCode == REQUEST_CODE_GAME_DETAILS) {
            if (resultCode == RESULT_OK && data != null) {
                setResult(resultCode, data);
                supportFinishAfterTransition();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @IdRes
    public int getFragmentContainerId() {
        return R.id.content_layout;
    }

    @IdRes
    @Override
    protected int getPopupFragmentContainerId() {
        return R.id.popup_content_layout;
    }

    @Override
    public void showLogin() {
    }

    @Override
    public void showStandardLogin(AfterLoginAction loginAction) {
    }

    @Override
    public void showRegistration(GameInfo gameInfo) {
    }

    @Override
    public void navigateToMainScreen() {
        supportFinishAfterTransition();
    }

    @Override
    public void closeCurrentScreen() {
        supportFinishAfterTransition();
        // The close event is sent after finishing has been requested, and it tags the id of the
        // game the lobby was opened from.
        GameAnalytics.get().getTracker().sendEvent(
                Events.just("close_right_menu")
                        .withPlaceholder("{gameId}", getIntent().getStringExtra(CURRENT_GAME_ID)));
    }

    @Override
    public void enqueueClosingCurrentScreen() {
        supportFinishAfterTransition();
    }

    /**
     * Result read by the caller: "gameID" holds the game to start, and "realMode" is true when it
     * came through runGame and false through runGameForDemo.
     */
    private void finishWithNewGame(String gameId, boolean isRealMode) {
        Intent data = new Intent();
        data.putExtra("gameID", gameId);
        data.putExtra("realMode", isRealMode);
        setResult(RESULT_OK, data);
        supportFinishAfterTransition();
    }

    @Override
    public void runGame(LaunchGameParams params) {
        // The event tags the lobby's current game id, not the id of the game that was clicked.
        GameAnalytics.get().getTracker().sendEvent(
                Events.just("in_game_lobby_game_click")
                        .withPlaceholder("{gameId}", getIntent().getStringExtra(CURRENT_GAME_ID)));
        finishWithNewGame(params.gameId(), true);
    }

    @Override
    public void runGameForDemo(GameInfo gameInfo, Bundle bundle, Map<String, String> analyticsParams) {
        GameAnalytics.get().getTracker().sendEvent(
                Events.just("in_game_lobby_game_click")
                        .withPlaceholder("{gameId}", getIntent().getStringExtra(CURRENT_GAME_ID)));
        finishWithNewGame(gameInfo.getId(), false);
    }

    @Override
    public void showSearch(String textToSearch) {
    }

    @Override
    public void goToMainScreen() {
        navigateToMainScreen();
    }

    @Override
    public void navigateToForceUpdateScreen() {
        super.startForceUpdateScreen();
    }

    @Override
    public void launchApp(boolean skipMaintenancePage) {
    }

    @Override
    public void showSuccessfulRegistrationMessage() {
    }

    @Override
    public void handlePromotionClick(PromotionItem promotionItem) {
    }

    @Override
    public void showGameDetails(LobbyGameInfo gameInfo, @Nullable IGameItemView gameItemView) {
        GameAnalytics.get().getTracker().sendEvent(
                Events.just("in_game_lobby_game_click")
                        .withPlaceholder("{gameId}", getIntent().getStringExtra(CURRENT_GAME_ID)));
        // Game details is opened for a result under REQUEST_CODE_GAME_DETAILS, so its choice comes
        // back through onActivityResult.
        Intent intent = GameDetailsActivity.createStartingIntent(this, gameInfo);
        startActivityForResult(intent, REQUEST_CODE_GAME_DETAILS);
    }

    @Override
    public void showMenu() {
    }

    @Override
    public void showSearch() {
    }

    @Override
    public void showDeposit() {
    }

    @Override
    public void showAutoLogin(String username, String password, String temptoken, String externalToken, Bundle extras) {
    }

    @Override
    public void openUrlInBrowser(String url) {
    }

    @Override
    public void openExternalApp(String packageName) {
    }
}
