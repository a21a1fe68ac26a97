// Stand-in for XXPermissions (com.hjq.permissions): the vendor permission to list installed apps, asked only where the device defines it.
package com.hjq.permissions.permission.dangerous;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class GetInstalledAppsPermission extends StandardDangerousPermission {
    public GetInstalledAppsPermission() {
        super("com.android.permission.GET_INSTALLED_APPS", null, Build.VERSION_CODES.M);
    }

    @Override
    public String getRequestName(Context context) {
        try {
            context.getPackageManager().getPermissionInfo(getPermissionName(), 0);
            return getPermissionName();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
