// Stand-in for XXPermissions (com.hjq.permissions): READ_MEDIA_VIDEO from API 33, READ_EXTERNAL_STORAGE before.
package com.hjq.permissions.permission.dangerous;

import android.Manifest;
import android.content.Context;
import android.os.Build;

public class ReadMediaVideoPermission extends StandardDangerousPermission {
    public ReadMediaVideoPermission() {
        super(Manifest.permission.READ_MEDIA_VIDEO, null, Build.VERSION_CODES.TIRAMISU);
    }

    @Override
    public String getRequestName(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? getPermissionName() : Manifest.permission.READ_EXTERNAL_STORAGE;
    }
}
