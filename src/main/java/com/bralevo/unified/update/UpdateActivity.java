package com.bralevo.unified.update;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralevo.middle.update.UpdateEvent;
import com.bralevo.middle.update.UpdateManager;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Offers the app update found at start ("is_force": no way around it; "is_google_play": the
 * update comes from the store, else the middle layer downloads and installs the apk). The result
 * is RESULT_OK when the user goes on without updating, RESULT_CANCELED when the app must close.
 */
public class UpdateActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_IS_FORCE = "is_force";
    public static final String EXTRA_IS_GOOGLE_PLAY = "is_google_play";
    public static final String EXTRA_UPDATE_GOOGLE_PLAY_URL_FROM_JSON = "update_google_play_url_from_json";

    private boolean isForce;
    private boolean isGooglePlay;
    private String googlePlayUrlFromJson;
    private UpdateManager updateManager;
    private TextView messageView;
    private ProgressBar progressBar;
    private Button updateButton;
    private Subscription updateSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        isForce = getIntent().getBooleanExtra(EXTRA_IS_FORCE, false);
        isGooglePlay = getIntent().getBooleanExtra(EXTRA_IS_GOOGLE_PLAY, false);
        googlePlayUrlFromJson = getIntent().getStringExtra(EXTRA_UPDATE_GOOGLE_PLAY_URL_FROM_JSON);
        updateManager = ((LobbyApplication) getApplication()).getMiddleLayer().getUpdateManager();

        messageView = (TextView) findViewById(R.id.update_message);
        progressBar = (ProgressBar) findViewById(R.id.update_progress);
        updateButton = (Button) findViewById(R.id.update_button);
        Button laterButton = (Button) findViewById(R.id.update_later_button);

        messageView.setText(isForce ? R.string.update_force_message : R.string.update_optional_message);
        updateButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        laterButton.setVisibility(isForce ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        setResult(isForce ? RESULT_CANCELED : RESULT_OK);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_button) {
            startUpdate();
        } else if (v.getId() == R.id.update_later_button) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void startUpdate() {
        if (isGooglePlay) {
            AndroidUtils.openInGooglePlay(this, TextUtils.isEmpty(googlePlayUrlFromJson)
                    ? "market://details?id=" + getPackageName() : googlePlayUrlFromJson);
        } else if (!updateManager.isUpdateActive()) {
            updateButton.setEnabled(false);
            updateSubscription = updateManager.update()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUpdateEvent, throwable -> {
                        progressBar.setVisibility(View.GONE);
                        messageView.setText(R.string.update_failed_message);
                        updateButton.setEnabled(true);
                    });
        }
    }

    private void onUpdateEvent(UpdateEvent event) {
        switch (event.type) {
            case UpdateEvent.TYPE_DOWNLOAD_BEGIN:
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                break;
            case UpdateEvent.TYPE_DOWNLOAD_PROGRESS:
                progressBar.setIndeterminate(false);
                progressBar.setProgress(event.intData);
                break;
            case UpdateEvent.TYPE_DOWNLOAD_END:
                // the middle layer hands the downloaded apk to the installer
                progressBar.setVisibility(View.GONE);
                updateButton.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (updateSubscription != null && !updateSubscription.isUnsubscribed()) {
            updateSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
