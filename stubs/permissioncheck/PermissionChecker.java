// Stand-in for XXPermissions (com.hjq.permissions) under the name permissioncheck.PermissionChecker that its callers use.
package permissioncheck;

import android.content.Context;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;

public final class PermissionChecker {
    private PermissionChecker() {}

    public static boolean isGranted(Context context, IPermission permission) {
        return XXPermissions.isGrantedPermission(context, permission);
    }
}
