package com.bralevo.unified.common;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.bralevo.middle.permissions.PermissionManager;
import com.bralevo.unified.LobbyApplication;

/**
 * An activity that asks for the app's runtime permissions through the middle layer's
 * PermissionManager: it is the manager's activity while resumed and hands it the results.
 */
public abstract class PermissionCheckActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is the manager's only while resumed, so requests are made from the activity
        // in front.
        getPermissionManager().setActivity(this);
    }

    @Override
    protected void onPause() {
        // Cleared on pause so the manager holds no activity that is no longer in front.
        getPermissionManager().setActivity(null);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results of other request codes are left to the superclass; only the manager's own code
        // is passed on.
        if (requestCode == PermissionManager.PERMISSIONS_REQUEST_CODE) {
            getPermissionManager().onRequestPermissionsResult(permissions, grantResults);
        }
    }

    private PermissionManager getPermissionManager() {
        return ((LobbyApplication) getApplication()).getMiddleLayer().getPermissionManager();
    }
}
