// Stand-in for XXPermissions' PermissionLists (com.hjq.permissions): the permissions WallpaperActivity asks for.
package com.hjq.permissions.permission;

import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.dangerous.ReadMediaImagesPermission;
import com.hjq.permissions.permission.dangerous.WriteExternalStoragePermission;

public final class PermissionLists {
    private PermissionLists() {}

    public static IPermission getWriteExternalStoragePermission() {
        return new WriteExternalStoragePermission();
    }

    public static IPermission getReadMediaImagesPermission() {
        return new ReadMediaImagesPermission();
    }
}
