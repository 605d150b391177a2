package com.bralevo.unified.gamedetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;

import com.bralevo.middle.lobby.model.promotions.PromotionItem;
import com.bralevo.unified.BaseActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.login.AfterLoginAction;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;

import java.util.Map;

/**
 * Game details opened over a running game (or the in-game lobby). Playing a game ends the screen
 * with RESULT_OK and the game to launch ("gameID", "realMode"); closing it cancels.
 */
public class GameDetailsActivity extends BaseActivity implements GameDetailsContract.Navigator {

    /**
     * Holds the LobbyGameInfo as a parcelable.
     */
    private static final String EXTRA_GAME_INFO = "gameInfo";
    private static final String TAG_GAME_DETAILS = "GameDetails";

    public static Intent createStartingIntent(Context context, LobbyGameInfo gameInfo) {
        Intent intent = new Intent(context, GameDetailsActivity.class);
        intent.putExtra(EXTRA_GAME_INFO, gameInfo);
        return intent;
    }

    /** The number of games open in the caller does not change what this screen shows. */
    public static Intent createStartingIntent(Context context, LobbyGameInfo gameInfo, int numberOfOpenedGames) {
        return createStartingIntent(context, gameInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!middleLayer.needValidation()) {
            // The cancelled result is set first, so any exit other than playing returns
            // RESULT_CANCELED with an empty intent.
            setResult(RESULT_CANCELED, new Intent());
            setContentView(R.layout.activity_game_details);
            // On recreation the restored fragment is kept, so none is added.
            if (savedInstanceState == null) {
                // A missing extra gives the fragment a null game.
                LobbyGameInfo gameInfo = getIntent().getParcelableExtra(EXTRA_GAME_INFO);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_layout, GameDetailsFragment.newInstance(gameInfo), TAG_GAME_DETAILS)
                        .commit();
            }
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

    private void finishWithGame(String gameId, boolean isRealMode) {
        // Only the game id and mode are returned. The advisor adds its own request data when it
        // passes this on.
        Intent data = new Intent();
        data.putExtra(LaunchGameParams.GAME_ID, gameId);
        data.putExtra(LaunchGameParams.REAL_MODE, isRealMode);
        setResult(RESULT_OK, data);
        supportFinishAfterTransition();
    }

    @Override
    public void runGame(LaunchGameParams params) {
        // Reported as real mode whatever the params say.
        finishWithGame(params.gameId(), true);
    }

    @Override
    public void runGameForDemo(GameInfo gameInfo, Bundle gameActivityOptions, Map<String, String> analyticsParams) {
        // Reported as demo mode. The activity options and analytics parameters are not passed on.
        finishWithGame(gameInfo.getId(), false);
    }

    @Override
    public void closeCurrentScreen() {
        supportFinishAfterTransition();
    }

    @Override
    public void enqueueClosingCurrentScreen() {
        supportFinishAfterTransition();
    }

    @Override
    public void navigateToMainScreen() {
        supportFinishAfterTransition();
    }

    @Override
    public void goToMainScreen() {
        navigateToMainScreen();
    }

    @Override
    public void navigateToForceUpdateScreen() {
        startForceUpdateScreen();
    }

    /** The navigator actions below that have empty bodies do nothing over a game. */
    @Override
    public void showMenu() {
    }

    @Override
    public void showLogin() {
    }

    @Override
    public void showStandardLogin(AfterLoginAction afterLoginAction) {
    }

    @Override
    public void showRegistration(GameInfo gameInfo) {
    }

    @Override
    public void showDeposit() {
    }

    @Override
    public void showSearch() {
    }

    @Override
    public void showSearch(String query) {
    }

    @Override
    public void showSuccessfulRegistrationMessage() {
    }

    @Override
    public void launchApp(boolean checkMaintenancePage) {
    }

    @Override
    public void showAutoLogin(String username, String password, String temptoken, String externalToken, Bundle extras) {
    }

    /**
     * Already on a details screen, so this does nothing.
     */
    @Override
    public void showGameDetails(LobbyGameInfo gameInfo, @Nullable IGameItemView gameItemView) {
    }

    @Override
    public void handlePromotionClick(PromotionItem promotionItem) {
    }

    @Override
    public void openUrlInBrowser(String url) {
    }

    @Override
    public void openExternalApp(String packageName) {
    }
}
