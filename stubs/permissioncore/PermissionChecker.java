// Stand-in for XXPermissions (com.hjq.permissions) under the name PhotoFrameEditActivity calls.
package permissioncore;

import android.content.Context;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;

public final class PermissionChecker {
    private PermissionChecker() {}

    public static boolean hasPermission(Context context, IPermission[] permissions) {
        return XXPermissions.isGrantedPermissions(context, permissions);
    }

    public static XXPermissions request(Context context) {
        return XXPermissions.with(context);
    }
}
