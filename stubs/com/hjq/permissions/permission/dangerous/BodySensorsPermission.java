// Stand-in for XXPermissions (com.hjq.permissions): BODY_SENSORS, a runtime permission from API M.
package com.hjq.permissions.permission.dangerous;

import android.Manifest;
import android.os.Build;

public class BodySensorsPermission extends StandardDangerousPermission {
    public BodySensorsPermission() {
        super(Manifest.permission.BODY_SENSORS, null, Build.VERSION_CODES.M);
    }
}
