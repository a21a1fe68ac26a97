// Stand-in for XXPermissions (com.hjq.permissions): a runtime permission, asked through the platform from fromVersion on.
package com.hjq.permissions.permission.dangerous;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.permission.base.IPermission;

public class StandardDangerousPermission implements IPermission {
    private final String name;
    private final int fromVersion;

    public StandardDangerousPermission(String name, String group, int fromVersion) {
        this.name = name;
        this.fromVersion = fromVersion;
    }

    @Override
    public String getPermissionName() {
        return name;
    }

    /** Below fromVersion the platform grants it without asking. */
    @Override
    public String getRequestName(Context context) {
        return Build.VERSION.SDK_INT >= fromVersion ? name : null;
    }

    @Override
    public boolean isGranted(Context context) {
        String requested = getRequestName(context);
        return requested == null
                || ContextCompat.checkSelfPermission(context, requested) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public Intent getRequestIntent(Context context) {
        return null;
    }
}
