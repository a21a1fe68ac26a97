package com.nordevio.lindong.utils.date

import android.app.Activity
import android.content.Context
import app.storage.Md5Utils
import java.util.UUID

/**
 * Tokens and the start-up requests LauncherActivity makes around the splash.
 */
object AdLauncher {
    private const val PREFS = "ad_launcher"
    private const val DEVICE_TOKEN = "device_token"

    /** A random id made on first use and kept for the install. */
    @JvmStatic
    fun getDeviceToken(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(DEVICE_TOKEN, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(DEVICE_TOKEN, it).apply() }
    }

    @JvmStatic
    fun getUserToken(context: Context): String = Md5Utils.md5(context.packageName + "/" + getDeviceToken(context))

    /** After consent: the splash waits for the activation answer of the install report. */
    @JvmStatic
    fun loadSplashAd(activity: Activity) {
        DataRequest.requestInstall(activity, 1)
    }

    @JvmStatic
    fun launchInstall(context: Context, source: Int) {
        DataRequest.requestInstall(context, source)
    }
}
