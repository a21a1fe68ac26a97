package com.nordevio.lindong.utils.date

import android.content.Context

object AppVersionUtils {
    /** versionName from the manifest, "" when it cannot be read. */
    @JvmStatic
    fun getVersionName(context: Context?): String = try {
        context!!.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun getAppVersion(context: Context?): String = getVersionName(context)
}
