package com.bralevo.unified.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.bralevo.unified.R;
import com.bralevo.unified.splashscreen.SplashScreenActivity;

/**
 * Shows the maintenance page (url in EXTRA_TEXT) while the lobby is under maintenance; retry
 * starts the app again from the splash screen, which checks the maintenance state anew.
 */
public class MaintenanceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);

        WebView webView = (WebView) findViewById(R.id.maintenance_web_view);
        // With any WebViewClient set, links open inside this WebView instead of going to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // Without a url the page stays blank, but retry still works.
        if (url != null) {
            webView.loadUrl(url);
        }

        Button retryButton = (Button) findViewById(R.id.maintenance_retry_button);
        retryButton.setText(R.string.splash_screen_retry);
        retryButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            // Retry skips the splash video but always checks maintenance again.
            intent.putExtra(SplashScreenActivity.EXTRA_PLAY_SPLASH_VIDEO, false);
            intent.putExtra(SplashScreenActivity.EXTRA_CHECK_MAINTENANCE, true);
            startActivity(intent);
            // Finished, so going back from the splash screen doesn't return to this page.
            finish();
        });
    }
}
