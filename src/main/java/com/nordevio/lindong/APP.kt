/*
 * On process start, the app records itself as the shared instance and context provider, stores the
 * first start time, and copies the channel values from the manifest meta-data into AppConfig. The
 * companion gives static access to the instance and context. It also flags VIP state, starts the
 * SDK after privacy consent, and replaces the dynamic launcher shortcuts with one that opens the
 * uninstall screen.
 */
package com.nordevio.lindong

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import app.context.AppContextHolder
import com.nordevio.lindong.utils.date.AppSettings
import com.nordevio.lindong.helper.dj.SdkHelper

class APP : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, since getInstance and getContext read this lateinit field and throw until it
        // is assigned.
        instance = this
        AppContextHolder.provider = AppContextHolder.ContextProvider { this }
        AppSettings.markStartTime()
        // metaData is null when the manifest declares none, so the reads below fall back to 0 and
        // an empty name.
        val channel = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        AppConfig.channelType = channel?.getInt("CHANNEL_TYPE") ?: 0
        AppConfig.channelName = channel?.getString("CHANNEL_NAME").orEmpty()
    }

    companion object {
        @get:JvmName("instance")
        lateinit var instance: APP

        @JvmStatic
        fun getInstance(): APP = instance

        @JvmStatic
        fun getContext(): Context = instance.applicationContext

        /** Called when the server answers that this install is active (VIP). */
        @JvmStatic
        fun markVipActive() {
            AppConfig.vipActive = true
        }

        /** SDK init once the user has agreed to the privacy terms. */
        @JvmStatic
        fun onPrivacyAgreed() {
            SdkHelper.init(getContext())
        }

        /** Publishes the launcher shortcut that opens the uninstall screen. */
        @JvmStatic
        fun resetShortcut() {
            // Dynamic shortcuts need API 25 (N_MR1); older systems return without any change.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
            val context = getContext()
            val manager = context.getSystemService(ShortcutManager::class.java) ?: return
            val intent = Intent(Intent.ACTION_VIEW)
                .setClassName(context, "com.nordevio.lindong.ui.activity.UninstallLauncherActivity")
            val shortcut = ShortcutInfo.Builder(context, "uninstall")
                .setShortLabel("卸载")
                .setIcon(Icon.createWithResource(context, R.mipmap.ic_launcher))
                .setIntent(intent)
                .build()
            // Clears earlier dynamic shortcuts so that only the uninstall one remains.
            manager.removeAllDynamicShortcuts()
            manager.dynamicShortcuts = listOf(shortcut)
        }
    }
}
