/*
 * Checks whether an activity holds a runtime permission, and asks for one.
 */
package com.calveria.utils;

import android.app.Activity;
import android.support.v4.content.PermissionChecker;

public class PermissionUtils {

    /**
     * Any result other than PERMISSION_GRANTED gives false, including a denial through app-ops.
     */
    public static boolean checkPermission(Activity activity, String permission) {
        return PermissionChecker.checkSelfPermission(activity, permission) == PermissionChecker.PERMISSION_GRANTED;
    }

    /** The answer arrives in the activity's onRequestPermissionsResult with requestCode. */
    public static void requestPermissionsWrapper(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
