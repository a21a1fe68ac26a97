// Stand-in for XXPermissions (com.hjq.permissions): READ_MEDIA_VISUAL_USER_SELECTED, a runtime permission from API UPSIDE_DOWN_CAKE.
package com.hjq.permissions.permission.dangerous;

import android.Manifest;
import android.os.Build;

public class ReadMediaVisualUserSelectedPermission extends StandardDangerousPermission {
    public ReadMediaVisualUserSelectedPermission() {
        super(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, null, Build.VERSION_CODES.UPSIDE_DOWN_CAKE);
    }
}
