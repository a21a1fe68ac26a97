package app.permission;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.base.IPermission;

/**
 * PermissionFactory under the name FunctionSettingActivity calls.
 */
public abstract class lS0l22O2Iz2_2
{
    @NonNull
    public static IPermission b0Ol22I5So5I()
    {
        return PermissionFactory.bluetoothConnectPermission();
    }

    @NonNull
    public static IPermission lZ18I8sozBS2(@NonNull Class clazz)
    {
        return PermissionFactory.bindNotificationListenerServicePermission(clazz);
    }
}
