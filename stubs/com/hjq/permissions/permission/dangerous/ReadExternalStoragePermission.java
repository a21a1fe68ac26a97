// Stand-in for XXPermissions (com.hjq.permissions): READ_EXTERNAL_STORAGE, a runtime permission from API M.
package com.hjq.permissions.permission.dangerous;

import android.Manifest;
import android.os.Build;

public class ReadExternalStoragePermission extends StandardDangerousPermission {
    public ReadExternalStoragePermission() {
        super(Manifest.permission.READ_EXTERNAL_STORAGE, null, Build.VERSION_CODES.M);
    }
}
