// Stand-in for XXPermissions (com.hjq.permissions): WRITE_EXTERNAL_STORAGE, a runtime permission until API 29 (scoped storage after).
package com.hjq.permissions.permission.dangerous;

import android.Manifest;
import android.content.Context;
import android.os.Build;

public class WriteExternalStoragePermission extends StandardDangerousPermission {
    public WriteExternalStoragePermission() {
        super(Manifest.permission.WRITE_EXTERNAL_STORAGE, null, Build.VERSION_CODES.M);
    }

    @Override
    public String getRequestName(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? null : super.getRequestName(context);
    }
}
