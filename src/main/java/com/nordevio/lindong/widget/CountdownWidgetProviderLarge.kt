/*
 * Drives the large home-screen widget, which shows one of four faces per widget id: a three-date
 * countdown, a photo frame, a four-slot app launcher or a status panel with time, battery and
 * network state. Each face stores its settings in SharedPreferences under keys built from the
 * widget id. updateWidget picks a face through getWidgetType and renders it into RemoteViews; when
 * nothing is stored, it shows a placeholder that opens a component picker. Pin broadcasts bind a
 * pending editor config to the given widget id or to the newest unconfigured one. A one-minute
 * alarm, armed by onUpdate or onEnabled and re-armed each time it fires, redraws every face until
 * onDisabled cancels it.
 */
package com.nordevio.lindong.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.widget.RemoteViews
import androidx.core.content.FileProvider
import com.nordevio.lindong.R
import com.nordevio.lindong.bean.AppWidgetBean
import com.nordevio.lindong.bean.QuickPanelBean
import com.nordevio.lindong.ui.activity.AppWidgetEditActivity
import com.nordevio.lindong.ui.activity.CountdownLargeEditActivity
import com.nordevio.lindong.ui.activity.LauncherActivity
import com.nordevio.lindong.ui.activity.PhotoFrameEditActivity
import com.nordevio.lindong.ui.activity.WidgetComponentSelectActivity
import com.nordevio.lindong.utils.PhotoFrameDataManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * All state lives in SharedPreferences and all logic in the companion object, so editors and
 * receivers elsewhere can call the same save, load and update functions without a provider
 * instance.
 */
class CountdownWidgetProviderLarge : AppWidgetProvider() {
    companion object {
        // ========== 常量定义 ==========
        // 偏好文件名
        private const val countdownPrefsName = "CountdownWidgetPrefs"
        /**
         * Holds only the app-launcher face's keys. countdownPrefsName holds the countdown and
         * photo-frame keys plus the quick-panel pending expiry.
         */
        private const val appWidgetPrefsName = "AppWidgetPrefsLarge"
        // 前缀
        private const val appWidgetKeyPrefix = "appwidget_"
        /**
         * App-face keys take the form app_widget_large_<id>_<field>; countdown and photo keys use
         * appwidget_<id>_<field> in the other file.
         */
        private const val appWidgetLargeKeyPrefix = "app_widget_large_"
        /**
         * Panel keys take the form widget_large_<id>_<field>, stored in the file named by
         * quickPanelLargeProviderName.
         */
        private const val widgetLargeKeyPrefix = "widget_large_"
        /**
         * Key for an expiry timestamp in milliseconds, not a boolean; see setQuickPanelPending.
         */
        private const val pendingQuickPanelLargeUntilKey = "pending_quick_panel_large_until"
        /**
         * Used here only as a SharedPreferences file name for the status-panel keys, never to look
         * up a class.
         */
        private const val quickPanelLargeProviderName = "com.nordevio.lindong.widget.QuickPanelWidgetProviderLarge"
        /**
         * File from which readQuickPanelTempConfig reads the panel settings before any panel
         * widget has an id.
         */
        private const val quickPanelTempPrefsName = "quick_panel_temp_config"

        // 小组件类型
        private const val widgetTypeCountdown = 0
        /**
         * Only the countdown and photo values are ever written to the _widgetType key by this
         * file; getWidgetType infers widgetTypeApp and widgetTypeQuickPanel from their own
         * preference files.
         */
        private const val widgetTypePhotoFrame = 1
        private const val widgetTypeApp = 2
        private const val widgetTypeQuickPanel = 3

        // 动作常量
        const val actionLaunchApp = "com.nordevio.lindong.ACTION_LAUNCH_APP"
        const val actionLaunchAppCopy = "com.nordevio.lindong.ACTION_LAUNCH_APP"  // 重复定义
        /**
         * Private action for the self-addressed alarm broadcast that onReceive answers with a full
         * redraw and a re-arm.
         */
        private const val actionCountdownAlarmUpdate = "com.nordevio.lindong.COUNTDOWN_ALARM_UPDATE"
        /**
         * Pin actions carry an optional EXTRA_APPWIDGET_ID; onReceive pairs each one with the
         * config pending in the matching edit activity.
         */
        const val actionPinAppWidgetLarge = "com.nordevio.lindong.ACTION_PIN_APP_WIDGET_LARGE"
        const val actionPinCountdownWidgetLarge = "com.nordevio.lindong.ACTION_PIN_COUNTDOWN_WIDGET_LARGE"
        const val actionPinPhotoFrameWidgetLarge = "com.nordevio.lindong.ACTION_PIN_PHOTO_FRAME_WIDGET_LARGE"
        /**
         * Its handler passes the id extra, or 0 when absent, to pinQuickPanelWidget.
         */
        private const val actionWidgetPinnedLarge = "com.nordevio.lindong.ACTION_WIDGET_PINNED_LARGE"

        // 请求码和Intent Extra
        private const val alarmRequestCode = 1002
        /**
         * Extra name under which setAppClicks and setAppLaunchClicks put the package a slot should
         * start.
         */
        const val packageNameExtra = "package_name"
        const val packageNameKey = "package_name"
        
        // FileProvider authority后缀
        private const val fileProviderSuffix = ".widget.fileprovider"

        /**
         * 更新所有小组件
         */
        fun updateAllWidgets(context: Context) {
            // With no widgets placed, getAppWidgetIds gives an empty array and nothing is drawn.
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, CountdownWidgetProviderLarge::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            for (appWidgetId in appWidgetIds) {
                updateWidget(context, appWidgetManager, appWidgetId)
            }
        }

        /**
         * 根据配置类型更新单个小组件，未配置时显示默认样式
         */
        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            // Each face counts as configured by its own marker: a stored app id, a non-empty photo
            // path, a non-empty first countdown date or a stored panel id.
            val hasApp = loadAppWidgetConfig(context, appWidgetId) != null
            val hasPhoto = loadPhotoFrameConfig(context, appWidgetId).readPhotoUri().isNotEmpty()
            val hasCountdown = loadCountdownConfig(context, appWidgetId).date.isNotEmpty()
            val hasQuickPanel = hasQuickPanelConfig(context, appWidgetId)

            // With no marker at all, the placeholder is shown instead of a face built from
            // defaults.
            if (!hasApp && !hasPhoto && !hasCountdown && !hasQuickPanel) {
                bindDefaultWidget(context, appWidgetManager, appWidgetId)
                return
            }

            // Example: an id with both an app config and a countdown date resolves to the app
            // face, because getWidgetType checks the app prefs first.
            val type = getWidgetType(context, appWidgetId)
            when (type) {
                widgetTypeApp -> updateAppWidgetPanel(context, appWidgetManager, appWidgetId)
                widgetTypePhotoFrame -> updatePhotoFrameWidget(context, appWidgetManager, appWidgetId)
                widgetTypeQuickPanel -> updateQuickPanelWidget(context, appWidgetManager, appWidgetId)
                else -> updateCountdownWidget(context, appWidgetManager, appWidgetId)
            }
        }

        /**
         * 保存倒计时小组件配置
         */
        fun saveCountdownConfig(
            context: Context,
            appWidgetId: Int,
            date: String,
            date2: String,
            date3: String,
            textColor: Int,
            borderColor: Int,
            alpha: Int,
            imageUrl: String?,
            widgetSize: Int
        ) {
            // Writes the type first so getWidgetType reports countdown. The _borderColor and
            // _widgetSize keys are the same ones savePhotoFrameConfig writes, so saving one face
            // replaces the other's values for that id. apply() writes to disk later, but reads in
            // this process see the new values at once.
            val prefs = context.getSharedPreferences(countdownPrefsName, Context.MODE_PRIVATE)
            prefs.edit().apply {
                putInt(appWidgetKeyPrefix + appWidgetId + "_widgetType", widgetTypeCountdown)
                putString(appWidgetKeyPrefix + appWidgetId + "_date", date)
                putString(appWidgetKeyPrefix + appWidgetId + "_date2", date2)
                putString(appWidgetKeyPrefix + appWidgetId + "_date3", date3)
                putInt(appWidgetKeyPrefix + appWidgetId + "_textColor", textColor)
                putInt(appWidgetKeyPrefix + appWidgetId + "_borderColor", borderColor)
                putInt(appWidgetKeyPrefix + appWidgetId + "_alpha", alpha)
                // A null imageUrl removes the key, and loadCountdownConfig then reads it back as
                // null.
                putString(appWidgetKeyPrefix + appWidgetId + "_imageUrl", imageUrl)
                putInt(appWidgetKeyPrefix + appWidgetId + "_widgetSize", widgetSize)
                apply()
            }
        }

        /**
         * 保存照片相框小组件配置
         */
        fun savePhotoFrameConfig(
            context: Context,
            appWidgetId: Int,
            photoUri: String,
            frameImageRes: Int,
            borderColor: Int,
            hasSelectedBorder: Boolean,
            widgetSize: Int
        ) {
            // Sets the type to photo frame. Whether updateWidget treats the id as configured still
            // depends only on the photo path being non-empty.
            val prefs = context.getSharedPreferences(countdownPrefsName, Context.MODE_PRIVATE)
            prefs.edit().apply {
                putInt(appWidgetKeyPrefix + appWidgetId + "_widgetType", widgetTypePhotoFrame)
                putString(appWidgetKeyPrefix + appWidgetId + "_photoUri", photoUri)
                putInt(appWidgetKeyPrefix + appWidgetId + "_frameImageRes", frameImageRes)
                putInt(appWidgetKeyPrefix + appWidgetId + "_borderColor", borderColor)
                putBoolean(appWidgetKeyPrefix + appWidgetId + "_hasSelectedBorder", hasSelectedBorder)
                putInt(appWidgetKeyPrefix + appWidgetId + "_widgetSize", widgetSize)
                apply()
            }
        }

        /**
         * 保存应用小组件配置
         */
        fun saveAppWidgetConfig(context: Context, appWidgetId: Int, widgetBean: AppWidgetBean) {
            // The _id key is the marker that loadAppWidgetConfig and getWidgetType test, so a bean
            // whose id is -1 would read back as unconfigured.
            val prefs = context.getSharedPreferences(appWidgetPrefsName, Context.MODE_PRIVATE)
            prefs.edit().apply {
                putInt(appWidgetLargeKeyPrefix + appWidgetId + "_id", widgetBean.id)
                putInt(appWidgetLargeKeyPrefix + appWidgetId + "_appType", widgetBean.appType)
                putInt(appWidgetLargeKeyPrefix + appWidgetId + "_widgetSize", widgetBean.widgetSize)
                putInt(appWidgetLargeKeyPrefix + appWidgetId + "_iconRes", widgetBean.iconRes)
                putString(appWidgetLargeKeyPrefix + appWidgetId + "_title", widgetBean.title)
                putInt(appWidgetLargeKeyPrefix + appWidgetId + "_borderColor", widgetBean.borderColor)
                putInt(appWidgetLargeKeyPrefix + appWidgetId + "_borderDrawable", widgetBean.borderDrawable)
                // Packages are joined with commas, for example [a, b] becomes "a,b", and
                // loadAppWidgetConfig splits them back on commas.
                putString(appWidgetLargeKeyPrefix + appWidgetId + "_selectedApps", widgetBean.selectedApps.joinToString(","))
                apply()
            }
        }

        /**
         * 获取小组件类型
         */
        fun getWidgetType(context: Context, appWidgetId: Int): Int {
            // Order matters here. App and panel configs live in other files and have no type key,
            // so they are checked first. Only then is the stored type used, and it defaults to
            // countdown when the key is absent.
            if (loadAppWidgetConfig(context, appWidgetId) != null) return widgetTypeApp
            if (hasQuickPanelConfig(context, appWidgetId)) return widgetTypeQuickPanel
            val prefs = context.getSharedPreferences(countdownPrefsName, Context.MODE_PRIVATE)
            return prefs.getInt(appWidgetKeyPrefix + appWidgetId + "_widgetType", widgetTypeCountdown)
        }

        /**
         * 读取倒计时小组件配置
         */
        fun loadCountdownConfig(context: Context, appWidgetId: Int): CountdownWidgetConfig {
            // Missing keys take defaults: empty dates, opaque black text, border 0 (no border
            // drawable), alpha 255, no image and size 2.
            val prefs = context.getSharedPreferences(countdownPrefsName, Context.MODE_PRIVATE)
            return CountdownWidgetConfig(
                date = prefs.getString(appWidgetKeyPrefix + appWidgetId + "_date", "") ?: "",
                date2 = prefs.getString(appWidgetKeyPrefix + appWidgetId + "_date2", "") ?: "",
                date3 = prefs.getString(appWidgetKeyPrefix + appWidgetId + "_date3", "") ?: "",
                textColor = prefs.getInt(appWidgetKeyPrefix + appWidgetId + "_textColor", 0xFF000000.toInt()),
                borderColor = prefs.getInt(appWidgetKeyPrefix + appWidgetId + "_borderColor", 0),
                alpha = prefs.getInt(appWidgetKeyPrefix + appWidgetId + "_alpha", 255),
                imageUrl = prefs.getString(appWidgetKeyPrefix + appWidgetId + "_imageUrl", null),
                widgetSize = prefs.getInt(appWidgetKeyPrefix + appWidgetId + "_widgetSize", 2)
            )
        }

        /**
         * 读取照片相框小组件配置
         */
        fun loadPhotoFrameConfig(context: Context, appWidgetId: Int): PhotoFrameWidgetConfig {
            // Default frame drawable is photo_wall_frame2, and the default border colour is the
            // first case matched in getDownDayBorderDrawable.
            val prefs = context.getSharedPreferences(countdownPrefsName, Context.MODE_PRIVATE)
            return PhotoFrameWidgetConfig(
                photoUri = prefs.getString(appWidgetKeyPrefix + appWidgetId + "_photoUri", "") ?: "",
                frameImageRes = prefs.getInt(appWidgetKeyPrefix + appWidgetId + "_frameImageRes", R.mipmap.photo_wall_frame2),
                borderColor = prefs.getInt(appWidgetKeyPrefix + appWidgetId + "_borderColor", 0xFF00BCD4.toInt()),
                hasSelectedBorder = prefs.getBoolean(appWidgetKeyPrefix + appWidgetId + "_hasSelectedBorder", false)
            )
        }

        /**
         * 安排一分钟后的闹钟更新
         */
        fun scheduleAlarm(context: Context) {
            // Arms one one-shot broadcast 60 000 ms ahead, and the onReceive handler arms the
            // next, which makes a per-minute chain. The same intent and request code yield the
            // same PendingIntent, so a new set replaces any alarm already armed with it rather
            // than adding another.
            try {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val intent = Intent(context, CountdownWidgetProviderLarge::class.java).apply {
                    action = actionCountdownAlarmUpdate
                }

                val pendingFlags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                val pendingIntent = PendingIntent.getBroadcast(context, alarmRequestCode, intent, pendingFlags)
                // RTC, not RTC_WAKEUP: a sleeping device is not woken, and the alarm is delivered
                // once the device wakes.
                val triggerAtMillis = System.currentTimeMillis() + 60000

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // From API 31, exact alarms depend on canScheduleExactAlarms. Without it, the
                    // inexact setAndAllowWhileIdle lets the system move the firing time.
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.RTC,
                            triggerAtMillis,
                            pendingIntent
                        )
                    } else {
                        alarmManager.setAndAllowWhileIdle(
                            AlarmManager.RTC,
                            triggerAtMillis,
                            pendingIntent
                        )
                    }
                } else {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC,
                        triggerAtMillis,
                        pendingIntent
                    )
                }
            } catch (e: Exception) {
                // Failures are only logged, so a throw here leaves no alarm armed and the chain
                // stays stopped until onUpdate, onEnabled or refreshAll arms it again.
                e.printStackTrace()
            }
        }

        /**
         * 取消闹钟更新
         */
        fun cancelAlarm(context: Context) {
            // Must build the same action, target class and request code as scheduleAlarm, or
            // cancel would not match the armed alarm; errors are swallowed silently.
            try {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val intent = Intent(context, CountdownWidgetProviderLarge::class.java).apply {
                    action = actionCountdownAlarmUpdate
                }
                val pendingFlags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                val pendingIntent = PendingIntent.getBroadcast(context, alarmRequestCode, intent, pendingFlags)
                alarmManager.cancel(pendingIntent)
            } catch (e: Exception) {
            }
        }

        /**
         * 保存快捷面板小组件配置
         */
        fun saveQuickPanelConfig(context: Context, template: QuickPanelBean) {
            // Keys come from template.id, so the caller must first set the id to the target widget
            // id, as pinQuickPanelWidget does.
            val prefs = context.getSharedPreferences(quickPanelLargeProviderName, Context.MODE_PRIVATE)
            prefs.edit().apply {
                val key = widgetLargeKeyPrefix + template.id
                putInt("${key}_id", template.id)
                putInt("${key}_templateType", template.templateType)
                putInt("${key}_backgroundColor", template.backgroundColor)
                putInt("${key}_textColor", template.textColor)
                putInt("${key}_borderColor", template.borderColor)
                putInt("${key}_alpha", template.alpha)
                apply()
            }
        }

        /**
         * 加载快捷面板配置，未配置时返回默认模板
         */
        fun loadQuickPanelConfig(context: Context, appWidgetId: Int): QuickPanelBean {
            val prefs = context.getSharedPreferences(quickPanelLargeProviderName, Context.MODE_PRIVATE)
            val key = widgetLargeKeyPrefix + appWidgetId
            // -1 is the sentinel for no panel saved under this id.
            val id = prefs.getInt("${key}_id", -1)
            // An unsaved panel renders from QuickPanelBean(appWidgetId, 3) instead of failing.
            if (id == -1) return QuickPanelBean(appWidgetId, 3)

            return QuickPanelBean(
                id = id,
                templateType = prefs.getInt("${key}_templateType", 3),
                backgroundColor = prefs.getInt("${key}_backgroundColor", 0xFF000000.toInt()),
                textColor = prefs.getInt("${key}_textColor", 0xFFFFFFFF.toInt()),
                borderColor = prefs.getInt("${key}_borderColor", 0),
                alpha = prefs.getInt("${key}_alpha", 255)
            )
        }

        /**
         * 快捷面板待添加时，将临时快捷面板配置绑定到新添加的小组件
         */
        fun pinQuickPanelWidget(context: Context, providerClass: Class<out AppWidgetProvider>, pinnedId: Int = 0) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, providerClass)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            if (appWidgetIds.isNotEmpty() && isQuickPanelPending(context)) {
                // Takes the id the launcher filled in, else the newest unconfigured widget, as the
                // newly added widget. It does nothing when the provider has no widgets, no panel is
                // pending (or the mark expired) or every widget is already configured.
                val lastAppWidgetId = pinnedId.takeIf { it != 0 } ?: findUnconfiguredWidgetId(context).takeIf { it != 0 } ?: return
                // Copies the editor's temporary settings and re-keys them to the chosen id. It
                // then clears the pending mark so a later update does not bind a second widget to
                // the same settings.
                val config = readQuickPanelTempConfig(context)
                config.id = lastAppWidgetId
                saveQuickPanelConfig(context, config)
                clearQuickPanelPending(context)
                // Draws at once so the new widget shows the panel without waiting for the minute
                // alarm.
                updateQuickPanelWidget(context, appWidgetManager, lastAppWidgetId)
            }
        }

        /**
         * 加载应用小组件配置，未配置时返回 null
         */
        fun loadAppWidgetConfig(context: Context, appWidgetId: Int): AppWidgetBean? {
            val prefs = context.getSharedPreferences(appWidgetPrefsName, Context.MODE_PRIVATE)
            // -1 marks no app face for this id, which gives null. updateWidget, getWidgetType and
            // findUnconfiguredWidgetId all rely on that null.
            val id = prefs.getInt(appWidgetLargeKeyPrefix + appWidgetId + "_id", -1)
            if (id == -1) return null

            val appsStr = prefs.getString(appWidgetLargeKeyPrefix + appWidgetId + "_selectedApps", "") ?: ""
            // An empty string gives an empty list rather than a list holding one empty name.
            // "a,,b" still yields an empty middle entry, which the slot code replaces with that
            // slot's default package.
            val selectedApps = if (appsStr.isNotEmpty()) {
                appsStr.split(",")
            } else {
                listOf()
            }

            return AppWidgetBean(
                id = id,
                appType = prefs.getInt(appWidgetLargeKeyPrefix + appWidgetId + "_appType", 1),
                widgetSize = prefs.getInt(appWidgetLargeKeyPrefix + appWidgetId + "_widgetSize", 0),
                iconRes = prefs.getInt(appWidgetLargeKeyPrefix + appWidgetId + "_iconRes", 0),
                title = prefs.getString(appWidgetLargeKeyPrefix + appWidgetId + "_title", "") ?: "",
                borderColor = prefs.getInt(appWidgetLargeKeyPrefix + appWidgetId + "_borderColor", 0),
                borderDrawable = prefs.getInt(appWidgetLargeKeyPrefix + appWidgetId + "_borderDrawable", 0),
                selectedApps = selectedApps
            )
        }

        /**
         * 标记快捷面板待添加，两分钟内有效
         */
        fun setQuickPanelPending(context: Context) {
            // Example: if set at time T, isQuickPanelPending returns true until T+120000 and false
            // after that, even if clearQuickPanelPending never runs.
            val prefs = context.getSharedPreferences(countdownPrefsName, Context.MODE_PRIVATE)
            prefs.edit().apply {
                putLong(pendingQuickPanelLargeUntilKey, System.currentTimeMillis() + 120_000)
                apply()
            }
        }
        /**
         * Removes the expiry so the pending state ends at once; pinQuickPanelWidget calls it right
         * after binding a panel.
         */
        fun clearQuickPanelPending(context: Context) {
            val prefs = context.getSharedPreferences(countdownPrefsName, Context.MODE_PRIVATE)
            prefs.edit().apply {
                remove(pendingQuickPanelLargeUntilKey)
                apply()
            }
        }

        /**
         * 快捷面板待添加标记是否仍有效
         */
        private fun isQuickPanelPending(context: Context): Boolean {
            val prefs = context.getSharedPreferences(countdownPrefsName, Context.MODE_PRIVATE)
            // An absent key reads as 0, which is never later than the current time, so no mark
            // means not pending.
            return prefs.getLong(pendingQuickPanelLargeUntilKey, 0L) > System.currentTimeMillis()
        }

        /**
         * Redraws every face, then arms the alarm only if at least one widget of this provider is
         * placed.
         */
        fun refreshAll(context: Context) {
            updateAllWidgets(context)
            rescheduleIfWidgetsExist(context)
        }

        /**
         * 设置图片透明度，失败时改用 setAlpha
         */
        private fun setViewAlpha(views: RemoteViews, viewId: Int, alpha: Int) {
            try {
                views.setInt(viewId, "setImageAlpha", alpha)
            } catch (e: Exception) {
                try {
                    views.setInt(viewId, "setAlpha", alpha)
                } catch (e2: Exception) {
                }
            }
        }

        /**
         * 清除倒计时和照片相框配置，并清除应用小组件配置
         */
        fun clearCountdownConfig(context: Context, appWidgetId: Int) {
            // Clears the countdown and photo-frame keys together, since both faces share this file
            // and its _borderColor and _widgetSize keys. It then clears the app-face keys; the
            // panel keys are left to clearQuickPanelConfig.
            val prefs = context.getSharedPreferences(countdownPrefsName, Context.MODE_PRIVATE)
            prefs.edit().apply {
                remove(appWidgetKeyPrefix + appWidgetId + "_widgetType")
                remove(appWidgetKeyPrefix + appWidgetId + "_date")
                remove(appWidgetKeyPrefix + appWidgetId + "_date2")
                remove(appWidgetKeyPrefix + appWidgetId + "_date3")
                remove(appWidgetKeyPrefix + appWidgetId + "_textColor")
                remove(appWidgetKeyPrefix + appWidgetId + "_borderColor")
                remove(appWidgetKeyPrefix + appWidgetId + "_alpha")
                remove(appWidgetKeyPrefix + appWidgetId + "_imageUrl")
                remove(appWidgetKeyPrefix + appWidgetId + "_widgetSize")
                remove(appWidgetKeyPrefix + appWidgetId + "_photoUri")
                remove(appWidgetKeyPrefix + appWidgetId + "_frameImageRes")
                remove(appWidgetKeyPrefix + appWidgetId + "_hasSelectedBorder")
                apply()
            }
            clearAppWidgetConfig(context, appWidgetId)
        }

        /**
         * Removing _id alone would already make the id read as unconfigured; the other keys are
         * removed so no values stay behind for a reused id.
         */
        fun clearAppWidgetConfig(context: Context, appWidgetId: Int) {
            val prefs = context.getSharedPreferences(appWidgetPrefsName, Context.MODE_PRIVATE)
            prefs.edit().apply {
                remove(appWidgetLargeKeyPrefix + appWidgetId + "_id")
                remove(appWidgetLargeKeyPrefix + appWidgetId + "_appType")
                remove(appWidgetLargeKeyPrefix + appWidgetId + "_widgetSize")
                remove(appWidgetLargeKeyPrefix + appWidgetId + "_iconRes")
                remove(appWidgetLargeKeyPrefix + appWidgetId + "_title")
                remove(appWidgetLargeKeyPrefix + appWidgetId + "_borderColor")
                remove(appWidgetLargeKeyPrefix + appWidgetId + "_borderDrawable")
                remove(appWidgetLargeKeyPrefix + appWidgetId + "_selectedApps")
                apply()
            }
        }

        /**
         * Alias that simply forwards to clearQuickPanelConfig.
         */
        fun deleteQuickPanelConfig(context: Context, appWidgetId: Int) = clearQuickPanelConfig(context, appWidgetId)

        /**
         * 清除快捷面板配置
         */
        fun clearQuickPanelConfig(context: Context, appWidgetId: Int) {
            // Removes every key that saveQuickPanelConfig writes, so hasQuickPanelConfig turns
            // false for this id.
            val prefs = context.getSharedPreferences(quickPanelLargeProviderName, Context.MODE_PRIVATE)
            prefs.edit().apply {
                val key = widgetLargeKeyPrefix + appWidgetId
                remove("${key}_id")
                remove("${key}_templateType")
                remove("${key}_backgroundColor")
                remove("${key}_textColor")
                remove("${key}_borderColor")
                remove("${key}_alpha")
                apply()
            }
        }

        /**
         * 存在小组件时重新安排闹钟
         */
        fun rescheduleIfWidgetsExist(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, CountdownWidgetProviderLarge::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            // With no widgets placed, no alarm is armed, so a stopped chain stays stopped.
            if (appWidgetIds.isNotEmpty()) {
                scheduleAlarm(context)
            }
        }

        /**
         * 更新照片相框小组件
         */
        private fun updatePhotoFrameWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            // When the path is empty, the placeholder is bound instead, since there is no photo to
            // show.
            val config = loadPhotoFrameConfig(context, appWidgetId)
            val photoUri = config.readPhotoUri()

            if (photoUri.isEmpty()) {
                bindDefaultWidget(context, appWidgetManager, appWidgetId)
                return
            }

            // Writes the loaded values back with widgetSize 1, which also resets _widgetType to
            // photo frame for this id before drawing.
            savePhotoFrameConfig(
                context = context,
                appWidgetId = appWidgetId,
                photoUri = config.readPhotoUri(),
                frameImageRes = config.readFrameImageRes(),
                borderColor = config.readBorderColor(),
                hasSelectedBorder = config.readHasSelectedBorder(),
                widgetSize = 1
            )

            try {
                val views = RemoteViews(context.packageName, R.layout.widget_photo_frame_large)

                // The border drawable follows the stored colour only when a border was chosen;
                // otherwise the frame background is set transparent.
                if (config.readHasSelectedBorder()) {
                    val borderDrawable = getDownDayBorderDrawable(config.readBorderColor())
                    views.setInt(R.id.widget_photo_rl_frame_large, "setBackgroundResource", borderDrawable)
                } else {
                    views.setInt(R.id.widget_photo_rl_frame_large, "setBackgroundResource", android.R.color.transparent)
                }

                views.setImageViewResource(R.id.widget_bg_iv_photo_large, config.readFrameImageRes())
                android.util.Log.e("tttt", "Large当前图片路径: ${config.readPhotoUri()}")

                // Tries a decoded bitmap first. If decoding returns null or throws,
                // setImageFromUri gives the view a URI to load instead.
                if (config.readPhotoUri().isNotEmpty()) {
                    try {
                        val bitmap = decodeSampledBitmap(context, config.readPhotoUri())

                        if (bitmap != null) {
                            views.setImageViewBitmap(R.id.widget_people_iv_large, bitmap)
                            android.util.Log.e("tttt", "Large Bitmap加载成功，尺寸: ${bitmap.width}x${bitmap.height}")
                        } else {
                            android.util.Log.e("tttt", "Large Bitmap加载失败，路径: ${config.readPhotoUri()}")
                            setImageFromUri(context, config.readPhotoUri(), views)
                        }
                    } catch (e: Exception) {
                        android.util.Log.e("tttt", "Large Bitmap加载异常: ${e.message}")
                        e.printStackTrace()
                        setImageFromUri(context, config.readPhotoUri(), views)
                    }
                }

                val clickIntent = Intent(context, LauncherActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }

                val piFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                // Request code appWidgetId keeps one PendingIntent per widget, and
                // FLAG_UPDATE_CURRENT refreshes it on each redraw.
                val pendingIntent = PendingIntent.getActivity(context, appWidgetId, clickIntent, piFlags)
                views.setOnClickPendingIntent(R.id.widget_photo_rl_frame_large, pendingIntent)

                appWidgetManager.updateAppWidget(appWidgetId, views)

            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    // On failure, a bare layout is pushed so the widget shows the layout's own
                    // defaults instead of keeping old views; a failure of this push is only
                    // logged.
                    val errorViews = RemoteViews(context.packageName, R.layout.widget_photo_frame_large)
                    appWidgetManager.updateAppWidget(appWidgetId, errorViews)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        /**
         * 获取第一个尺寸为 1 的照片框配置
         */
        private fun findFirstPhotoFrameConfig(context: Context, appWidgetId: Int): PhotoFrameWidgetConfig? {
            val allFrames = PhotoFrameDataManager.getAllFrames(context)
            for (frame in allFrames) {
                if (frame.widgetSize == 1) {
                    return PhotoFrameWidgetConfig(
                        photoUri = frame.photoUri,
                        frameImageRes = frame.frameImageRes,
                        borderColor = frame.borderColor,
                        hasSelectedBorder = frame.hasSelectedBorder
                    )
                }
            }
            return null
        }

        /**
         * 判断是否有快捷面板小组件配置
         */
        fun hasQuickPanelConfig(context: Context, appWidgetId: Int): Boolean {
            // The panel _id key decides this on its own, with the same -1 sentinel that
            // loadQuickPanelConfig uses.
            val prefs = context.getSharedPreferences(quickPanelLargeProviderName, Context.MODE_PRIVATE)
            val key = widgetLargeKeyPrefix + appWidgetId
            return prefs.getInt("${key}_id", -1) != -1
        }

        /**
         * 设置已选应用的打开点击事件及编辑入口
         */
        private fun setAppClicks(
            context: Context,
            bean: AppWidgetBean,
            views: RemoteViews,
            appWidgetId: Int
        ) {
            // Default package for each slot, in the same order as the icons in setAppIcons and
            // setDefaultAppIcons.
            val appIds = arrayOf("com.tencent.mm", "com.sina.weibo", "com.netease.cloudmusic", "com.ss.android.ugc.aweme")
            val ivIds = arrayOf(R.id.widget_cv_large_app1, R.id.widget_cv_large_app2, R.id.widget_cv_large_app3, R.id.widget_cv_large_app4)

            for (i in ivIds.indices) {
                // Slot i uses the i-th selected package when there is one (and it is not empty, as
                // setAppIcons reads it), otherwise the fixed default package for that slot.
                val packageName = if (bean.selectedApps.isNotEmpty() && i < bean.selectedApps.size) {
                    bean.selectedApps[i].ifEmpty { appIds[i] }
                } else {
                    appIds[i]
                }
                try {
                    val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
                    // A package with no launch intent (for example, one not installed) gets no
                    // click handler for its slot.
                    if (launchIntent != null) {
                        // The tap goes to AppWidgetLargeClickReceiver, which starts the app.
                        val clickIntent = Intent(context, AppWidgetLargeClickReceiver::class.java)
                            .setAction(actionLaunchApp).putExtra(packageNameExtra, packageName)
                        val pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                        // Request code appWidgetId * 10 + i gives each slot its own PendingIntent;
                        // widget 7 uses 70 to 73. If all four shared one code, they would share
                        // one PendingIntent, because extras are ignored when matching, and
                        // FLAG_UPDATE_CURRENT would make every slot start the last package.
                        val pendingIntent = PendingIntent.getBroadcast(context, appWidgetId * 10 + i, clickIntent, pendingFlags)
                        views.setOnClickPendingIntent(ivIds[i], pendingIntent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Tapping the container opens the editor with this widget's stored type, size and id.
            val editIntent = Intent(context, AppWidgetEditActivity::class.java).apply {
                putExtra("extra_app_type", bean.appType)
                putExtra("extra_widget_size", bean.widgetSize)
                putExtra("extra_widget_id", bean.id)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            val containerPendingFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            val containerPendingIntent = PendingIntent.getActivity(context, appWidgetId, editIntent, containerPendingFlags)
            views.setOnClickPendingIntent(R.id.widget_ll_large_container, containerPendingIntent)
        }

        /**
         * 更新应用小组件
         */
        fun updateAppWidgetPanel(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            // Through updateWidget this runs only when a bean exists. A null bean, possible on a
            // direct call, falls back to the default icons and click targets.
            val bean = loadAppWidgetConfig(context, appWidgetId)
            try {
                val views = RemoteViews(context.packageName, R.layout.widget_app_large)
                if (bean != null) {
                    // borderDrawable 0 leaves the layout's own background in place.
                    if (bean.borderDrawable != 0) views.setInt(R.id.widget_ll_large_container, "setBackgroundResource", bean.borderDrawable)
                    setAppIcons(views, bean)
                    setAppClicks(context, bean, views, appWidgetId)
                } else {
                    setDefaultAppIcons(views)
                    setAppLaunchClicks(context, views, appWidgetId)
                }
                appWidgetManager.updateAppWidget(appWidgetId, views)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 更新快捷面板小组件
         */
        fun updateQuickPanelWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            val config = loadQuickPanelConfig(context, appWidgetId)
            val views = RemoteViews(context.packageName, R.layout.widget_quick_panel_large)

            val battery = getBatteryPercentage(context)
            val isWifi = isWifiConnected(context)
            val isMobile = isMobileDataConnected(context)

            // Time, date, battery and network state are taken once at render time; the minute
            // alarm keeps them current.
            val calendar = Calendar.getInstance()
            val timeFormat = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
            val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
            val timeStr = timeFormat.format(calendar.time)
            val weekday = getChineseWeekday(calendar.get(Calendar.DAY_OF_WEEK))
            val dateStr = "${weekday} ${dateFormat.format(calendar.time)}"

            val wifiStatus = if (isWifi) "开启" else "关闭"
            val mobileStatus = if (isMobile) "开启" else "关闭"
            
            // 应用透明度到颜色
            val alpha = config.alpha
            // Replaces the colour's alpha byte with config.alpha: textColor 0xFFFFFFFF with alpha
            // 128 gives 0x80FFFFFF, and only alpha's low 8 bits survive the shift. From API 31 the
            // panel's setAlpha also applies, so the same 128 leaves the text at about a quarter of
            // full opacity (0.5 × 0.5).
            val textColorWithAlpha = (config.textColor and 0x00FFFFFF) or (alpha shl 24)

            // 设置背景：根据backgroundColor获取背景资源
            val bgRes = getBackgroundRes(config.backgroundColor)
            // Only the six exact colours in getBackgroundRes get a drawable. Any other colour,
            // such as 0xFF123456, is painted flat with setBackgroundColor.
            if (bgRes != 0) {
                views.setInt(R.id.rl_widget_panel, "setBackgroundResource", bgRes)
            } else {
                // 回退到背景颜色
                views.setInt(R.id.rl_widget_panel, "setBackgroundColor", config.backgroundColor)
            }
            // 应用整体透明度（setAlpha 在 API 31 以前的桌面上不能经 RemoteViews 调用）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) views.setFloat(R.id.rl_widget_panel, "setAlpha", config.alpha / 255f)

            // 设置边框
            val borderRes = getBorderRes(config.borderColor)
            // An unmatched border colour sets the frame background to colour 0, which is fully
            // transparent, so no border is drawn.
            if (borderRes != 0) {
                views.setInt(R.id.panel_rl_frame_large, "setBackgroundResource", borderRes)
            } else {
                views.setInt(R.id.panel_rl_frame_large, "setBackgroundColor", 0)
            }

            views.setTextViewText(R.id.tv_widget_time, timeStr)
            views.setTextViewText(R.id.tv_widget_date, dateStr)
            views.setTextViewText(R.id.tv_widget_battery, "${battery}%")
            views.setTextViewText(R.id.tv_widget_wifi_state, wifiStatus)
            views.setTextViewText(R.id.tv_widget_mobile_state, mobileStatus)

            // Each icon pair switches on the same booleans as the text labels, so icon and label
            // always agree.
            views.setImageViewResource(R.id.iv_widget_wifi, if (isWifi) R.mipmap.yj else R.mipmap.yi)
            views.setImageViewResource(R.id.iv_widget_mobile, if (isMobile) R.mipmap.vj else R.mipmap.vl)

            // 设置文字颜色（带透明度）
            views.setTextColor(R.id.tv_widget_time, textColorWithAlpha)
            views.setTextColor(R.id.tv_widget_date, textColorWithAlpha)
            views.setTextColor(R.id.tv_widget_battery, textColorWithAlpha)
            views.setTextColor(R.id.tv_widget_wifi_state, textColorWithAlpha)
            views.setTextColor(R.id.tv_widget_mobile_state, textColorWithAlpha)

            val clickIntent = Intent(context, LauncherActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            val pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            // The request code is the widget id, so each panel keeps a distinct PendingIntent,
            // matching the other faces.
            val clickPendingIntent = PendingIntent.getActivity(context, appWidgetId, clickIntent, pendingFlags)
            views.setOnClickPendingIntent(R.id.rl_widget_panel, clickPendingIntent)

            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        /**
         * 将星期转换为中文
         */
        private fun getChineseWeekday(dayOfWeek: Int): String {
            // Maps the Calendar constants SUNDAY through SATURDAY. The else branch cannot be
            // reached with values from Calendar.get, but it would return the Monday label.
            return when (dayOfWeek) {
                Calendar.SUNDAY -> "周日"
                Calendar.MONDAY -> "周一"
                Calendar.TUESDAY -> "周二"
                Calendar.WEDNESDAY -> "周三"
                Calendar.THURSDAY -> "周四"
                Calendar.FRIDAY -> "周五"
                Calendar.SATURDAY -> "周六"
                else -> "周一"
            }
        }

        /**
         * 获取电量百分比
         */
        private fun getBatteryPercentage(context: Context): Int {
            // Passing a null receiver only returns the sticky battery intent and registers
            // nothing, so there is nothing to unregister.
            val batteryIntent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            val level = batteryIntent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
            val scale = batteryIntent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
            // Example: level 45 of scale 100 gives 45. Integer division truncates, so level 2 of
            // scale 3 gives 66. A missing intent or extra gives 0.
            return if (level != -1 && scale != -1) {
                (level * 100 / scale)
            } else 0
        }

        /**
         * 获取背景资源ID
         */
        private fun getBackgroundRes(color: Int): Int {
            // Matches on the whole ARGB value only. A colour that differs in any byte, alpha
            // included, returns 0, and the caller then paints the raw colour.
            return when (color) {
                0xFF000000.toInt() -> R.drawable.bg_quick_panel_backgound_black
                0xFFFFFFFF.toInt() -> R.drawable.bg_quick_panel_backgound_white
                0xFFF44336.toInt() -> R.drawable.bg_quick_panel_backgound_red
                0xFF9C27B0.toInt() -> R.drawable.bg_quick_panel_backgound_purple
                0xFF795548.toInt() -> R.drawable.bg_quick_panel_backgound_brown
                0xFF2196F3.toInt() -> R.drawable.bg_quick_panel_backgound_blue
                else -> 0
            }
        }

        /**
         * 获取快捷面板边框资源（根据颜色值）
         */
        private fun getBorderRes(color: Int): Int {
            // Exact ARGB match as in getBackgroundRes; 0, the panel default, and any other colour
            // return 0.
            return when (color) {
                0xFFFFFF00.toInt() -> R.drawable.bg_border_quick_panel_yellow
                0xFF00FFFF.toInt() -> R.drawable.bg_border_quick_panel_cyan
                0xFFFFA500.toInt() -> R.drawable.bg_border_quick_panel_orange
                0xFF9C27B0.toInt() -> R.drawable.bg_border_quick_panel_purple
                0xFFFFC0CB.toInt() -> R.drawable.bg_border_quick_panel_pink
                else -> 0
            }
        }

        /**
         * 当前网络是否为 WiFi
         */
        private fun isWifiConnected(context: Context): Boolean {
            // activeNetworkInfo is null when there is no network, so both checks return false
            // then. Only one active network type is read, so Wi-Fi and mobile are never reported
            // on at the same time.
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI
        }

        /**
         * 当前网络是否为移动数据
         */
        private fun isMobileDataConnected(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_MOBILE
        }

        /**
         * 读取快捷面板临时配置
         */
        private fun readQuickPanelTempConfig(context: Context): QuickPanelBean {
            // id starts as 0, and pinQuickPanelWidget overwrites it before saving. The other
            // defaults match those in loadQuickPanelConfig.
            val prefs = context.getSharedPreferences(quickPanelTempPrefsName, Context.MODE_PRIVATE)
            return QuickPanelBean(
                id = 0,
                templateType = prefs.getInt("template_type", 3),
                backgroundColor = prefs.getInt("background_color", 0xFF000000.toInt()),
                textColor = prefs.getInt("text_color", 0xFFFFFFFF.toInt()),
                borderColor = prefs.getInt("border_color", 0),
                alpha = prefs.getInt("alpha", 255)
            )
        }

        /**
         * 从后往前查找未配置的小组件ID，找不到时返回 0
         */
        private fun findUnconfiguredWidgetId(context: Context): Int {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, CountdownWidgetProviderLarge::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

            // Scans from the last id in the array backwards and takes the first id that has none
            // of the four markers updateWidget checks. The 0 returned for none equals
            // AppWidgetManager.INVALID_APPWIDGET_ID, so the pin handlers treat it as having no
            // target.
            return appWidgetIds.reversed().firstOrNull { appWidgetId ->
                loadAppWidgetConfig(context, appWidgetId) == null &&
                loadPhotoFrameConfig(context, appWidgetId).readPhotoUri().isEmpty() &&
                loadCountdownConfig(context, appWidgetId).date.isEmpty() &&
                !hasQuickPanelConfig(context, appWidgetId)
            } ?: 0
        }

        /**
         * 按采样率解码图片文件，文件不存在或失败时返回 null
         */
        private fun decodeSampledBitmap(context: Context, photoUri: String): Bitmap? {
            try {
                // The stored value is used as a plain file path. A content: or file: string fails
                // the exists check, returns null and sends the caller to setImageFromUri.
                val file = java.io.File(photoUri)
                if (!file.exists()) {
                    android.util.Log.e("tttt", "Large文件不存在: $photoUri")
                    return null
                }

                // The first pass reads only the image size, so no pixels are allocated.
                val options = android.graphics.BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                android.graphics.BitmapFactory.decodeFile(file.absolutePath, options)

                val maxWidth = 1000
                val maxHeight = 600
                var sampleSize = 1

                // Doubles the sample size until both sides fit within 1000×600. A 4000×3000 image
                // goes 1, 2, 4, 8 and decodes at 500×375. If the bounds pass failed, outWidth and
                // outHeight are -1, the loop is skipped and the size stays 1.
                while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
                    sampleSize *= 2
                }

                options.apply {
                    inJustDecodeBounds = false
                    inSampleSize = sampleSize
                    inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888
                }

                // The second pass decodes the pixels at the chosen size, or returns null if the
                // file cannot be decoded.
                return android.graphics.BitmapFactory.decodeFile(file.absolutePath, options)
            } catch (e: Exception) {
                android.util.Log.e("tttt", "Large decodeFile失败: ${e.message}")
                return null
            }
        }

        /**
         * 通过 URI 字符串加载图片
         */
        private fun setImageFromUri(context: Context, photoUri: String, views: RemoteViews) {
            try {
                // Uri.parse of a file: string or of a bare path both give a usable path. If that
                // file exists it is wrapped in a content URI; otherwise the parsed URI is passed
                // on unchanged.
                val uri = Uri.parse(photoUri)
                val path = uri.path
                if (path != null && path.isNotEmpty()) {
                    val file = java.io.File(path)
                    if (file.exists()) {
                        // The authority is packageName plus fileProviderSuffix and must match a
                        // declared FileProvider, or getUriForFile throws and the catch only logs.
                        val fileUri = FileProvider.getUriForFile(
                            context,
                            context.packageName + fileProviderSuffix,
                            file
                        )
                        // The launcher hosts the widget and reads the image, so it gets the grant.
                        val host = context.packageManager.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
                        // Grants read access to the home-screen package, or to this app's own
                        // package when no home activity resolves.
                        context.grantUriPermission(
                            host?.activityInfo?.packageName ?: context.packageName,
                            fileUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                        views.setImageViewUri(R.id.widget_people_iv_large, fileUri)
                        android.util.Log.e("tttt", "Large FileProvider URI: $fileUri")
                        return
                    }
                }
                views.setImageViewUri(R.id.widget_people_iv_large, uri)
                android.util.Log.e("tttt", "Large直接设置URI: $uri")
            } catch (e: Exception) {
                android.util.Log.e("tttt", "Large URI方式也失败: ${e.message}")
                e.printStackTrace()
            }
        }

        /**
         * 设置默认应用图标
         */
        private fun setDefaultAppIcons(views: RemoteViews) {
            // Icons are listed in slot order, matching the default packages in setAppLaunchClicks.
            val defaultIcons = arrayOf(R.mipmap.zj_wx_long, R.mipmap.zj_wb_long, R.mipmap.zj_wyy_long, R.mipmap.zj_dy_long)
            val ivIds = arrayOf(R.id.widget_iv_large_app1, R.id.widget_iv_large_app2, R.id.widget_iv_large_app3, R.id.widget_iv_large_app4)
            for (i in ivIds.indices) views.setImageViewResource(ivIds[i], defaultIcons[i])
        }

        /**
         * 绑定默认样式小组件，点击进入组件选择
         */
        private fun bindDefaultWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            // Passes size 2 and the widget id so the picker can configure this same widget; the
            // request code keeps one PendingIntent per widget.
            val views = RemoteViews(context.packageName, R.layout.widget_default_style_large)
            val intent = Intent(context, WidgetComponentSelectActivity::class.java).apply {
                putExtra("extra_widget_size", 2)
                putExtra("extra_appwidget_id", appWidgetId)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            val piFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            val pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, piFlags)
            views.setOnClickPendingIntent(R.id.rl_widget_default_style, pendingIntent)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        /**
         * 根据颜色获取倒数日边框资源
         */
        private fun getDownDayBorderDrawable(borderColor: Int): Int = when (borderColor) {
            // Exact colour match; any other value, including 0, gets the plain bg_border_downday
            // drawable.
            0xFF00BCD4.toInt() -> R.drawable.bg_border_downday_cyan
            0xFFFFEB3B.toInt() -> R.drawable.bg_border_downday_yellow
            0xFF9C27B0.toInt() -> R.drawable.bg_border_downday_purple
            0xFFFF9800.toInt() -> R.drawable.bg_border_downday_orange
            0xFFE91E63.toInt() -> R.drawable.bg_border_downday_pink
            else -> R.drawable.bg_border_downday
        }

        /**
         * 根据包名获取应用图标
         */
        private fun getAppIconRes(packageName: String): Int = when {
            // Uses contains, so any package name that includes one of these strings gets its icon;
            // all others get the generic icon.
            packageName.contains("com.tencent.mm") -> R.mipmap.zj_wx_long
            packageName.contains("com.sina.weibo") -> R.mipmap.zj_wb_long
            packageName.contains("com.netease.cloudmusic") -> R.mipmap.zj_wyy_long
            packageName.contains("com.ss.android.ugc.aweme") -> R.mipmap.zj_dy_long
            else -> R.mipmap.zj_other_application
        }

        /**
         * 设置默认应用的打开点击事件及编辑入口
         */
        private fun setAppLaunchClicks(context: Context, views: RemoteViews, appWidgetId: Int) {
            // Same slot layout and request codes as setAppClicks, but always with the default
            // packages.
            val defaultApps = arrayOf("com.tencent.mm", "com.sina.weibo", "com.netease.cloudmusic", "com.ss.android.ugc.aweme")
            val rlIds = arrayOf(R.id.widget_cv_large_app1, R.id.widget_cv_large_app2, R.id.widget_cv_large_app3, R.id.widget_cv_large_app4)
            for (i in rlIds.indices) {
                try {
                    val launchIntent = context.packageManager.getLaunchIntentForPackage(defaultApps[i])
                    if (launchIntent != null) {
                        // The tap goes to AppWidgetLargeClickReceiver, which starts the app.
                        val clickIntent = Intent(context, AppWidgetLargeClickReceiver::class.java)
                            .setAction(actionLaunchApp).putExtra(packageNameExtra, defaultApps[i])
                        val pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                        val pendingIntent = PendingIntent.getBroadcast(context, appWidgetId * 10 + i, clickIntent, pendingFlags)
                        views.setOnClickPendingIntent(rlIds[i], pendingIntent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Opens the editor with the fixed type 4 and size 1 and no widget id extra, unlike the
            // intent built in setAppClicks.
            val editIntent = Intent(context, AppWidgetEditActivity::class.java).apply {
                putExtra("extra_app_type", 4)
                putExtra("extra_widget_size", 1)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            val containerPendingFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            val containerPendingIntent = PendingIntent.getActivity(context, appWidgetId, editIntent, containerPendingFlags)
            views.setOnClickPendingIntent(R.id.widget_ll_large_container, containerPendingIntent)
        }

        /**
         * 设置已选应用图标，未选或为空时使用默认应用
         */
        private fun setAppIcons(views: RemoteViews, bean: AppWidgetBean) {
            val iconIds = arrayOf(R.id.widget_iv_large_app1, R.id.widget_iv_large_app2, R.id.widget_iv_large_app3, R.id.widget_iv_large_app4)
            val defaultApps = arrayOf("com.tencent.mm", "com.sina.weibo", "com.netease.cloudmusic", "com.ss.android.ugc.aweme")

            for (i in iconIds.indices) {
                // An empty or missing entry falls back to the slot's default package, the same
                // rule setAppClicks applies to clicks, so each icon matches the app its slot
                // starts.
                val packageName = if (bean.selectedApps.isNotEmpty() && i < bean.selectedApps.size) {
                    if (bean.selectedApps[i].isNotEmpty()) bean.selectedApps[i] else defaultApps[i]
                } else defaultApps[i]
                android.util.Log.e("tttt", "Large packageName:$packageName")
                views.setImageViewResource(iconIds[i], getAppIconRes(packageName))
            }
        }

        /**
         * 更新倒计时小组件
         */
        private fun updateCountdownWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            val config = loadCountdownConfig(context, appWidgetId)
            try {
                val views = RemoteViews(context.packageName, R.layout.widget_countdown_large)

                // Border 0 keeps the layout's own background. Other colours go through
                // getDownDayBorderDrawable, which sends unknown ones to the plain border.
                if (config.borderColor != 0) {
                    views.setInt(R.id.rl_widget_countdown, "setBackgroundResource", getDownDayBorderDrawable(config.borderColor))
                }

                val alphaFloat = config.alpha / 255f
                // Below API 31 the alpha setting is not applied to this face at all.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) views.setFloat(R.id.rl_widget_countdown, "setAlpha", alphaFloat)

                views.setTextColor(R.id.date1, config.textColor)
                views.setTextColor(R.id.tv_days1, config.textColor)
                views.setTextColor(R.id.date2, config.textColor)
                views.setTextColor(R.id.tv_days2, config.textColor)
                views.setTextColor(R.id.date3, config.textColor)
                views.setTextColor(R.id.tv_days3, config.textColor)

                // Dashes become dots, so a yyyy-MM-dd date is shown as yyyy.MM.dd; an empty date
                // shows a fixed placeholder text instead.
                views.setTextViewText(R.id.date1, if (config.date.isNotEmpty()) config.date.replace("-", ".") else "2026.05.25")
                views.setTextViewText(R.id.date2, if (config.date2.isNotEmpty()) config.date2.replace("-", ".") else "2026.05.25")
                views.setTextViewText(R.id.date3, if (config.date3.isNotEmpty()) config.date3.replace("-", ".") else "2026.05.25")

                // An empty date shows 0 days; a date that cannot be parsed also gives 0, through
                // the catch in daysUntil.
                val days1 = if (config.date.isNotEmpty()) daysUntil(config.date) else 0
                val days2 = if (config.date2.isNotEmpty()) daysUntil(config.date2) else 0
                val days3 = if (config.date3.isNotEmpty()) daysUntil(config.date3) else 0

                views.setTextViewText(R.id.tv_days1, days1.toString())
                views.setTextViewText(R.id.tv_days2, days2.toString())
                views.setTextViewText(R.id.tv_days3, days3.toString())

                val clickIntent = Intent(context, LauncherActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                val pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                val clickPendingIntent = PendingIntent.getActivity(context, appWidgetId, clickIntent, pendingFlags)
                views.setOnClickPendingIntent(R.id.rl_widget_countdown, clickPendingIntent)

                appWidgetManager.updateAppWidget(appWidgetId, views)
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    val errorViews = RemoteViews(context.packageName, R.layout.widget_countdown_large)
                    appWidgetManager.updateAppWidget(appWidgetId, errorViews)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        /**
         * 计算今天到目标日期的天数，解析失败返回 0
         */
        private fun daysUntil(dateText: String): Int {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // Text that does not begin with a yyyy-MM-dd date makes parse throw, so the result is
            // 0.
            return try {
                val targetDate = format.parse(dateText)
                // Both ends are truncated to local midnight, so the time of day does not change
                // the count. A target nine days ahead gives 9, today gives 0 and past dates give
                // negative counts. Rounding counts a daylight-saving day of 23 or 25 hours as one.
                val today = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                val target = Calendar.getInstance().apply {
                    time = targetDate
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                Math.round((target.timeInMillis - today.timeInMillis) / (1000.0 * 60 * 60 * 24)).toInt()
            } catch (e: Exception) {
                0
            }
        }
    }

    /**
     * Values returned by loadCountdownConfig. date, date2 and date3 are expected in yyyy-MM-dd
     * form or left empty, and an empty value means that slot is unset.
     */
    data class CountdownWidgetConfig(
        val date: String,
        val date2: String = "",
        val date3: String = "",
        val textColor: Int,
        val borderColor: Int,
        val alpha: Int,
        val imageUrl: String?,
        val widgetSize: Int = 2
    )

    // ========== 回调方法 ==========
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        /**
         * Re-renders each id passed in, then arms the minute alarm again, replacing any alarm
         * still pending.
         */
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
        scheduleAlarm(context)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // A panel clears only its panel keys; every other face clears the countdown, photo and
            // app keys through clearCountdownConfig.
            when (getWidgetType(context, appWidgetId)) {
                widgetTypeQuickPanel -> clearQuickPanelConfig(context, appWidgetId)
                else -> clearCountdownConfig(context, appWidgetId)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super first sends the standard widget broadcasts to onUpdate, onDeleted, onEnabled and
        // onDisabled; after that, only the custom actions below are matched.
        super.onReceive(context, intent)

        when (intent.action) {
            actionWidgetPinnedLarge -> {
                pinQuickPanelWidget(context, CountdownWidgetProviderLarge::class.java, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
            }
            actionPinAppWidgetLarge -> {
                // Uses the id from the intent, or else the newest unconfigured widget. The pending
                // config is applied only when its widgetSize is 1; any other size is not saved
                // here.
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                val targetId = if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) appWidgetId
                               else findUnconfiguredWidgetId(context)
                val config = AppWidgetEditActivity.takePending()
                if (targetId != AppWidgetManager.INVALID_APPWIDGET_ID && config != null && config.widgetSize == 1) {
                    val widgetManager = AppWidgetManager.getInstance(context)
                    saveAppWidgetConfig(context, targetId, config)
                    updateAppWidgetPanel(context, widgetManager, targetId)
                }
            }
            actionPinCountdownWidgetLarge -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                val targetId = if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) appWidgetId
                               else findUnconfiguredWidgetId(context)
                // A pending countdown config is saved whatever its size, then drawn through
                // updateWidget so the type check runs as usual.
                val pendingConfig = CountdownLargeEditActivity.loadPendingConfig(context)
                if (targetId != AppWidgetManager.INVALID_APPWIDGET_ID && pendingConfig != null) {
                    val widgetManager = AppWidgetManager.getInstance(context)
                    saveCountdownConfig(
                        context, targetId,
                        pendingConfig.date, pendingConfig.date2, pendingConfig.date3,
                        pendingConfig.textColor, pendingConfig.borderColor,
                        pendingConfig.alpha, pendingConfig.imageUrl, pendingConfig.widgetSize
                    )
                    updateWidget(context, widgetManager, targetId)
                }
            }
            actionPinPhotoFrameWidgetLarge -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                val targetId = if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) appWidgetId
                               else findUnconfiguredWidgetId(context)
                val pendingConfig = PhotoFrameEditActivity.loadPendingConfig()
                // Accepts any size of 1 or more, although updatePhotoFrameWidget then writes the
                // size back as 1.
                if (targetId != AppWidgetManager.INVALID_APPWIDGET_ID && pendingConfig != null && pendingConfig.widgetSize >= 1) {
                    val widgetManager = AppWidgetManager.getInstance(context)
                    savePhotoFrameConfig(
                        context, targetId, pendingConfig.photoUri, pendingConfig.frameImageRes,
                        pendingConfig.borderColor, pendingConfig.hasSelectedBorder, pendingConfig.widgetSize
                    )
                    updatePhotoFrameWidget(context, widgetManager, targetId)
                }
            }
            actionCountdownAlarmUpdate -> {
                try {
                    // Cancelling before scheduling does no harm, since scheduleAlarm would replace
                    // the same PendingIntent anyway; if it throws, the chain stops.
                    updateAllWidgets(context)
                    cancelAlarm(context)
                    scheduleAlarm(context)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Runs when the first widget of this provider is placed, starting the minute chain.
        scheduleAlarm(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // Runs when the last widget of this provider is removed, so no further redraws are
        // scheduled.
        cancelAlarm(context)
    }

}
