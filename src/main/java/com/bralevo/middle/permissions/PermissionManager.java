package com.bralevo.middle.permissions;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.Single;

public interface PermissionManager {

    /**
     * Request code passed to ActivityCompat.requestPermissions; the host Activity must route
     * results with this code to onRequestPermissionsResult, or pending requests never complete.
     */
    int PERMISSIONS_REQUEST_CODE = 10;

    /** Sets Activity instance */
    void setActivity(@Nullable Activity activity);

    /** Returns true if permissions requests were initiated otherwise false. */
    boolean werePermissionsRequested();

    /** Returns true if permission request is active at the moment */
    boolean isPermissionRequestActive();

    /** Resets state of permission manager. */
    void reset();

    /** Checks all required permissions and returns true if one or more is denied by user */
    boolean hasDeniedPermissions();

    /**
     * Requests the currently denied permissions by using requestPermissions method call from
     * ActivityCompat. Emits true if all of them were granted afterwards.
     */
    Single<Boolean> requestDeniedPermissions();

    /**
     * Returns one display name per denied permission group, deduplicated, in first-seen order;
     * empty when nothing is denied.
     */
    String[] getDeniedPermissionGroupNameList();

    /**
     * Must be called for every result of PERMISSIONS_REQUEST_CODE; it clears the active flag and
     * completes waiting requests.
     */
    void onRequestPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults);
}
