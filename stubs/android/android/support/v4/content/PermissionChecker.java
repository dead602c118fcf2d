package android.support.v4.content;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the support library's PermissionChecker. */
public class PermissionChecker {
    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;

    public static int checkSelfPermission(Context context, String permission) {
        // Skips the app-op check the support library also makes.
        return context.checkSelfPermission(permission);
    }
}
