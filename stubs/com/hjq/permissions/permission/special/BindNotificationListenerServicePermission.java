// Stand-in for XXPermissions (com.hjq.permissions): notification access for one listener service, read from the listener's enabled state.
package com.hjq.permissions.permission.special;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class BindNotificationListenerServicePermission extends SpecialPermission {
    private final Class<?> serviceClass;

    public BindNotificationListenerServicePermission(Class<?> serviceClass) {
        super(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE);
        this.serviceClass = serviceClass;
    }

    @Override
    public boolean isGranted(Context context) {
        ComponentName component = new ComponentName(context, serviceClass);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return context.getSystemService(NotificationManager.class).isNotificationListenerAccessGranted(component);
        }
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return enabled != null && enabled.contains(component.flattenToString());
    }

    @Override
    public Intent getRequestIntent(Context context) {
        return new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
    }
}
