/*
 * Reports whether this app or its caller holds a permission, true only when the engine's context
 * answers PERMISSION_GRANTED.
 */
package com.weldevex.dyutils.permission;

import android.content.pm.PackageManager;

import com.weldevex.engine.DYEngine;

public class DYPermissionHelper {
    static public boolean permissionExist(final String permission) {
        final int res = DYEngine.getContext().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

}
