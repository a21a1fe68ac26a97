// Stand-in for XXPermissions (com.hjq.permissions, not served by the registries): a permission the app asks for.
package com.hjq.permissions.permission.base;

import android.content.Context;
import android.content.Intent;

public interface IPermission {
    /** The permission's name. */
    String getPermissionName();

    /** Whether the platform holds this permission for the app now. */
    boolean isGranted(Context context);

    /** The platform permission asked at run time on this device, or null where it is not a runtime one. */
    String getRequestName(Context context);

    /** The settings screen where the user grants a special permission, or null for a runtime one. */
    Intent getRequestIntent(Context context);
}
