/*
 * Runs the same launch flow as AppWidgetClickReceiver, keyed on its own inline action and extra
 * strings instead of shared constants. A click whose package resolves to a launch intent starts
 * that app in a new task. Otherwise one of several toasts explains why it could not start.
 */
package com.nordevio.lindong.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.widget.Toast

class AppWidgetLargeClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.e("AppWidgetLargeClick", "onReceive action: ${intent.action}")
        // These literals must match the intent built for the large widget; they differ from the
        // small receiver's constants, so each receiver acts only on its own clicks.
        if (intent.action == "com.nordevio.lindong.ACTION_LAUNCH_APP") {
            val packageName = intent.getStringExtra("package_name")
            Log.e("AppWidgetLargeClick", "packageName: $packageName")

            // A missing extra and an empty string are treated alike; packageName is non-null from
            // here on.
            if (packageName.isNullOrEmpty()) {
                Log.e("AppWidgetLargeClick", "packageName is empty")
                Toast.makeText(context, "应用信息无效", Toast.LENGTH_SHORT).show()
                return
            }

            try {
                // 尝试启动应用程序
                val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
                Log.e("AppWidgetLargeClick", "launchIntent: $launchIntent")

                if (launchIntent != null) {
                    // NEW_TASK is needed when starting from a receiver context, and CLEAR_TOP
                    // reuses an existing instance by clearing what is above it.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(launchIntent)
                    Log.e("AppWidgetLargeClick", "startActivity success")
                } else {
                    Log.e("AppWidgetLargeClick", "launchIntent is null")
                    // 检查应用是否已安装
                    if (isAppInstalled(context, packageName)) {
                        Toast.makeText(context, "无法打开应用，请手动打开", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, "应用未安装", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                Log.e("AppWidgetLargeClick", "Exception: ${e.message}")
                e.printStackTrace()
                Toast.makeText(context, "打开应用失败: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
    
    /**
     * Any failure other than NameNotFoundException is not caught here and reaches onReceive's
     * catch.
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
