// Stand-in for XXPermissions (com.hjq.permissions): all-files access (API 30+), write access to storage before.
package com.hjq.permissions.permission.special;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class ManageExternalStoragePermission extends SpecialPermission {
    public ManageExternalStoragePermission() {
        super(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    @Override
    public boolean isGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public String getRequestName(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? null : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    @Override
    public Intent getRequestIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
    }
}
