// Stand-in for XXPermissions (com.hjq.permissions) under the obfuscated name its callers use.
package SSS8o581;

import android.content.Context;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;

public final class lZSo0BZb2zO {
    private lZSo0BZb2zO() {}

    public static XXPermissions oBbSO0soZIlZ(Context context) {
        return XXPermissions.with(context);
    }

    public static boolean IooIo825l8S5(Context context, IPermission permission) {
        return XXPermissions.isGrantedPermission(context, permission);
    }
}
