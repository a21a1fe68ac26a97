// Stand-in for XXPermissions (com.hjq.permissions): BODY_SENSORS_BACKGROUND, a runtime permission from API TIRAMISU.
package com.hjq.permissions.permission.dangerous;

import android.Manifest;
import android.os.Build;

public class BodySensorsBackgroundPermission extends StandardDangerousPermission {
    public BodySensorsBackgroundPermission() {
        super(Manifest.permission.BODY_SENSORS_BACKGROUND, null, Build.VERSION_CODES.TIRAMISU);
    }
}
