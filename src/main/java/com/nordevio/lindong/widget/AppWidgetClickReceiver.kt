/*
 * Handles widget click broadcasts that carry a package name, and starts that package's launch
 * activity from the receiver. It checks the action, reads the extra, and rejects a null or empty
 * name with a toast. It then asks PackageManager for a launch intent. If none exists,
 * isAppInstalled picks between an "installed but cannot open" toast and a "not installed" toast.
 * Any exception during lookup or start is logged and shown in a toast with its message.
 */
package com.nordevio.lindong.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.widget.Toast

/**
 * AppWidgetProvider 的 BroadcastReceiver。
 *
 * 监听点击动作，执行Toast提示或跳转应用等操作。
 *
 */
class AppWidgetClickReceiver : BroadcastReceiver() {

    /**
     * These values must match the action and extra key put on the widget's click intent.
     */
    companion object {
        const val ACTION_LAUNCH_APP_SMALL = "com.nordevio.lindong.ACTION_LAUNCH_APP_SMALL"
        const val EXTRA_PACKAGE_NAME_SMALL = "package_name_small"
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.e("AppWidgetClickReceiver", "onReceive action: ${intent.action}")

        // Broadcasts with any other action only produce the log line above.
        if (intent.action == ACTION_LAUNCH_APP_SMALL) {
            val packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME_SMALL)
            Log.e("AppWidgetClickReceiver", "packageName: $packageName")

            // Catches both a missing extra and an empty string; after this check packageName is
            // smart-cast to non-null.
            if (packageName.isNullOrEmpty()) {
                Log.e("AppWidgetClickReceiver", "packageName is empty")
                Toast.makeText(context, "应用信息无效", Toast.LENGTH_SHORT).show()
                return
            }

            try {
                // 尝试启动应用程序
                val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
                Log.e("AppWidgetClickReceiver", "launchIntent: $launchIntent")

                if (launchIntent != null) {
                    // NEW_TASK is required because a receiver's context is not an Activity;
                    // CLEAR_TOP removes activities above the target if it already sits in the
                    // task.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(launchIntent)
                    Log.e("AppWidgetClickReceiver", "startActivity success")
                } else {
                    Log.e("AppWidgetClickReceiver", "launchIntent is null")
                    // 检查应用是否已安装
                    if (isAppInstalled(context, packageName)) {
                        Toast.makeText(context, "无法打开应用，请手动打开", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, "应用未安装", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                Log.e("AppWidgetClickReceiver", "Exception: ${e.message}")
                e.printStackTrace()
                // The exception message may be null, in which case the toast text ends in "null".
                Toast.makeText(context, "打开应用失败: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * True only when getPackageInfo returns normally; exceptions other than NameNotFoundException
     * propagate to the catch in onReceive.
     */
    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
