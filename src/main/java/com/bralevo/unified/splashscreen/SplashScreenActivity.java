/*
 * Shows the launch screen, plays an optional intro video and switches among loading,
 * denied-permission, retry, blocked-country and location-settings panels as its presenter directs.
 * onCreate builds SplashScreenPresenter with this activity as both View and Navigator, then
 * forwards lifecycle calls, button clicks, activity results and dialog events to it, and the
 * presenter answers through the show and navigate methods here. Most target screens are started
 * with a finish of this activity; the update screen and location settings are started for result,
 * and their results go back to the presenter. Video position and a finished flag survive
 * recreation through the saved state bundle.
 */
package com.bralevo.unified.splashscreen;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.location.strategy.LocationNotEnabledException;
import com.bralevo.middle.sdk.localytics.LocalyticsWrapper;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.common.PermissionCheckActivity;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.dialogs.AlertButtonListener;
import com.bralevo.unified.commons.dialogs.AlertCheckBoxListener;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.dialogs.alert.Alert;
import com.bralevo.unified.language.LanguageSelectorActivity;
import com.bralevo.unified.maintenance.MaintenanceActivity;
import com.bralevo.unified.update.UpdateActivity;
import com.bralevo.unified.utils.CenterCropDrawable;
import com.bralevo.unified.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SplashScreenActivity extends PermissionCheckActivity implements SplashScreenContract.View,
        SplashScreenContract.Navigator, View.OnClickListener, AlertButtonListener, AlertCheckBoxListener {

    /**
     * Shared by the location resolution dialog and the system location settings screen, so a
     * return from either triggers a retry in onActivityResult.
     */
    private static final int ENABLE_LOCATION_REQUEST_CODE = 1;
    private static final int UPDATE_REQUEST_CODE = 2;
    /**
     * Request id for the alert dialog, a separate id space from activity request codes, so sharing
     * the value 1 with the location code does not clash.
     */
    private static final int APPROVE_REQUEST = 1;
    private static final String VIDEO_PROGRESS = "video_progress";
    private static final String SPLASH_VIDEO_FINISHED = "splash_video_finished";
    private static final String SCHEME_PACKAGE = "package";
    public static final String APPROVE_DIALOG = "approveDialog";
    public static final String GAMES_EXTRA = "gamesExtra";

    /**
     * Intent extra that lets callers skip the intro video; it defaults to true when absent.
     */
    public static final String EXTRA_PLAY_SPLASH_VIDEO = "playSplashVideoExtra";
    public static final String EXTRA_CHECK_MAINTENANCE = "checkMaintenance";

    private View rootView;
    private LoadingView loadingView;
    private Button goToSettings;
    private ImageView blockedCountryBackgroundView;
    private TextView errorLabel;
    private TextView deniedServicesLabel;
    private TextView goToSettingsLabel;
    private TextView blockedCountryLabel;
    private View contentView;
    private View logoView;
    private View retryFrame;
    private View deniedServicesFrame;
    private View closeFrame;
    private View goToSettingsFrame;
    private FrameLayout flVideoContainer;
    private VideoView videoView;

    private SplashScreenContract.Presenter presenter;

    /**
     * Set once the video completes or fails, saved in the instance state so a recreated activity
     * does not play the video again.
     */
    private boolean splashVideoFinished;
    /**
     * Playback position in milliseconds captured in onPause and used once by playSplashVideo to
     * seek before starting.
     */
    private int videoProgress;
    private boolean shouldPlayVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        // Also registers for push before any view lookup, so registration happens on every
        // creation of the splash screen.
        enableStrictMode();
        LocalyticsWrapper.registerPush();

        rootView = findViewById(R.id.root);
        loadingView = (LoadingView) findViewById(R.id.loadingFrame);
        logoView = findViewById(R.id.logo);
        contentView = findViewById(R.id.splash_content);
        deniedServicesFrame = findViewById(R.id.deniedServicesFrame);
        retryFrame = findViewById(R.id.retryFrame);
        goToSettingsFrame = findViewById(R.id.goToSettingsFrame);
        closeFrame = findViewById(R.id.blockedCountryFrame);
        blockedCountryBackgroundView = (ImageView) findViewById(R.id.blocked_country_image_bg);
        deniedServicesLabel = (TextView) findViewById(R.id.deniedServicesLabel);
        errorLabel = (TextView) findViewById(R.id.errorLabel);
        flVideoContainer = (FrameLayout) findViewById(R.id.fl_video_container);
        videoView = (VideoView) findViewById(R.id.video_player);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoPlayingFinished();
            }
        });

        // Returning true marks the error as handled so VideoView shows no default dialog; the
        // splash flow still moves on, since a broken video counts as finished.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                videoPlayingFinished();
                return true;
            }
        });

        // Runs before the presenter exists, because it only touches views and resources.
        updateLayoutForOrientation();

        MiddleLayer middleLayer = ((LobbyApplication) getApplication()).getMiddleLayer();
        Intent intent = getIntent();
        shouldPlayVideo = intent.getBooleanExtra(EXTRA_PLAY_SPLASH_VIDEO, true);
        boolean checkMaintenancePage = intent.getBooleanExtra(EXTRA_CHECK_MAINTENANCE, true);

        // The presenter gets the application context, not the activity, plus the launch action,
        // data URI and extras so it can route deep links and push payloads.
        presenter = new SplashScreenPresenter(getApplicationContext(), middleLayer, this,
                this, checkMaintenancePage, intent.getAction(), intent.getData(), intent.getExtras());

        Button enableServices = (Button) findViewById(R.id.enableServices);
        enableServices.setText(R.string.splash_screen_enable_services);
        enableServices.setOnClickListener(this);

        Button retry = (Button) findViewById(R.id.retry);
        retry.setText(R.string.splash_screen_retry);
        retry.setOnClickListener(this);

        goToSettingsLabel = (TextView) findViewById(R.id.goToSettingsLabel);
        goToSettings = (Button) findViewById(R.id.goToSettings);
        goToSettings.setOnClickListener(this);

        blockedCountryLabel = (TextView) findViewById(R.id.blockedCountryLabel);

        // Restored here, before onResume hands control to the presenter, so a later
        // playSplashVideo call sees the finished flag and saved position.
        if (savedInstanceState != null) {
            splashVideoFinished = savedInstanceState.getBoolean(SPLASH_VIDEO_FINISHED, false);
            videoProgress = savedInstanceState.getInt(VIDEO_PROGRESS);
        }
    }

    private void enableStrictMode() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The video is resumed before the presenter so playback state is current when the
        // presenter acts.
        videoView.resume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        videoView.pause();
        // Position is read after pausing and before the presenter runs, so the saved value matches
        // the frame shown.
        videoProgress = videoView.getCurrentPosition();
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(VIDEO_PROGRESS, videoProgress);
        outState.putBoolean(SPLASH_VIDEO_FINISHED, splashVideoFinished);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code from location settings leads to a retry, since the user may have changed
        // settings even when the result is not OK.
        switch (requestCode) {
            case ENABLE_LOCATION_REQUEST_CODE:
                presenter.retryClicked();
                break;
            case UPDATE_REQUEST_CODE:
                // The presenter gets true only when the update screen returned RESULT_OK.
                presenter.onBackFromUpdateScreen(resultCode == RESULT_OK);
                break;
        }
    }

    /**
     * Logs an app-close event and lets the presenter decide what happens; super is not called, so
     * the activity does not finish on its own.
     */
    @Override
    public void onBackPressed() {

        ((LobbyApplication)getApplication()).getMiddleLayer().getAnalytics().sendEvent(
                Events.just("on_app_close")
                        .withPlaceholder("{source}", "Initialization screen"));
        presenter.onBackPressed();
    }


    /**
     * Each show method makes exactly one of the five status panels visible and hides the rest;
     * here the loading panel is the visible one.
     */
    @Override
    public void showLoadingScreen(boolean showFirstLaunchText) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.getProgressView().setIndeterminate(true);

        if (showFirstLaunchText) {
            loadingView.setText(getString(R.string.splash_screen_first_launch_initialization));

        } else {
            loadingView.hideText();
        }
        deniedServicesFrame.setVisibility(View.GONE);
        retryFrame.setVisibility(View.GONE);
        closeFrame.setVisibility(View.GONE);
        goToSettingsFrame.setVisibility(View.GONE);
    }

    @Override
    public void showPermissionsDenied(@NonNull String[] permissionGroupNames) {
        String deniedServicesFormat = getString(R.string.splash_screen_enable_services_label_format);
        String deniedServicesSeparator = getString(R.string.splash_screen_enable_services_separator);
        StringBuilder stringBuilder = new StringBuilder();

        // Joins names with the separator between them, for example names Location and Phone with
        // separator S give "LocationSPhone"; an empty array gives an empty string inside the
        // format.
        if (permissionGroupNames.length > 0) {
            for (int i = 0; i < permissionGroupNames.length - 1; i++) {
                stringBuilder.append(permissionGroupNames[i]).append(deniedServicesSeparator);
            }

            stringBuilder.append(permissionGroupNames[permissionGroupNames.length - 1]);
        }

        deniedServicesLabel.setText(String.format(deniedServicesFormat, stringBuilder.toString()));

        loadingView.setVisibility(View.GONE);
        deniedServicesFrame.setVisibility(View.VISIBLE);
        retryFrame.setVisibility(View.GONE);
        closeFrame.setVisibility(View.GONE);
        goToSettingsFrame.setVisibility(View.GONE);
    }

    @Override
    public void showBlockedCountry() {
        // The label is parsed as HTML and given a link movement method so links in the translated
        // text can be tapped.
        blockedCountryLabel.setText(Html.fromHtml(I18N.get("LOBBY_LOCATION_BLOCKED_COUNTRY_LABEL")));
        blockedCountryLabel.setMovementMethod(LinkMovementMethod.getInstance());
        loadingView.setVisibility(View.GONE);
        deniedServicesFrame.setVisibility(View.GONE);
        retryFrame.setVisibility(View.GONE);
        closeFrame.setVisibility(View.VISIBLE);
        goToSettingsFrame.setVisibility(View.GONE);
        showBlockedCountryScreenBackgroundImage();
    }

    /**
     * Only applies when the resource flag is on; it also runs on each orientation change while
     * the blocked screen is shown, so margin and image are set again.
     */
    private void showBlockedCountryScreenBackgroundImage() {
        boolean hasBackgroundImage = getResources().getBoolean(R.bool.blockCountryScreenBackgroundImage);
        if (hasBackgroundImage) {
            FrameLayout.LayoutParams cfParams = (FrameLayout.LayoutParams) closeFrame.getLayoutParams();
            cfParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.blocked_country_margin_top);
            logoView.setVisibility(View.INVISIBLE);
            blockedCountryBackgroundView.setImageResource(R.drawable.block_country_background);
            blockedCountryBackgroundView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUnknownCountry() {
        showRetry(I18N.get("LOBBY_LOCATION_UNKNOWN_COUNTRY_LABEL"));
    }

    @Override
    public void showLocationNotEnabled(LocationNotEnabledException exception) {
        // When a settings exception is wrapped and needs resolution, the system dialog is shown
        // and its result comes back under the location code; other status codes leave the current
        // panel as it is.
        if (exception.getException() != null) {
            switch (exception.getException().getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) exception.getException();
                        resolvable.startResolutionForResult(this, ENABLE_LOCATION_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else {
            goToSettings.setText(I18N.get("LOBBY_LOCATION_NOT_ENABLED_BUTTON"));
            goToSettingsLabel.setText(I18N.get("LOBBY_LOCATION_NOT_ENABLED_LABEL"));
            loadingView.setVisibility(View.GONE);
            deniedServicesFrame.setVisibility(View.GONE);
            retryFrame.setVisibility(View.GONE);
            closeFrame.setVisibility(View.GONE);
            goToSettingsFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LocalyticsWrapper.onNewIntent(this, intent);
    }

    @Override
    public void showRetry(String message) {
        // A null or empty message falls back to the cannot-connect text.
        String s = TextUtils.isEmpty(message) ? getString(R.string.com_pt_download_failed_cannot_connect_to_server) : message;
        errorLabel.setText(s);
        loadingView.setVisibility(View.GONE);
        deniedServicesFrame.setVisibility(View.GONE);
        retryFrame.setVisibility(View.VISIBLE);
        closeFrame.setVisibility(View.GONE);
        goToSettingsFrame.setVisibility(View.GONE);
    }

    @Override
    public void showNoInternetError() {
        showRetry(getString(R.string.Your_device_is_not_connected_to_the_Internet));
    }

    @Override
    public void showCannotConnectToServerError() {
        showRetry(getString(R.string.com_pt_download_failed_cannot_connect_to_server));
    }

    /**
     * Both close methods finish this activity after any shared-element exit transition.
     */
    @Override
    public void closeApplication() {
        supportFinishAfterTransition();
    }

    @Override
    public void closeCurrentScreen() {
        supportFinishAfterTransition();
    }


    @Override
    public void navigateToMainScreen() {
        startMainActivity(null, null);
    }

    @Override
    public void navigateToSettings() {
        // Started for result under the location code, so returning from settings triggers a retry
        // whatever the result.
        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(myIntent, ENABLE_LOCATION_REQUEST_CODE);
    }

    @Override
    public void navigateToGameDetailsScreen(@NonNull String gameId) {
        startMainActivity(gameId, null);
    }

    /**
     * The result returns to onActivityResult under the update code and is passed on to the
     * presenter.
     */
    @Override
    public void navigateToUpdateScreen(boolean isForceUpdate, boolean isGooglePlayUpdate) {
        final Intent i = new Intent(SplashScreenActivity.this, UpdateActivity.class);
        i.putExtra("is_force", isForceUpdate);
        i.putExtra("is_google_play", isGooglePlayUpdate);
        startActivityForResult(i, UPDATE_REQUEST_CODE);
    }

    @Override
    public void navigateToPush(Bundle pushBundle) {
        startMainActivity(null, pushBundle);
    }

    /**
     * Opens the system details page for this app through a "package:<name>" URI; it is not started
     * for result, so no callback follows.
     */
    @Override
    public void navigateToApplicationInfo(){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        final String packageName = getApplication().getPackageName();
        intent.setData(Uri.fromParts(SCHEME_PACKAGE, packageName, null));
        startActivity(intent);
    }

    /**
     * Forwards configJson from the launch extras when present, then finishes so back does not
     * return to the splash screen.
     */
    @Override
    public void navigateToLanguageSelector() {
        Intent intent = new Intent(SplashScreenActivity.this, LanguageSelectorActivity.class);
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("configJson")) {
            intent.putExtra("configJson", getIntent().getExtras().getString("configJson"));
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void navigateToLogin() {
        // MainActivity receives show_login true through the extras merged in startMainActivity.
        Bundle extras = new Bundle();
        extras.putBoolean("show_login", true);
        startMainActivity(null, extras);
    }

    @Override
    public void navigateToMaintenancePage(String url) {
        Intent intent = new Intent(SplashScreenActivity.this, MaintenanceActivity.class);
        // The maintenance URL travels in the standard EXTRA_TEXT slot.
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(intent);
        finish();
    }

    /**
     * If the video is disabled by the launch extra or has already finished, the presenter is told
     * at once that it is done.
     */
    @Override
    public void playSplashVideo(String path) {
        if (shouldPlayVideo && !splashVideoFinished) {
            // A non-zero position means playback is already under way, so a repeated call does
            // nothing rather than restart the video.
            if (videoView.getCurrentPosition() == 0) {
                flVideoContainer.setVisibility(View.VISIBLE);

                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // The orientation used during the video comes from an integer resource.
                setRequestedOrientation(getResources().getInteger(R.integer.splash_screen_orientation));

                videoView.setVideoPath(path);

                // After recreation the saved position is used once, for example 3200 ms seeks to
                // 3200, then reset to 0 so later calls start from the beginning.
                if (videoProgress != 0) {
                    videoView.seekTo(videoProgress);
                    videoProgress = 0;
                }

                videoView.start();
            }
        } else {
            presenter.splashVideoFinished();
        }
    }

    @Override
    public void showAutoRemovalDialog(List<LobbyGameInfo> games) {
        List<String> gameIds = new ArrayList<>(games.size());
        for (LobbyGameInfo game : games) {
            gameIds.add(game.getId());
        }

        // A dialog already held by the fragment manager under this tag, for example one restored
        // after recreation, is not shown again.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(APPROVE_DIALOG);
        if (fragment == null) {

            String message = constructApproveMessage(games);

            // The games travel as parcelables in the dialog extras so onAlertButtonClicked can
            // read them back when a button is pressed.
            Bundle extras = new Bundle();
            extras.putParcelableArrayList(GAMES_EXTRA, new ArrayList<>(games));
            Alert.Builder dialogBuilder = Alert.builder()
                    .requestId(APPROVE_REQUEST)
                    .extras(extras)
                    .title(I18N.get("LOBBY_ALERT_GAME_MANAGEMENT_AUTO_REMOVAL_TITTLE"))
                    .message(message)
                    .checkbox(I18N.get("LOBBY_ALERT_GAME_MANAGEMENT_AUTO_REMOVAL_DONT_ASK"), false)
                    .negativeButton(I18N.get("LOBBY_ALERT_GAME_MANAGEMENT_AUTO_REMOVAL_NEGATIVE"))
                    .positiveButton(I18N.get("LOBBY_ALERT_GAME_MANAGEMENT_AUTO_REMOVAL_POSITIVE"));

            dialogBuilder.show(getSupportFragmentManager(), APPROVE_DIALOG);
        }
    }

    /**
     * Puts each game name on its own line after the description, for example games A and B give
     * "description<br>A<br>B"; an empty list gives only the description.
     */
    private String constructApproveMessage(List<LobbyGameInfo> games) {
        StringBuilder message = new StringBuilder(I18N.get("LOBBY_ALERT_GAME_MANAGEMENT_AUTO_REMOVAL_DESCRIPTION"));

        for (int i = 0; i < games.size(); i++) {
            message.append("<br>")
                    .append(games.get(i).getName());
        }

        return message.toString();
    }

    @Override
    public void onClick(View view) {
        // Routes the three panel buttons to the presenter; other ids are ignored.
        switch (view.getId()) {
            case R.id.enableServices:
                presenter.onEnableServicesClicked();
                break;
            case R.id.retry:
                presenter.retryClicked();
                break;
            case R.id.goToSettings:
                presenter.goToSettingsClicked();
                break;
        }
    }

    /**
     * Rebuilds the logo and content positions for the current orientation: a phone in landscape
     * puts the content under a top-aligned logo, while any other case centres the content and
     * places the logo above it.
     */
    private void updateLayoutForOrientation() {
        Resources r = getResources();

        Drawable rootBackgroundDrawable = r.getDrawable(R.drawable.splash_screen_root_background);

        // The background is wrapped so it is scaled with a centre crop rather than stretched.
        rootView.setBackground(new CenterCropDrawable(rootBackgroundDrawable));

        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(r.getDimensionPixelSize(R.dimen.login_fields_width),
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoLayoutParams.bottomMargin = r.getDimensionPixelSize(R.dimen.splash_screen_logo_bottom_margin);

        if (AndroidUtils.isLandscape(this) && !AndroidUtils.isTablet(this)) {
            contentLayoutParams.addRule(RelativeLayout.BELOW, R.id.logo);
            contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            logoLayoutParams.addRule(RelativeLayout.ABOVE, R.id.splash_content);
            contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        logoView.setLayoutParams(logoLayoutParams);
        contentView.setLayoutParams(contentLayoutParams);
        loadingView.update();
        // Re-applies the blocked-country background only when that panel is showing, because
        // resources can differ per orientation.
        if (closeFrame.getVisibility() == View.VISIBLE) {
            showBlockedCountryScreenBackgroundImage();
        }
    }

    /**
     * Called on both completion and playback error, so the flow continues either way.
     */
    private void videoPlayingFinished() {
        flVideoContainer.setVisibility(View.GONE);
        splashVideoFinished = true;
        presenter.splashVideoFinished();
    }

    /**
     * Finishing after the start keeps the splash screen out of the back stack; extras are merged
     * after game_id, so a key in extras with the same name wins.
     */
    private void startMainActivity(@Nullable String gameId, Bundle extras) {
        Intent intent = new Intent(this, MainActivity.class);

        if (gameId != null) {
            intent.putExtra("game_id", gameId);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }

        startActivity(intent);
        finish();
    }

    /**
     * Calls the action at once with the application context.
     */
    @Override
    public void requestContext(Action1<Context> action) {
        action.call(getApplicationContext());
    }

    /**
     * Only the positive button removes the listed games; every other button type moves on to the
     * next screen, and the request id is not checked.
     */
    @Override
    public void onAlertButtonClicked(int requestId, int buttonType, @Nullable Bundle extras) {
        if (buttonType == Alert.BUTTON_TYPE_POSITIVE) {
            List<LobbyGameInfo> games = extras.getParcelableArrayList(SplashScreenActivity.GAMES_EXTRA);
            presenter.removeGames(games);
        } else {
            presenter.navigateToNextScreen();
        }
    }

    @Override
    public void onAlertCheckBoxStateChanged(int requestId, boolean isChecked) {
        // A checked "don't ask" box turns auto-removal status off, and an unchecked one turns it
        // back on.
        if (requestId == APPROVE_REQUEST) {
            ((LobbyApplication) getApplication()).getMiddleLayer().getGameManagement().setAutoRemovingStatus(!isChecked);
        }
    }
}
