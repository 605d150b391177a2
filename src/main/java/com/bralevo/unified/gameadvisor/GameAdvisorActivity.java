package com.bralevo.unified.gameadvisor;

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
import com.bralevo.unified.gamedetails.GameDetailsActivity;
import com.bralevo.unified.login.AfterLoginAction;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;

import java.util.Map;

/**
 * The game advisor opened from a running game (game id in EXTRA_SUBJECT, the game's request data
 * in EXTRA_TEMPLATE, which goes back in the result). Choosing a game ends the screen with
 * RESULT_OK and the game to launch ("gameID", "realMode"); closing it cancels.
 */
public class GameAdvisorActivity extends BaseActivity implements GameAdvisorContract.Navigator {

    /**
     * Read from the request data. It defaults to false and is passed to the advisor fragment.
     */
    private static final String KEY_CLOSE_ON_RETURN = "ga_close_on_return";
    private static final String TAG_GAME_ADVISOR = "GameAdvisor";
    /**
     * The only request whose result this screen handles itself.
     */
    private static final int REQUEST_CODE_GAME_DETAILS = 1000;

    private Bundle requestData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While the middle layer needs validation, no result, content or fragment is set up here.
        if (!middleLayer.needValidation()) {
            requestData = getIntent().getBundleExtra(Intent.EXTRA_TEMPLATE);
            // A missing template becomes an empty bundle, so putExtras below always has data.
            if (requestData == null) {
                requestData = new Bundle();
            }
            // The cancelled result is set up front, so any exit other than choosing a game returns
            // the request data with RESULT_CANCELED.
            setResult(RESULT_CANCELED, new Intent().putExtras(requestData));
            setContentView(R.layout.activity_game_advisor);
            // On recreation the fragment manager brings back the existing fragment, so none is
            // added.
            if (savedInstanceState == null) {
                String gameId = getIntent().getStringExtra(Intent.EXTRA_SUBJECT);
                boolean closeOnReturn = requestData.getBoolean(KEY_CLOSE_ON_RETURN, false);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_layout, GameAdvisorFragment.newInstance(gameId, closeOnReturn), TAG_GAME_ADVISOR)
                        .commit();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // a game chosen on its details screen is handed on to the caller
        if (requestCode == REQUEST_CODE_GAME_DETAILS) {
            // A cancelled details screen leaves the advisor open.
            if (resultCode == RESULT_OK && data != null) {
                // The caller's request data is added to the chosen game from the details screen.
                setResult(resultCode, data.putExtras(requestData));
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

    private void finishWithGame(String gameId, boolean isRealMode) {
        // The request data goes in first, so the game id and mode overwrite any keys of the same
        // name in it.
        Intent data = new Intent().putExtras(requestData);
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

    @Override
    public void showGameDetails(LobbyGameInfo gameInfo, @Nullable IGameItemView gameItemView) {
        // The result comes back in onActivityResult under REQUEST_CODE_GAME_DETAILS. The tile view
        // is not used.
        startActivityForResult(GameDetailsActivity.createStartingIntent(this, gameInfo), REQUEST_CODE_GAME_DETAILS);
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
