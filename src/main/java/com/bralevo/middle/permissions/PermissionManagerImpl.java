/*
 * Tracks which of a fixed set of location and storage runtime permissions the app declares but has
 * not been granted, asks the user for them through an Activity, and reports the outcome. A lazily
 * filled denied list is shared by all queries: checkPermissions fills it once, and later calls
 * reuse it until reset. requestDeniedPermissions opens the system dialog, and the host Activity
 * must forward its callback to onRequestPermissionsResult. That method prunes the list and pushes
 * the verdict to any waiting Single subscribers.
 */
package com.bralevo.middle.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bralevo.middle.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import rx.Single;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

public class PermissionManagerImpl implements PermissionManager {
    /**
     * The order here fixes the order of the denied list and, through it, the order of the group
     * names returned to callers.
     */
    private static final String[] PERMISSIONS = {
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final Context context;
    /**
     * Cached result of checkPermissions; onRequestPermissionsResult removes entries as they are
     * granted, so the list can shrink between checks.
     */
    private final List<String> deniedPermissionList;
    /**
     * Carries each request outcome to subscribers; it replays nothing, so only Singles subscribed
     * before onRequestPermissionsResult runs receive the value.
     */
    private final PublishSubject<Boolean> publishSubject;
    private Activity activity;
    /**
     * Guards the cache: while true, checkPermissions keeps the current list instead of asking the
     * system again.
     */
    private boolean wereChecked;
    private boolean wereRequested;
    /**
     * Set when the dialog is launched and cleared by the result callback; while true, a new
     * request only waits on the pending one.
     */
    private boolean isRequesting;

    public PermissionManagerImpl(@NonNull final Context context) {
        this.context = context;
        this.deniedPermissionList = new LinkedList<>();
        this.publishSubject = PublishSubject.create();
        this.wereChecked = false;
        this.wereRequested = false;
        this.isRequesting = false;
    }

    @Override
    public void setActivity(@Nullable final Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean werePermissionsRequested() {
        return wereRequested;
    }

    @Override
    public boolean isPermissionRequestActive() {
        return isRequesting;
    }

    @Override
    public void reset() {
        deniedPermissionList.clear();
        // Clearing this forces the next query to read the permission state from the system again.
        wereChecked = false;
        wereRequested = false;
    }

    @Override
    public boolean hasDeniedPermissions() {
        boolean hasDenied = false;
        // Below API 23 permissions are granted at install time, so nothing can be denied and no
        // check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return hasDenied;
        }

        checkPermissions();
        if (!deniedPermissionList.isEmpty()) {
            hasDenied = true;
        }

        return hasDenied;
    }

    @Override
    public Single<Boolean> requestDeniedPermissions() {
        if (activity == null) {
            throw new IllegalStateException(
                    "Activity instance is required for requesting permissions, but it was not set");
        }

        // If a dialog is already open, callers share its result instead of opening a second one;
        // otherwise the request is deferred, so nothing is launched until subscription.
        return !isRequesting ? Single.defer(new Func0<Single<Boolean>>() {
            @Override
            public Single<Boolean> call() {
                checkPermissions();
                String[] permissions = new String[deniedPermissionList.size()];
                permissions = deniedPermissionList.toArray(permissions);
                // The request code lets the Activity route its callback here; the answer arrives
                // later through onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, permissions, PERMISSIONS_REQUEST_CODE);
                wereRequested = true;
                isRequesting = true;
                return createRequestDeniedPermissionsSingle();
            }
        }) : createRequestDeniedPermissionsSingle();
    }

    @Override
    public String[] getDeniedPermissionGroupNameList() {
        checkPermissions();

        // A set removes duplicates: if coarse and fine location are both denied, the location name
        // appears once, so the result holds at most two names.
        Set<String> permissionGroupNameList = new LinkedHashSet<>();

        for (String permission : deniedPermissionList) {
            String permissionGroupName = null;
            switch (permission) {
                case android.Manifest.permission.ACCESS_COARSE_LOCATION:
                case android.Manifest.permission.ACCESS_FINE_LOCATION:
                    permissionGroupName = context.getString(
                            R.string.splash_screen_enable_services_location);
                    break;
                case android.Manifest.permission.READ_EXTERNAL_STORAGE:
                case android.Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionGroupName = context.getString(
                            R.string.splash_screen_enable_services_storage);
                    break;
            }
            if (permissionGroupName != null) {
                permissionGroupNameList.add(permissionGroupName);
            }
        }

        String[] nameList = new String[permissionGroupNameList.size()];
        nameList = permissionGroupNameList.toArray(nameList);

        return nameList;
    }

    @Override
    public void onRequestPermissionsResult(@NonNull final String[] permissions, @NonNull final int[] grantResults) {
        if (permissions.length > 0 && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                // Only granted entries leave the list; denied ones stay, so a later request asks
                // for them again.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    deniedPermissionList.remove(permissions[i]);
                }
            }
        }

        isRequesting = false;
        // Emits true only when every previously denied permission has now been granted; for
        // example, with two denied and one of them granted, false is emitted.
        publishSubject.onNext(deniedPermissionList.isEmpty());
    }

    private void checkPermissions() {
        if (!wereChecked) {
            deniedPermissionList.clear();

            List<String> manifestPermissions = getManifestPermissions();
            for (String permission : PERMISSIONS) {
                // Permissions not declared in the manifest are skipped, since the system could
                // never grant them.
                if (manifestPermissions.contains(permission)
                        && ContextCompat.checkSelfPermission(context, permission)
                            == PackageManager.PERMISSION_DENIED) {
                    deniedPermissionList.add(permission);
                }
            }

            wereChecked = true;
        }
    }

    /**
     * Each caller gets a fresh Single bound to the next outcome only; take(1) completes the stream
     * so that toSingle can emit instead of waiting for completion.
     */
    private Single<Boolean> createRequestDeniedPermissionsSingle() {
        return publishSubject.take(1).toSingle(); // We need to take only the first caught element
    }

    private List<String> getManifestPermissions() {
        List<String> permissions = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] manifestPermissions = info.requestedPermissions;
            if (manifestPermissions != null) {
                permissions.addAll(Arrays.asList(manifestPermissions));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return permissions;
    }
}
