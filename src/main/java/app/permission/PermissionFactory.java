/*
 * Hands out permission descriptors, building each one at most once and then reusing it. Every
 * factory method follows the same order: look the name up in a shared LRU cache and return any
 * hit; otherwise construct the object and store it through cachePermission, which keys it by the
 * object's own getPermissionName(). A lookup only hits when that name equals the string the method
 * looked up, so the two must stay in step. The get-prefixed methods are thin aliases, and the
 * notification-listener permission skips the cache entirely.
 */
package app.permission;

import android.Manifest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.dangerous.BluetoothConnectPermission;
import com.hjq.permissions.permission.dangerous.BodySensorsBackgroundPermission;
import com.hjq.permissions.permission.dangerous.BodySensorsPermission;
import com.hjq.permissions.permission.dangerous.GetInstalledAppsPermission;
import com.hjq.permissions.permission.dangerous.ReadExternalStoragePermission;
import com.hjq.permissions.permission.dangerous.ReadMediaAudioPermission;
import com.hjq.permissions.permission.dangerous.ReadMediaImagesPermission;
import com.hjq.permissions.permission.dangerous.ReadMediaVideoPermission;
import com.hjq.permissions.permission.dangerous.ReadMediaVisualUserSelectedPermission;
import com.hjq.permissions.permission.dangerous.StandardDangerousPermission;
import com.hjq.permissions.permission.dangerous.WriteExternalStoragePermission;
import com.hjq.permissions.permission.special.BindNotificationListenerServicePermission;
import com.hjq.permissions.permission.special.ManageExternalStoragePermission;
import com.hjq.permissions.permission.special.NotificationServicePermission;
import com.hjq.permissions.permission.special.SystemAlertWindowPermission;

/**
 * Abstract with only static members, so it is never instantiated; all of its state lives in
 * permissionCache.
 */
public abstract class PermissionFactory
{
    /**
     * Holds up to 151 entries. Past that, the least recently used descriptor is evicted and
     * rebuilt the next time it is requested; being static, the same instances are shared by every
     * caller.
     */
    public static final LruCache<String, IPermission> permissionCache = new LruCache<>(151);

    /**
     * Stores the object under permission.getPermissionName(), replacing any earlier entry with
     * that name, and returns the argument so a factory can cache and return in one expression.
     */
    @NonNull
    public static IPermission cachePermission(@NonNull IPermission permission)
    {
        permissionCache.put(permission.getPermissionName(), permission);
        return permission;
    }

    /**
     * Returns null on a miss, and that null is what sends each factory method down its
     * construction path.
     */
    @Nullable
    public static IPermission getCachedPermission(@NonNull String key)
    {
        return permissionCache.get(key);
    }


    // ===========================================危险权限===========================================


    @NonNull
    public static IPermission readPhoneStatePermission()
    {
        IPermission permission = getCachedPermission(Manifest.permission.READ_PHONE_STATE);
        if (permission != null)
        {
            return permission;
        }
        // Built as a standard dangerous permission in "phone_group", with Build.VERSION_CODES.M
        // passed as its API-level argument.
        return cachePermission(new StandardDangerousPermission(Manifest.permission.READ_PHONE_STATE, "phone_group", Build.VERSION_CODES.M));
    }

    @NonNull
    public static IPermission bluetoothConnectPermission()
    {
        IPermission permission = getCachedPermission(Manifest.permission.BLUETOOTH_CONNECT);
        if (permission != null)
        {
            return permission;
        }
        // A dedicated subclass rather than StandardDangerousPermission; because it is cached under
        // BLUETOOTH_CONNECT, its reported name must be that same constant.
        return cachePermission(new BluetoothConnectPermission());
    }

    @NonNull
    public static IPermission bodySensorsPermission()
    {
        IPermission permission = getCachedPermission(Manifest.permission.BODY_SENSORS);
        if (permission != null)
        {
            return permission;
        }
        // Same cache-or-build pattern, keyed by BODY_SENSORS.
        return cachePermission(new BodySensorsPermission());
    }

    @NonNull
    public static IPermission bodySensorsBackgroundPermission()
    {
        IPermission permission = getCachedPermission(Manifest.permission.BODY_SENSORS_BACKGROUND);
        if (permission != null)
        {
            return permission;
        }
        // Has a separate key from the foreground body-sensor permission, so the two are cached as
        // independent instances.
        return cachePermission(new BodySensorsBackgroundPermission());
    }

    @NonNull
    public static IPermission accessFineLocationPermission()
    {
        IPermission permission = getCachedPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission != null)
        {
            return permission;
        }
        // Fine and coarse location share the "location_group" string but use distinct cache keys,
        // so each gets its own instance.
        return cachePermission(new StandardDangerousPermission(Manifest.permission.ACCESS_FINE_LOCATION, "location_group", Build.VERSION_CODES.M));
    }

    @NonNull
    public static IPermission accessCoarseLocationPermission()
    {
        IPermission permission = getCachedPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission != null)
        {
            return permission;
        }
        // Identical in construction to fine location, apart from the permission name.
        return cachePermission(new StandardDangerousPermission(Manifest.permission.ACCESS_COARSE_LOCATION, "location_group", Build.VERSION_CODES.M));
    }

    @NonNull
    public static IPermission readExternalStoragePermission()
    {
        IPermission permission = getCachedPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != null)
        {
            return permission;
        }
        // Storage read and write use dedicated subclasses, each cached under its own Manifest
        // name.
        return cachePermission(new ReadExternalStoragePermission());
    }

    @NonNull
    public static IPermission writeExternalStoragePermission()
    {
        IPermission permission = getCachedPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != null)
        {
            return permission;
        }
        return cachePermission(new WriteExternalStoragePermission());
    }

    @NonNull
    public static IPermission getInstalledAppsPermission()
    {
        // The key here is a literal rather than a Manifest constant, so a cache hit requires
        // GetInstalledAppsPermission to report exactly this string.
        IPermission permission = getCachedPermission("com.android.permission.GET_INSTALLED_APPS");
        if (permission != null)
        {
            return permission;
        }
        return cachePermission(new GetInstalledAppsPermission());
    }

    @NonNull
    public static IPermission readMediaImagesPermission()
    {
        IPermission permission = getCachedPermission(Manifest.permission.READ_MEDIA_IMAGES);
        if (permission != null)
        {
            return permission;
        }
        // Each media-read permission (images, video, audio, user-selected visual) has its own
        // subclass and its own cache entry.
        return cachePermission(new ReadMediaImagesPermission());
    }

    @NonNull
    public static IPermission readMediaVideoPermission()
    {
        IPermission permission = getCachedPermission(Manifest.permission.READ_MEDIA_VIDEO);
        if (permission != null)
        {
            return permission;
        }
        return cachePermission(new ReadMediaVideoPermission());
    }

    @NonNull
    public static IPermission readMediaAudioPermission()
    {
        IPermission permission = getCachedPermission(Manifest.permission.READ_MEDIA_AUDIO);
        if (permission != null)
        {
            return permission;
        }
        return cachePermission(new ReadMediaAudioPermission());
    }

    @NonNull
    public static IPermission readMediaVisualUserSelectedPermission()
    {
        IPermission permission = getCachedPermission( Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        if (permission != null)
        {
            return permission;
        }
        return cachePermission(new ReadMediaVisualUserSelectedPermission());
    }

    // ===========================================特殊权限===========================================

    @NonNull
    public static IPermission manageExternalStoragePermission()
    {
        // Special permissions use the same cache-or-build order as the dangerous ones above.
        IPermission permission = getCachedPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (permission != null)
        {
            return permission;
        }
        return cachePermission(new ManageExternalStoragePermission());
    }

    @NonNull
    public static IPermission systemAlertWindowPermission()
    {
        IPermission permission = getCachedPermission(Manifest.permission.SYSTEM_ALERT_WINDOW);
        if (permission != null)
        {
            return permission;
        }
        return cachePermission(new SystemAlertWindowPermission());
    }

    @NonNull
    public static IPermission notificationServicePermission()
    {
        // Also keyed by a literal; a hit depends on NotificationServicePermission reporting this
        // exact name.
        IPermission permission = getCachedPermission("android.permission.NOTIFICATION_SERVICE");
        if (permission != null)
        {
            return permission;
        }
        return cachePermission(new NotificationServicePermission());
    }


    // The names HomeFragment calls.
    @NonNull
    public static IPermission getSystemAlertWindowPermission()
    {
        // Returns the same cached instance as systemAlertWindowPermission, so the alias and the
        // original can be used interchangeably.
        return systemAlertWindowPermission();
    }

    @NonNull
    public static IPermission getReadPhoneStatePermission()
    {
        // Delegates, so it shares the phone-state cache entry.
        return readPhoneStatePermission();
    }

    @NonNull
    public static IPermission getBindNotificationListenerServicePermission(@NonNull Class clazz)
    {
        // Inherits the uncached behaviour: every call returns a fresh object.
        return bindNotificationListenerServicePermission(clazz);
    }

    // not cached: each call builds a new instance for the given service class
    @NonNull
    public static IPermission bindNotificationListenerServicePermission(@NonNull Class clazz)
    {
        // Two calls with the same class give distinct objects, so a reference comparison between
        // their results is false.
        return new BindNotificationListenerServicePermission(clazz);
    }

}
