/*
 * Shows a message for a configuration error whose enum name arrives in the ERROR_CODE intent
 * extra; for an unsupported version it opens the update screen as a forced update instead. Texts
 * come from I18N keys, and any failure while reading or matching the code prints the stack trace
 * and closes the activity.
 */
package com.bralevo.unified.splashscreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.bralevo.middle.model.config.DynamicErrorManager;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.update.UpdateActivity;

public class DynamicErrorHandlingActivity extends AppCompatActivity {

    /**
     * Request code for the forced update screen launched below.
     */
    private static final int UPDATE_REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_error);

        TextView description = (TextView) findViewById(R.id.fragment_jsonerror_tv_info);

        try {
            // valueOf throws when the extra is missing (null) or names no constant; both cases
            // land in the catch below, which finishes the activity.
            DynamicErrorManager.Bet365ErrorCodes requestCode = DynamicErrorManager.Bet365ErrorCodes.valueOf(getIntent().getStringExtra("ERROR_CODE"));
            String updateUrl = getIntent().getStringExtra("UPDATE_URL");

            switch (requestCode) {
                case JSON_SYSTEM_ERROR:
                    description.setText(I18N.get("LOBBY_JSON_SYSTEM_ERROR"));
                    break;
                case JSON_VALIDATION_ERROR:
                    description.setText(I18N.get("LOBBY_JSON_VALIDATION_ERROR"));
                    break;
                case JSON_COUNTRY_REQUEST_ERROR:
                    description.setText(I18N.get("LOBBY_UNFORTUNATELY_CLIENT_IS_NOT_AVAILABLE"));
                    break;
                // No text is set on this branch; the update screen gets is_force true, the build
                // flag from resources and the UPDATE_URL extra, which is null when absent.
                case JSON_UNSUPPORTED_VERSION_ERROR:

                    Intent intent = new Intent(this, UpdateActivity.class);
                    boolean isGooglePlayBuild = getResources().getBoolean(R.bool.is_google_play_build);
                    intent.putExtra("is_force", true);
                    intent.putExtra("is_google_play", isGooglePlayBuild);
                    intent.putExtra("update_google_play_url_from_json", updateUrl);
                    startActivityForResult(intent, UPDATE_REQUEST_CODE);
                    break;
                // Reached for any other constant of the enum, which leaves the info label empty.
                default:
                    description.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
