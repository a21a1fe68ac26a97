// Stand-in for XXPermissions (com.hjq.permissions): BLUETOOTH_CONNECT, a runtime permission from API S.
package com.hjq.permissions.permission.dangerous;

import android.Manifest;
import android.os.Build;

public class BluetoothConnectPermission extends StandardDangerousPermission {
    public BluetoothConnectPermission() {
        super(Manifest.permission.BLUETOOTH_CONNECT, null, Build.VERSION_CODES.S);
    }
}
