/*
 * Hosts a submenu screen and acts as navigator both for the submenu and for any external pages it
 * opens. On first creation it puts a SubmenuFragment, built from the intent's parent id and
 * no-deposit flag, into the content container. Menu items whose action is OpenUrl become
 * ExternalPageFragments added through addFragment. Closing or returning to the main screen
 * finishes this activity after its transition.
 */
package com.bralevo.unified.submenu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.middle.lobby.model.promotions.PromotionItem;
import com.bralevo.middle.model.LobbyActionData;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.unified.BaseActivity;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.externalpage.ExternalPageContract;
import com.bralevo.unified.externalpage.ExternalPageFragment;
import com.bralevo.unified.login.AfterLoginAction;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.utils.Utils;
import com.bralevo.unified.view.TimeStatusBarView;

import java.util.Map;

public final class SubmenuActivity extends BaseActivity implements
        SubmenuContract.Navigator, ExternalPageContract.Navigator {

    /**
     * Both extras are read only in onCreate. An empty parent id selects the cashier submenu in
     * SubmenuFragment when the menu config has one; a missing no-deposit flag defaults to false.
     */
    public static final String EXTRA_PARENT_ID = "com.bralevo.unified.submenu.PARENT_ID";
    public static final String EXTRA_NO_DEPOSIT = "com.bralevo.unified.submenu.NO_DEPOSIT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_submenu);

        // timeStatusBarView and middleLayer are inherited fields. They are filled after
        // setContentView because findViewById needs the inflated layout.
        timeStatusBarView = (TimeStatusBarView) findViewById(R.id.time_view);

        middleLayer = ((LobbyApplication) getApplication()).getMiddleLayer();

        // After recreation the fragment manager restores the existing fragment, so the submenu is
        // built only the first time to avoid stacking a second copy.
        if (savedInstanceState == null) {
            replaceFragment(SubmenuFragment.newInstance(
                    getIntent().getStringExtra(SubmenuActivity.EXTRA_PARENT_ID), true, getIntent().getBooleanExtra(SubmenuActivity.EXTRA_NO_DEPOSIT, false)));
        }
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.content_layout;
    }

    @Override
    protected int getPopupFragmentContainerId() {
        return R.id.popup_content_layout;
    }

    /**
     * Goes through back handling instead of finishing outright, unlike
     * enqueueClosingCurrentScreen, which ends the activity after any exit transition.
     */
    @Override
    public void closeCurrentScreen() {
        onBackPressed();
    }

    @Override
    public void enqueueClosingCurrentScreen() {
        supportFinishAfterTransition();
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
    public void showMenu() {

    }

    @Override
    public void showSearch() {

    }

    @Override
    public void navigateToForceUpdateScreen() {
        super.startForceUpdateScreen();
    }

    @Override
    public void launchApp(boolean resume) {

    }

    @Override
    public void showSearch(String query) {

    }

    @Override
    public void showDeposit() {

    }

    @Override
    public void goToMainScreen() {
        navigateToMainScreen();
    }

    /**
     * goToMainScreen delegates here, so both calls finish this activity instead of starting
     * another screen.
     */
    @Override
    public void navigateToMainScreen() {
        supportFinishAfterTransition();
    }

    @Override
    public void showSuccessfulRegistrationMessage() {

    }

    @Override
    public void showAutoLogin(String username, String password, String sessionId, String optionalParams, Bundle params) {

    }

    @Override
    public void runGame(LaunchGameParams params) {

    }

    @Override
    public void runGameForDemo(GameInfo game, Bundle data, Map<String, String> analyticsExtraParams) {

    }

    @Override
    public void showGameDetails(LobbyGameInfo gameInfo, @Nullable IGameItemView fromToImageView) {

    }

    /**
     * As in openUrlInBrowser, a scheme with no matching activity only logs the exception, so the
     * request does nothing visible.
     */
    @Override
    public void handleWebViewScheme(String url) {
        AndroidUtils.handleWebViewScheme(this, url);
    }

    @Override
    public void openUrlInBrowser(final String url) {
        try {
            // ACTION_VIEW hands the parsed Uri to whichever installed app handles it; any failure
            // to start one is only printed.
            Intent openIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            startActivity(openIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openExternalApp(String url) {

    }

    @Override
    public void handlePromotionClick(PromotionItem promotionItem) {

    }

    /**
     * Only OpenUrl is acted on. A null action, any other action, missing action data or a null url
     * leaves the screen unchanged.
     */
    @Override
    public void handleMenuAction(@NonNull MenuItemWrapperStyle itemStyle) {
        Action action = itemStyle.getAction();
        if (action != null) {
            switch (action) {
                case OpenUrl:
                    final LobbyActionData actionData = itemStyle.getMenuItemWrapperActionData();
                    if (actionData != null) {
                        String url = actionData.getUrl();
                        if (url != null) {
                            // The deposit option is hidden on the page only when the clicked
                            // item's id is exactly "deposit_button".
                            boolean noDeposit = itemStyle.getId().equals("deposit_button");
                            String title = I18N.get(itemStyle.getName());
                            // The item name is localized for the page title. When Utils.isUrlId
                            // accepts the string it goes to forUrlId, otherwise to forUrl.
                            ExternalPageFragment externalPageFragment = Utils.isUrlId(url) ?
                                    ExternalPageFragment.forUrlId(title, url, noDeposit, true) :
                                    ExternalPageFragment.forUrl(title, url, noDeposit, true);
                            addFragment(externalPageFragment, true);
                        }
                    }
                    break;
            }
        }
    }
}
