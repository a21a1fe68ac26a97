// Stand-in for XXPermissions (com.hjq.permissions) under the name HomeFragment and AppWidgetEditActivity call.
package permissions;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;

public final class PermissionChecker {
    private PermissionChecker() {}

    public static XXPermissions with(Context context) {
        return XXPermissions.with(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return XXPermissions.with(fragment);
    }

    public static boolean isGranted(Context context, IPermission permission) {
        return XXPermissions.isGrantedPermission(context, permission);
    }
}
