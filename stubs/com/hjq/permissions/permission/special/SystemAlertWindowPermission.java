// Stand-in for XXPermissions (com.hjq.permissions): the overlay permission, read from Settings.canDrawOverlays.
package com.hjq.permissions.permission.special;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SystemAlertWindowPermission extends SpecialPermission {
    public SystemAlertWindowPermission() {
        super(Manifest.permission.SYSTEM_ALERT_WINDOW);
    }

    @Override
    public boolean isGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }

    @Override
    public Intent getRequestIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
    }
}
