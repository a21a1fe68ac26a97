// Stand-in for XXPermissions' PermissionLists (com.hjq.permissions) under the obfuscated name WallpaperActivity calls.
package b8OBSII1;

import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.dangerous.ReadMediaImagesPermission;
import com.hjq.permissions.permission.dangerous.WriteExternalStoragePermission;

public final class lS0l22O2Iz2_2 {
    private lS0l22O2Iz2_2() {}

    public static IPermission lO0Z22SlOSS() {
        return new WriteExternalStoragePermission();
    }

    public static IPermission z1ObB2l2055() {
        return new ReadMediaImagesPermission();
    }
}
