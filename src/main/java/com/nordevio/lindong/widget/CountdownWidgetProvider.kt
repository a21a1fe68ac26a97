/*
 * Runs one home-screen widget provider that shows each placed widget in one of four forms: a
 * picker placeholder for ids with no config, a small app shortcut, a quick panel of live device
 * status, or a day countdown. Settings for each widget id live in three SharedPreferences files,
 * keyed by id. updateCountdownWidget decides which form to show by checking those stores, so every
 * refresh path goes through it. Edit screens first leave a pending config, then send one of the
 * pin broadcasts; onReceive saves that config under the launcher's id, or under the last unbound
 * id, and redraws it. A one-shot alarm one minute out refreshes every widget and then arms the
 * next one, forming a chain that lasts while widgets exist.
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
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.RemoteViews
import com.nordevio.lindong.R
import com.nordevio.lindong.bean.AppWidgetBean
import com.nordevio.lindong.bean.QuickPanelBean
import com.nordevio.lindong.ui.activity.AppWidgetEditActivity
import com.nordevio.lindong.ui.activity.CountdownEditActivity
import com.nordevio.lindong.ui.activity.LauncherActivity
import com.nordevio.lindong.ui.activity.WidgetComponentSelectActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * All logic sits in the companion object, so edit screens and other code can save, load and render
 * widget state without an instance. The overrides at the end only forward system callbacks to it.
 */
class CountdownWidgetProvider : AppWidgetProvider() {

    /**
     * Countdown settings for one widget id, as loadCountdownConfig returns them; an empty date
     * marks an id with no countdown. updateCountdownWidget reads only date, textColor,
     * borderColor, alpha and isSecondLayout; date2, date3, imageUrl and widgetSize are only stored
     * and read back.
     */
    data class CountdownWidgetConfig(
        val date: String,
        val date2: String = "",
        val date3: String = "",
        val textColor: Int,
        val borderColor: Int,
        val alpha: Int,
        val imageUrl: String?,
        val widgetSize: Int = 1,
        val isSecondLayout: Boolean = false
    )

    companion object {
        /**
         * scheduleAlarm and cancelAlarm share this request code, with the same action and target,
         * so both resolve to the same PendingIntent; that is what lets cancel find the scheduled
         * alarm.
         */
        private const val ALARM_REQUEST_CODE = 1001

        // 快捷面板 SP（复用 QuickPanelWidgetProvider 的存储）
        private const val QUICK_PANEL_PROVIDER_PREFS = "com.nordevio.lindong.widget.QuickPanelWidgetProvider"
        /**
         * Quick panel keys take the form widget_<id>_<field>, for example widget_42_alpha, in the
         * prefs file named above.
         */
        private const val QUICK_PANEL_KEY_PREFIX = "widget_"

        /**
         * widgetKind returns these values. KIND_NONE covers both countdown widgets and ids with
         * nothing stored, so callers that must tell them apart check the countdown date
         * themselves.
         */
        const val KIND_NONE = 0
        const val KIND_APP = 1
        const val KIND_QUICK_PANEL = 2

        // 公共 SP，同时用于标记“用户刚触发添加快捷面板”
        private const val COUNTDOWN_PREFS_NAME = "CountdownWidgetPrefs"
        /**
         * Holds an epoch-millisecond deadline, not a boolean. savePendingQuickPanel writes now
         * plus two minutes, and isQuickPanelPending compares it with the clock, so a request that
         * is never used expires by itself.
         */
        private const val PREF_PENDING_QUICK_PANEL_UNTIL = "pending_quick_panel_until"

        /**
         * onReceive maps this action to pinQuickPanelWidget and passes the launcher's id from
         * EXTRA_APPWIDGET_ID, or 0 when the extra is missing.
         */
        private const val ACTION_WIDGET_PINNED = "com.nordevio.lindong.ACTION_WIDGET_PINNED"

        // 快捷面板临时配置
        private const val QUICK_PANEL_TEMP_PREFS = "quick_panel_temp_config"

        // 固定小组件相关 action
        const val ACTION_PIN_COUNTDOWN_WIDGET_SMALL = "com.nordevio.lindong.ACTION_PIN_COUNTDOWN_WIDGET_SMALL"
        /**
         * onReceive handles this action by saving the pending small app bean under the launcher's
         * id, or under the last unbound id, and drawing it.
         */
        const val ACTION_PIN_APP_WIDGET_SMALL = "com.nordevio.lindong.ACTION_PIN_APP_WIDGET_SMALL"
        /**
         * Action on the broadcast sent to AppWidgetClickReceiver when a configured app widget is
         * tapped; the package travels under PACKAGE_NAME_SMALL.
         */
        const val ACTION_LAUNCH_APP_SMALL = "com.nordevio.lindong.ACTION_LAUNCH_APP_SMALL"

        /**
         * Countdown keys take the form appwidget_<id>_<field>, in the same CountdownWidgetPrefs
         * file that holds the quick panel deadline.
         */
        private const val COUNTDOWN_WIDGET_KEY_PREFIX = "appwidget_"
        /**
         * Action of the self-renewing refresh alarm. The alarm intent names this provider class
         * explicitly, so onReceive gets it without an intent filter match.
         */
        private const val ACTION_COUNTDOWN_ALARM_UPDATE = "com.nordevio.lindong.COUNTDOWN_ALARM_UPDATE"

        /**
         * App shortcut settings file. A stored _id other than -1 under APP_WIDGET_KEY_PREFIX is
         * what marks an id as an app widget.
         */
        private const val APP_WIDGET_PREFS_NAME = "AppWidgetPrefs"
        private const val APP_WIDGET_KEY_PREFIX = "app_widget_"

        /**
         * Extra key for the package name that bindAppClick puts on the launch broadcast.
         */
        const val PACKAGE_NAME_SMALL = "package_name_small"

        /**
         * Redraws every id bound to this provider, whatever its kind, because
         * updateCountdownWidget chooses the form per id. With no widgets placed it returns before
         * notifying the manager. The data-changed notice for android.R.id.content goes out once
         * for all ids, before the per-id redraws.
         */
        fun refreshCountdownWidgets(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, CountdownWidgetProvider::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            if (appWidgetIds.isEmpty()) return
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, android.R.id.content)
            for (appWidgetId in appWidgetIds) {
                updateCountdownWidget(context, appWidgetManager, appWidgetId)
            }
        }

        /**
         * Redraws first and then arms the minute alarm only if some widget exists, so calling it
         * with none placed adds no alarm.
         */
        fun refreshAll(context: Context) {
            refreshCountdownWidgets(context)
            scheduleAlarmIfWidgets(context)
        }

        // ==================== 添加快捷面板 ====================

        // Names the callers use (the large provider's names) for the members below.
        fun saveQuickPanelConfig(context: Context, template: QuickPanelBean) = saveQuickPanelTemplate(context, template)
        fun loadQuickPanelConfig(context: Context, widgetId: Int) = loadQuickPanelTemplate(context, widgetId)
        fun deleteQuickPanelConfig(context: Context, widgetId: Int) = removeQuickPanelTemplate(context, widgetId)
        fun setQuickPanelPending(context: Context) = savePendingQuickPanel(context)
        fun saveAppWidgetConfig(context: Context, appWidgetId: Int, widgetBean: AppWidgetBean) = saveAppWidgetBean(context, appWidgetId, widgetBean)
        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) = updateCountdownWidget(context, appWidgetManager, appWidgetId)
        /**
         * Also drops the app bean for the id, because removeCountdownWidget clears both stores.
         */
        fun clearCountdownConfig(context: Context, appWidgetId: Int) = removeCountdownWidget(context, appWidgetId)
        /**
         * Passes every field through unchanged; isSecondLayout defaults to false, as in
         * saveCountdownWidget.
         */
        fun saveCountdownConfig(
            context: Context, appWidgetId: Int, date: String, date2: String, date3: String, textColor: Int, borderColor: Int,
            alpha: Int, imageUrl: String?, widgetSize: Int, isSecondLayout: Boolean = false
        ) = saveCountdownWidget(context, appWidgetId, date, date2, date3, textColor, borderColor, alpha, imageUrl, widgetSize, isSecondLayout)

        /**
         * Opens a window of 2 * 60 * 1000 = 120000 ms from now. A pin broadcast that arrives
         * inside it binds the temp template. Calling again restarts the window from the new time
         * instead of extending it.
         */
        fun savePendingQuickPanel(context: Context) {
            val prefs = context.getSharedPreferences(COUNTDOWN_PREFS_NAME, Context.MODE_PRIVATE)
            prefs.edit().putLong(PREF_PENDING_QUICK_PANEL_UNTIL, System.currentTimeMillis() + 2 * 60 * 1000L).apply()
        }

        /**
         * A missing key reads as 0, which is never in the future, so no stored deadline means
         * nothing is pending.
         */
        private fun isQuickPanelPending(context: Context): Boolean {
            val prefs = context.getSharedPreferences(COUNTDOWN_PREFS_NAME, Context.MODE_PRIVATE)
            val until = prefs.getLong(PREF_PENDING_QUICK_PANEL_UNTIL, 0L)
            return until > System.currentTimeMillis()
        }

        /**
         * Called once a template has been bound, so a second widget pinned within the same two
         * minutes is not also made into a quick panel.
         */
        fun clearPendingQuickPanel(context: Context) {
            val prefs = context.getSharedPreferences(COUNTDOWN_PREFS_NAME, Context.MODE_PRIVATE)
            prefs.edit().remove(PREF_PENDING_QUICK_PANEL_UNTIL).apply()
        }

        /**
         * Builds a bean from the edit screen's temp prefs with id 0, and the caller must set the
         * id, because saveQuickPanelTemplate keys by the bean's id. Missing keys fall back to
         * template 1, opaque black background, white text, border 0 and alpha 255, the same
         * defaults loadQuickPanelTemplate uses.
         */
        private fun loadQuickPanelTempConfig(context: Context): QuickPanelBean {
            val prefs = context.getSharedPreferences(QUICK_PANEL_TEMP_PREFS, Context.MODE_PRIVATE)
            val templateType = prefs.getInt("template_type", 1)
            val backgroundColor = prefs.getInt("background_color", 0xFF000000.toInt())
            val textColor = prefs.getInt("text_color", 0xFFFFFFFF.toInt())
            val borderColor = prefs.getInt("border_color", 0)
            val alpha = prefs.getInt("alpha", 255)
            return QuickPanelBean(0, templateType, backgroundColor, textColor, borderColor, alpha)
        }

        /**
         * 快捷面板待添加时，把启动器回传的 widgetId（没有时取最后一个未绑定配置的 widgetId）
         * 视为系统刚添加成功的组件，用临时配置为其保存快捷面板模板并刷新。
         */
        fun pinQuickPanelWidget(context: Context, providerClass: Class<out AppWidgetProvider>, pinnedId: Int = 0) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, providerClass)
            val widgetIds = appWidgetManager.getAppWidgetIds(componentName)
            // Either condition ends the call without writing: no widgets of providerClass, or a
            // deadline that is missing or past. providerClass feeds only this check; the fallback
            // search in firstValidWidgetId always scans this provider's ids.
            if (widgetIds.isEmpty() || !isQuickPanelPending(context)) return

            // Without an id from the launcher, the newest widget that holds no config gets the
            // temp template; with none free, nothing is written.
            val newWidgetId = pinnedId.takeIf { it != 0 } ?: firstValidWidgetId(context).takeIf { it != 0 } ?: return

            val widgetBean = loadQuickPanelTempConfig(context)
            // The id must become the widget id before saving, since every template key is built
            // from it.
            widgetBean.id = newWidgetId
            saveQuickPanelTemplate(context, widgetBean)
            // Cleared only after the save, so an early return above leaves the window open for a
            // later broadcast.
            clearPendingQuickPanel(context)

            // Draws the quick panel directly. Because of the saved template, later refreshes
            // through updateCountdownWidget pick the same form, unless the id also has an app
            // bean, which widgetKind checks first.
            updateQuickPanelWidget(context, appWidgetManager, newWidgetId)
        }

        /**
         * Placeholder for an id with no stored config. The PendingIntent request code is the
         * widget id, so each placeholder keeps its own extras; with one shared code,
         * FLAG_UPDATE_CURRENT would rewrite every placeholder's extras to the last id drawn.
         */
        private fun bindPickComponent(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            // 未绑定任何配置时显示默认布局 widget_default_style
            val views = RemoteViews(context.packageName, R.layout.widget_default_style)

            // 整个容器点击进入组件选择页（widgetSize=0）
            val selectIntent = Intent(context, WidgetComponentSelectActivity::class.java).apply {
                putExtra("extra_widget_size", 0)
                putExtra("extra_appwidget_id", appWidgetId)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            val pendingSelect = PendingIntent.getActivity(
                context,
                appWidgetId,
                selectIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.rl_widget_default_style, pendingSelect)

            // updateAppWidget sends this whole view set for the id, so any form the widget showed
            // before is replaced by the picker.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        /**
         * Reads nine fields, each with a default when missing: empty dates, opaque black text,
         * border 0, alpha 255, no image, size 1 and the first layout. It never returns null;
         * callers detect "no countdown" by an empty date.
         */
        fun loadCountdownConfig(
            context: Context,
            appWidgetId: Int
        ): CountdownWidgetConfig {
            val prefs = context.getSharedPreferences(COUNTDOWN_PREFS_NAME, Context.MODE_PRIVATE)
            val date = prefs.getString("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_date", "") ?: ""
            val date2 = prefs.getString("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_date2", "") ?: ""
            val date3 = prefs.getString("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_date3", "") ?: ""
            val textColor = prefs.getInt("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_textColor", 0xFF000000.toInt())
            val borderColor = prefs.getInt("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_borderColor", 0)
            val alpha = prefs.getInt("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_alpha", 255)
            val imageUrl = prefs.getString("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_imageUrl", null)
            val widgetSize = prefs.getInt("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_widgetSize", 1)
            val isSecondLayout = prefs.getBoolean("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_isSecondLayout", false)
            return CountdownWidgetConfig(date, date2, date3, textColor, borderColor, alpha, imageUrl, widgetSize, isSecondLayout)
        }

        /**
         * The stored _id acts as a presence marker: -1 or missing gives null, which widgetKind,
         * firstValidWidgetId and updateCountdownWidget read as "no app widget". The other fields
         * get defaults only when _id exists.
         */
        fun loadAppWidgetBean(
            context: Context,
            appWidgetId: Int
        ): AppWidgetBean? {
            val prefs = context.getSharedPreferences(APP_WIDGET_PREFS_NAME, Context.MODE_PRIVATE)
            val id = prefs.getInt("${APP_WIDGET_KEY_PREFIX}$appWidgetId" + "_id", -1)
            if (id == -1) return null
            return AppWidgetBean(
                id = id,
                appType = prefs.getInt("${APP_WIDGET_KEY_PREFIX}$appWidgetId" + "_appType", 1),
                widgetSize = prefs.getInt("${APP_WIDGET_KEY_PREFIX}$appWidgetId" + "_widgetSize", 0),
                iconRes = prefs.getInt("${APP_WIDGET_KEY_PREFIX}$appWidgetId" + "_iconRes", 0),
                title = prefs.getString("${APP_WIDGET_KEY_PREFIX}$appWidgetId" + "_title", "") ?: "",
                borderColor = prefs.getInt("${APP_WIDGET_KEY_PREFIX}$appWidgetId" + "_borderColor", 0),
                borderDrawable = prefs.getInt("${APP_WIDGET_KEY_PREFIX}$appWidgetId" + "_borderDrawable", 0),
                packageName = prefs.getString("${APP_WIDGET_KEY_PREFIX}$appWidgetId" + "_packageName", "") ?: ""
            )
        }

        // 从后往前查找尚未绑定任何配置的 appWidgetId，找不到时返回 0
        private fun firstValidWidgetId(context: Context): Int {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, CountdownWidgetProvider::class.java)
            val ids = appWidgetManager.getAppWidgetIds(componentName)
            // Walks from the last index. For ids [5, 9, 12], where 12 has a countdown date and 9
            // has nothing stored, it returns 9; which id counts as last depends on the order the
            // manager returns them in.
            for (i in ids.indices.reversed()) {
                val id = ids[i]
                // A countdown counts as bound only when its date is non-empty; other stored
                // countdown fields on their own do not count.
                val hasCountdown = loadCountdownConfig(context, id).date.isNotEmpty()
                val hasAppWidget = loadAppWidgetBean(context, id) != null
                val hasQuickPanel = hasQuickPanelTemplate(context, id)
                if (!hasCountdown && !hasAppWidget && !hasQuickPanel) return id
            }
            return 0
        }

        /**
         * Replaces the top byte with the clamped alpha and keeps the color's RGB. For example,
         * 0xFF336699 with alpha 128 gives 0x80336699; alpha 300 is clamped to 255 and -5 to 0.
         */
        private fun withAlpha(color: Int, alpha: Int): Int {
            val a = alpha.coerceIn(0, 255)
            val rgb = color and 0x00FFFFFF
            return (a shl 24) or rgb
        }

        /**
         * Records setImageAlpha with the 0..255 value. Only if recording that action throws does
         * it try setAlpha; any failure there is swallowed so drawing continues.
         */
        private fun setViewAlpha(views: RemoteViews, viewId: Int, alpha: Int) {
            try {
                views.setInt(viewId, "setImageAlpha", alpha)
                return
            } catch (_: Exception) {
            }
            try {
                views.setInt(viewId, "setAlpha", alpha)
            } catch (_: Exception) {
            }
        }

        /**
         * Five exact ARGB colors map to their own countdown border drawables; every other color
         * gets bg_border_downday. Matching is exact, so 0x809C27B0 falls to the default. The only
         * caller passes nonzero colors.
         */
        private fun downDayBorderFor(borderColor: Int): Int {
            return when (borderColor) {
                0xFF9C27B0.toInt() -> R.drawable.bg_border_downday_purple
                0xFFFF9800.toInt() -> R.drawable.bg_border_downday_orange
                0xFFE91E63.toInt() -> R.drawable.bg_border_downday_pink
                0xFF00BCD4.toInt() -> R.drawable.bg_border_downday_cyan
                0xFFFFEB3B.toInt() -> R.drawable.bg_border_downday_yellow
                else -> R.drawable.bg_border_downday
            }
        }

        /**
         * Maps five exact quick panel border colors to drawables. Any other value, 0 included,
         * returns 0, which callers read as "make the frame transparent".
         */
        private fun borderDrawableFor(borderColor: Int): Int {
            return when (borderColor) {
                0xFFFFC0CB.toInt() -> R.drawable.bg_border_quick_panel_pink
                0xFF00FFFF.toInt() -> R.drawable.bg_border_quick_panel_cyan
                0xFFFFA500.toInt() -> R.drawable.bg_border_quick_panel_orange
                0xFF9C27B0.toInt() -> R.drawable.bg_border_quick_panel_purple
                0xFFFFFF00.toInt() -> R.drawable.bg_border_quick_panel_yellow
                else -> 0
            }
        }

        // 返回 电量百分比 与 充电状态文字
        private fun readBatteryInfo(context: Context): Pair<Int, String> {
            // Registering with a null receiver returns the current sticky ACTION_BATTERY_CHANGED
            // intent without subscribing, so there is nothing to unregister; a null result sends
            // every value below to its fallback.
            val batteryIntent = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            val level = batteryIntent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
            val scale = batteryIntent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
            // Integer division truncates: level 45 on scale 50 gives 90, and level 1 on scale 3
            // gives 33. A missing level or scale gives 0.
            val percent = if (level != -1 && scale != -1) (level * 100 / scale) else 0
            val status = batteryIntent?.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                ?: BatteryManager.BATTERY_STATUS_UNKNOWN
            // Only charging and full have their own text; discharging, not charging and unknown
            // all show the in-use text.
            val stateText = when (status) {
                BatteryManager.BATTERY_STATUS_CHARGING -> "充电中"
                BatteryManager.BATTERY_STATUS_FULL -> "已充满"
                else -> "使用中"
            }
            return Pair(percent, stateText)
        }

        /**
         * Turns Calendar DAY_OF_WEEK values into short Chinese labels; any value outside the seven
         * constants falls back to Monday's label.
         */
        private fun weekdayLabel(dayOfWeek: Int): String {
            return when (dayOfWeek) {
                Calendar.MONDAY -> "周一"
                Calendar.TUESDAY -> "周二"
                Calendar.WEDNESDAY -> "周三"
                Calendar.THURSDAY -> "周四"
                Calendar.FRIDAY -> "周五"
                Calendar.SATURDAY -> "周六"
                Calendar.SUNDAY -> "周日"
                else -> "周一"
            }
        }

        /**
         * Looks only at the active network's type, so when Wi-Fi and mobile are both up, only the
         * one the system routes through counts. With no active network it returns false.
         */
        private fun isWifiConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetworkInfo ?: return false
            return network.type == ConnectivityManager.TYPE_WIFI
        }

        /**
         * Same check as isWifiConnected, but for mobile data; against one active network the two
         * results exclude each other.
         */
        private fun isMobileDataConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetworkInfo ?: return false
            return network.type == ConnectivityManager.TYPE_MOBILE
        }

        // 数据分区已用块占总块数的百分比，快捷面板编辑页的预览也用它
        fun diskUsagePercent(): Int {
            return try {
                // Measures the data partition. Both counts are in blocks, so block size cancels
                // out of the ratio.
                val stat = android.os.StatFs(Environment.getDataDirectory().path)
                val total = stat.blockCountLong
                val available = stat.availableBlocksLong
                // Example: 32000 available blocks out of 128000 gives 75. A total of 0 or any
                // failure gives 0.
                if (total > 0) ((total - available).toDouble() / total * 100).toInt() else 0
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

        /**
         * Available bytes are available blocks times block size, shown in units of 1024^3 with one
         * decimal. For example, 8,000,000 blocks of 4096 bytes is 32,768,000,000 bytes, shown as
         * 30.5GB可用. String.format uses the default locale, so the decimal mark may be a comma; a
         * failure shows the unknown text.
         */
        private fun storageAvailableText(): String {
            return try {
                val stat = android.os.StatFs(Environment.getDataDirectory().path)
                val availableBytes = stat.availableBlocksLong * stat.blockSizeLong
                val gb = availableBytes.toDouble() / (1024.0 * 1024 * 1024)
                String.format("%.1fGB可用", gb)
            } catch (e: Exception) {
                e.printStackTrace()
                "未知"
            }
        }

        /**
         * Whole days between today and the target, both set to midnight. A target three days ahead
         * gives 3, past dates give negative numbers, and unparseable text gives 0. Rounding counts a
         * daylight-saving day of 23 or 25 hours as one.
         */
        private fun daysUntilDate(dateText: String): Int {
            return try {
                // SimpleDateFormat is lenient by default, so an out-of-range field such as month
                // 13 rolls into the next year instead of reaching the catch, and text after a
                // valid date is ignored.
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val targetDate = sdf.parse(dateText)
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

        /**
         * Every refresh path calls this for any id of the provider. Unbound ids get the picker,
         * app and quick panel ids are handed off, and only the rest get the countdown layout. The
         * unbound check must run first: an id with nothing stored also yields KIND_NONE and would
         * otherwise fall through to the countdown layout.
         */
        fun updateCountdownWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            val countdownConfig = loadCountdownConfig(context, appWidgetId)
            val countdownDate = countdownConfig.date
            val isPinnedQuickPanel = hasQuickPanelTemplate(context, appWidgetId)

            // appWidgetId 已经存在且无绑定时，直接恢复为最初的 widget_default_style 跳转页面
            if (countdownDate.isEmpty() && loadAppWidgetBean(context, appWidgetId) == null && !isPinnedQuickPanel) {
                bindPickComponent(context, appWidgetManager, appWidgetId)
                return
            }

            // widgetKind checks the app bean before the quick panel template, so an id that holds
            // both is drawn as an app widget.
            when (widgetKind(context, appWidgetId)) {
                KIND_APP -> {
                    updateAppWidgetBean(context, appWidgetManager, appWidgetId)
                    return
                }
                KIND_QUICK_PANEL -> {
                    updateQuickPanelWidget(context, appWidgetManager, appWidgetId)
                    return
                }
            }

            try {
                val views =
                    RemoteViews(context.packageName, R.layout.widget_countdown)

                // Border 0 means none, and the layout's own background stays; nonzero colors map
                // through downDayBorderFor.
                if (countdownConfig.borderColor != 0) {
                    val bgRes = downDayBorderFor(countdownConfig.borderColor)
                    views.setInt(R.id.rl_widget_countdown, "setBackgroundResource", bgRes)
                }

                // 第二套布局使用另一张背景图，并隐藏标题
                if (countdownConfig.isSecondLayout) {
                    views.setImageViewResource(R.id.iv_widget_background, R.mipmap.zj_countdown_bg2)
                } else {
                    views.setImageViewResource(R.id.iv_widget_background, R.mipmap.zj_countdown_bg1)
                }
                // The one stored alpha fades both the background image and, through withAlpha, all
                // three texts, so 128 makes both about half transparent.
                setViewAlpha(views, R.id.iv_widget_background, countdownConfig.alpha)

                // The stored text color's own alpha byte is ignored: 0xFF000000 with alpha 200
                // becomes 0xC8000000.
                val textColor = withAlpha(countdownConfig.textColor, countdownConfig.alpha)
                views.setTextColor(R.id.tv_widget_title, textColor)
                views.setTextColor(R.id.tv_widget_days, textColor)
                views.setTextColor(R.id.tv_widget_date, textColor)

                if (countdownConfig.isSecondLayout) {
                    views.setViewVisibility(R.id.tv_widget_title, View.GONE)
                } else {
                    views.setTextViewText(R.id.tv_widget_title, "纪念日还有")
                }

                // daysUntilDate returns 0 for text that fails to parse, so the widget shows 0 both
                // on the target day and for bad text.
                val daysLeft = if (countdownConfig.date.isNotEmpty()) {
                    daysUntilDate(countdownConfig.date)
                } else {
                    0
                }
                views.setTextViewText(R.id.tv_widget_days, daysLeft.toString())

                val formattedDate = if (countdownConfig.date.isNotEmpty()) countdownConfig.date.replace("-", ".") else "2026.05.25"
                views.setTextViewText(R.id.tv_widget_date, formattedDate)

                val intent = Intent(context, LauncherActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                // Uses the widget id as request code, as bindPickComponent does, so each widget
                // keeps its own PendingIntent.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                views.setOnClickPendingIntent(R.id.rl_widget_countdown, pendingIntent)

                appWidgetManager.updateAppWidget(appWidgetId, views)
            } catch (e: Exception) {
                e.printStackTrace()
                // 兜底：更新一个空 RemoteViews，至少让 Widget 不崩
                try {
                    // The second attempt sends the plain countdown layout with no text, colors or
                    // click set; if it fails too, the error is only logged.
                    val views = RemoteViews(context.packageName, R.layout.widget_countdown)
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }

        /**
         * Draws a quick panel from the stored template, or from template 1 defaults when none is
         * saved, with values read at call time: battery, network state, clock, date and storage.
         * They are a snapshot and change on screen only when something calls this again, such as
         * the minute alarm through refreshCountdownWidgets and updateCountdownWidget.
         */
        fun updateQuickPanelWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            val widgetBean = loadQuickPanelTemplate(context, appWidgetId)
            // Types 2 and 3 have their own layouts and every other value uses type 1's. The when
            // further down fills views only for 1, 2 and 3, so any other value shows the type 1
            // layout with only the click set.
            val layoutId = when (widgetBean.templateType) {
                2 -> R.layout.widget_quick_panel_type2
                3 -> R.layout.widget_quick_panel_large
                else -> R.layout.widget_quick_panel_type1
            }
            val views = RemoteViews(context.packageName, layoutId)

            val battery = readBatteryInfo(context)
            val batteryPercent = battery.first
            val chargeState = battery.second

            val wifiConnected = isWifiConnected(context)
            val mobileConnected = isMobileDataConnected(context)
            val startIntent = Intent(context, LauncherActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            val pendingIntent = PendingIntent.getActivity(
                context,
                appWidgetId,
                startIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // 0 means the background color has no matching drawable; each branch then paints the
            // raw color with setBackgroundColor.
            val backgroundRes = backgroundDrawableFor(widgetBean.backgroundColor)
            val borderRes = borderDrawableFor(widgetBean.borderColor)

            // Puts the template alpha in the top byte over the text's RGB: alpha 128 with
            // 0xFFFFFFFF gives 0x80FFFFFF.
            val textColor = (widgetBean.alpha shl 24) or (widgetBean.textColor and 0x00FFFFFF)
            val usedPercent = diskUsagePercent()
            // One Calendar snapshot feeds the time, date and weekday, so they agree even if the
            // minute changes during drawing.
            val now = Calendar.getInstance()
            val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // Template 2's pattern puts the two-digit day before the two-digit month, each
            // followed by its Chinese unit.
            val dateKeyFormat = SimpleDateFormat("dd日 MM月", Locale.getDefault())

            val wifiText = if (wifiConnected) "开启" else "关闭"
            val mobileText = if (mobileConnected) "开启" else "关闭"
            val wifiIconRes = if (wifiConnected) R.mipmap.yj else R.mipmap.yi
            val mobileIconRes = if (mobileConnected) R.mipmap.vj else R.mipmap.vl

            // Each branch sets its own group of view ids for the layout chosen above. The
            // background, alpha and border steps repeat in all three with a different frame id.
            when (widgetBean.templateType) {
                1 -> {
                    if (backgroundRes != 0) views.setInt(R.id.rl_widget_panel, "setBackgroundResource", backgroundRes) else views.setInt(R.id.rl_widget_panel, "setBackgroundColor", widgetBean.backgroundColor)
                    // Maps the 0..255 alpha to a View alpha of 0..1. For example, 128 becomes
                    // about 0.50. Hosts before API 31 reject setAlpha on a layout, so it is set from S on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) views.setFloat(R.id.rl_widget_panel, "setAlpha", widgetBean.alpha / 255f)
                    // With no matching border drawable, the frame is set transparent explicitly
                    // rather than left alone.
                    if (borderRes != 0) views.setInt(R.id.panel_rl_frame, "setBackgroundResource", borderRes) else views.setInt(R.id.panel_rl_frame, "setBackgroundColor", 0x00000000)

                    views.setTextViewText(R.id.tv_widget_battery, "$batteryPercent%")
                    views.setTextViewText(R.id.tv_widget_charge_state, chargeState)
                    views.setTextViewText(R.id.tv_widget_time, timeFormat.format(now.time))
                    // Template 1 shows the date followed by the weekday; template 3 puts the
                    // weekday first.
                    views.setTextViewText(R.id.tv_widget_date, dateFormat.format(now.time) + " " + weekdayLabel(now.get(Calendar.DAY_OF_WEEK)))
                    views.setTextViewText(R.id.tv_widget_wifi_state, wifiText)
                    views.setTextViewText(R.id.tv_widget_mobile_state, mobileText)
                    // Storage text and used percent call StatFs again on each redraw; only
                    // template 1 shows them.
                    views.setTextViewText(R.id.tv_widget_storage, storageAvailableText())
                    views.setTextViewText(R.id.tv_widget_storage_use, "$usedPercent%")
                    views.setImageViewResource(R.id.iv_widget_wifi, wifiIconRes)
                    views.setImageViewResource(R.id.iv_widget_mobile, mobileIconRes)

                    views.setTextColor(R.id.tv_widget_battery, textColor)
                    views.setTextColor(R.id.tv_widget_charge_state, textColor)
                    views.setTextColor(R.id.tv_widget_time, textColor)
                    views.setTextColor(R.id.tv_widget_date, textColor)
                    views.setTextColor(R.id.tv_widget_wifi_state, textColor)
                    views.setTextColor(R.id.tv_widget_mobile_state, textColor)
                    views.setTextColor(R.id.tv_widget_storage, textColor)
                    views.setTextColor(R.id.tv_widget_storage_use, textColor)
                }
                2 -> {
                    if (backgroundRes != 0) views.setInt(R.id.rl_widget_panel, "setBackgroundResource", backgroundRes) else views.setInt(R.id.rl_widget_panel, "setBackgroundColor", widgetBean.backgroundColor)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) views.setFloat(R.id.rl_widget_panel, "setAlpha", widgetBean.alpha / 255f)
                    if (borderRes != 0) views.setInt(R.id.panel_rl_frame2, "setBackgroundResource", borderRes) else views.setInt(R.id.panel_rl_frame2, "setBackgroundColor", 0x00000000)

                    views.setTextViewText(R.id.tv_widget_week, weekdayLabel(now.get(Calendar.DAY_OF_WEEK)))
                    views.setTextViewText(R.id.tv_widget_date, dateKeyFormat.format(now.time))
                    views.setTextViewText(R.id.tv_widget_battery, "电量：$batteryPercent%")
                    views.setTextViewText(R.id.tv_widget_time, timeFormat.format(now.time))
                    views.setTextViewText(R.id.tv_widget_wifi_state, wifiText)
                    views.setTextViewText(R.id.tv_widget_mobile_state, mobileText)
                    views.setImageViewResource(R.id.iv_widget_wifi, wifiIconRes)
                    views.setImageViewResource(R.id.iv_widget_mobile, mobileIconRes)

                    views.setTextColor(R.id.tv_widget_week, textColor)
                    views.setTextColor(R.id.tv_widget_date, textColor)
                    views.setTextColor(R.id.tv_widget_battery, textColor)
                    views.setTextColor(R.id.tv_widget_time, textColor)
                    views.setTextColor(R.id.tv_widget_wifi_state, textColor)
                    views.setTextColor(R.id.tv_widget_mobile_state, textColor)
                }
                3 -> {
                    if (backgroundRes != 0) views.setInt(R.id.rl_widget_panel, "setBackgroundResource", backgroundRes) else views.setInt(R.id.rl_widget_panel, "setBackgroundColor", widgetBean.backgroundColor)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) views.setFloat(R.id.rl_widget_panel, "setAlpha", widgetBean.alpha / 255f)
                    if (borderRes != 0) views.setInt(R.id.panel_rl_frame_large, "setBackgroundResource", borderRes) else views.setInt(R.id.panel_rl_frame_large, "setBackgroundColor", 0x00000000)

                    views.setTextViewText(R.id.tv_widget_time, timeFormat.format(now.time))
                    views.setTextViewText(R.id.tv_widget_date, weekdayLabel(now.get(Calendar.DAY_OF_WEEK)) + " " + dateFormat.format(now.time))
                    views.setTextViewText(R.id.tv_widget_battery, "电量：$batteryPercent%")
                    views.setTextViewText(R.id.tv_widget_wifi_state, wifiText)
                    views.setTextViewText(R.id.tv_widget_mobile_state, mobileText)
                    views.setImageViewResource(R.id.iv_widget_wifi, wifiIconRes)
                    views.setImageViewResource(R.id.iv_widget_mobile, mobileIconRes)

                    views.setTextColor(R.id.tv_widget_time, textColor)
                    views.setTextColor(R.id.tv_widget_date, textColor)
                    views.setTextColor(R.id.tv_widget_battery, textColor)
                    views.setTextColor(R.id.tv_widget_wifi_state, textColor)
                    views.setTextColor(R.id.tv_widget_mobile_state, textColor)
                }
            }

            // The panel click is set after the when, so every template, unmatched ones included,
            // opens LauncherActivity with the widget id as request code.
            views.setOnClickPendingIntent(R.id.rl_widget_panel, pendingIntent)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        /**
         * Six exact background colors map to drawables, including the default opaque black. Any
         * other color returns 0, which makes the caller paint the raw color.
         */
        private fun backgroundDrawableFor(backgroundColor: Int): Int {
            return when (backgroundColor) {
                0xFFFFFFFF.toInt() -> R.drawable.bg_quick_panel_backgound_white
                0xFFF44336.toInt() -> R.drawable.bg_quick_panel_backgound_red
                0xFF9C27B0.toInt() -> R.drawable.bg_quick_panel_backgound_purple
                0xFF795548.toInt() -> R.drawable.bg_quick_panel_backgound_brown
                0xFF2196F3.toInt() -> R.drawable.bg_quick_panel_backgound_blue
                0xFF000000.toInt() -> R.drawable.bg_quick_panel_backgound_black
                else -> 0
            }
        }

        /**
         * Draws the small app layout. A border drawable of 0 keeps the layout's frame background,
         * and icon 0 gets the default icon. The catch only logs, so on failure no new views are
         * sent for the id.
         */
        fun updateAppWidgetBean(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            val widgetBean = loadAppWidgetBean(context, appWidgetId)
            try {
                val views = RemoteViews(context.packageName, R.layout.widget_app_small)
                // A null bean means no app config is stored for this id; the default click then
                // opens the edit page without a widget id.
                if (widgetBean != null) {
                    if (widgetBean.borderDrawable != 0) {
                        views.setInt(R.id.widget_rl_frame, "setBackgroundResource", widgetBean.borderDrawable)
                    }
                    if (widgetBean.iconRes != 0) {
                        views.setImageViewResource(R.id.widget_iv_app_icon, widgetBean.iconRes)
                    } else {
                        views.setImageViewResource(R.id.widget_iv_app_icon, R.mipmap.zj_wyy_icon)
                    }
                    bindAppClick(context, widgetBean, views, appWidgetId)
                } else {
                    bindDefaultAppClick(context, views, appWidgetId)
                }
                appWidgetManager.updateAppWidget(appWidgetId, views)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 没有应用组件配置时：默认图标，点击进入编辑页（appType=1，widgetSize=0）
        private fun bindDefaultAppClick(
            context: Context,
            views: RemoteViews,
            appWidgetId: Int
        ) {
            views.setImageViewResource(R.id.widget_iv_app_icon, R.mipmap.zj_wyy_icon)
            // Unlike bindAppClick, this passes no extra_widget_id, only type 1 and size 0.
            val intent = Intent(context, AppWidgetEditActivity::class.java).apply {
                putExtra("extra_app_type", 1)
                putExtra("extra_widget_size", 0)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            val pendingIntent = PendingIntent.getActivity(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            views.setOnClickPendingIntent(R.id.widget_rl_frame, pendingIntent)
        }

        private fun bindAppClick(
            context: Context,
            widgetBean: AppWidgetBean,
            views: RemoteViews,
            appWidgetId: Int
        ) {
            // Tap target order: launch the stored package (through AppWidgetClickReceiver) if it has
            // a launch intent. Otherwise, or when lookup throws, or when no package is stored, open
            // the edit page with the bean's type, size and id.
            if (widgetBean.packageName.isNotEmpty()) {
                try {
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity or is not visible. The intent serves only as that check; the
                    // broadcast below carries just the package name.
                    val launchIntent = context.packageManager.getLaunchIntentForPackage(widgetBean.packageName)
                    if (launchIntent != null) {
                        // The tap sends a broadcast to AppWidgetClickReceiver, and that receiver,
                        // not this code, starts the app.
                        val intent = Intent(context, AppWidgetClickReceiver::class.java).apply {
                            action = ACTION_LAUNCH_APP_SMALL
                            putExtra(PACKAGE_NAME_SMALL, widgetBean.packageName)
                        }
                        // Broadcast and activity PendingIntents are different kinds, so reusing
                        // the widget id as request code does not collide with the activity intents
                        // for the same id.
                        val pendingIntent = PendingIntent.getBroadcast(
                            context,
                            appWidgetId,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                        )
                        views.setOnClickPendingIntent(R.id.widget_rl_frame, pendingIntent)
                    } else {
                        val intent = Intent(context, AppWidgetEditActivity::class.java).apply {
                            putExtra("extra_app_type", widgetBean.appType)
                            putExtra("extra_widget_size", widgetBean.widgetSize)
                            // Carries the bean's own stored id, which saveAppWidgetBean keeps
                            // apart from the appWidgetId the keys use.
                            putExtra("extra_widget_id", widgetBean.id)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                        val pendingIntent = PendingIntent.getActivity(
                            context,
                            appWidgetId,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                        )
                        views.setOnClickPendingIntent(R.id.widget_rl_frame, pendingIntent)
                    }
                } catch (e: Exception) {
                    val intent = Intent(context, AppWidgetEditActivity::class.java).apply {
                        putExtra("extra_app_type", widgetBean.appType)
                        putExtra("extra_widget_size", widgetBean.widgetSize)
                        putExtra("extra_widget_id", widgetBean.id)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        appWidgetId,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                    views.setOnClickPendingIntent(R.id.widget_rl_frame, pendingIntent)
                }
            } else {
                val intent = Intent(context, AppWidgetEditActivity::class.java).apply {
                    putExtra("extra_app_type", widgetBean.appType)
                    putExtra("extra_widget_size", widgetBean.widgetSize)
                    putExtra("extra_widget_id", widgetBean.id)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                views.setOnClickPendingIntent(R.id.widget_rl_frame, pendingIntent)
            }
        }

        // ==================== 快捷面板模板存取 ====================

        fun saveQuickPanelTemplate(context: Context, template: QuickPanelBean) {
            val prefs = context.getSharedPreferences(QUICK_PANEL_PROVIDER_PREFS, Context.MODE_PRIVATE)
            val prefix = "$QUICK_PANEL_KEY_PREFIX${template.id}"
            prefs.edit()
                .putInt("${prefix}_id", template.id)
                .putInt("${prefix}_templateType", template.templateType)
                .putInt("${prefix}_backgroundColor", template.backgroundColor)
                .putInt("${prefix}_textColor", template.textColor)
                .putInt("${prefix}_borderColor", template.borderColor)
                .putInt("${prefix}_alpha", template.alpha)
                .apply()
        }

        /**
         * A missing _id gives a bean with the widget id and template 1, leaving the other fields
         * to QuickPanelBean's own defaults. Such an id still fails hasQuickPanelTemplate, so
         * drawing it this way does not make it a quick panel.
         */
        fun loadQuickPanelTemplate(context: Context, widgetId: Int): QuickPanelBean {
            val prefs = context.getSharedPreferences(QUICK_PANEL_PROVIDER_PREFS, Context.MODE_PRIVATE)
            val prefix = "$QUICK_PANEL_KEY_PREFIX$widgetId"
            val id = prefs.getInt("${prefix}_id", -1)
            if (id == -1) {
                return QuickPanelBean(widgetId, 1)
            }
            return QuickPanelBean(
                id = id,
                templateType = prefs.getInt("${prefix}_templateType", 1),
                backgroundColor = prefs.getInt("${prefix}_backgroundColor", 0xFF000000.toInt()),
                textColor = prefs.getInt("${prefix}_textColor", 0xFFFFFFFF.toInt()),
                borderColor = prefs.getInt("${prefix}_borderColor", 0),
                alpha = prefs.getInt("${prefix}_alpha", 255)
            )
        }

        /**
         * Checks only the _id key, the same marker loadQuickPanelTemplate uses, so the two always
         * agree on whether a template exists.
         */
        fun hasQuickPanelTemplate(context: Context, widgetId: Int): Boolean {
            val prefs = context.getSharedPreferences(QUICK_PANEL_PROVIDER_PREFS, Context.MODE_PRIVATE)
            return prefs.getInt("${QUICK_PANEL_KEY_PREFIX}${widgetId}_id", -1) != -1
        }

        /**
         * Removes all six template keys in one batch; afterwards hasQuickPanelTemplate is false
         * and loads return defaults.
         */
        fun removeQuickPanelTemplate(context: Context, widgetId: Int) {
            val prefs = context.getSharedPreferences(QUICK_PANEL_PROVIDER_PREFS, Context.MODE_PRIVATE)
            val prefix = "$QUICK_PANEL_KEY_PREFIX$widgetId"
            prefs.edit()
                .remove("${prefix}_id")
                .remove("${prefix}_templateType")
                .remove("${prefix}_backgroundColor")
                .remove("${prefix}_textColor")
                .remove("${prefix}_borderColor")
                .remove("${prefix}_alpha")
                .apply()
        }

        // ==================== AppWidget 按钮模板存取 ====================

        fun saveAppWidgetBean(context: Context, appWidgetId: Int, widgetBean: AppWidgetBean) {
            val prefs = context.getSharedPreferences(APP_WIDGET_PREFS_NAME, Context.MODE_PRIVATE)
            val prefix = "$APP_WIDGET_KEY_PREFIX$appWidgetId"
            prefs.edit()
                .putInt("${prefix}_id", widgetBean.id)
                .putInt("${prefix}_appType", widgetBean.appType)
                .putInt("${prefix}_widgetSize", widgetBean.widgetSize)
                .putInt("${prefix}_iconRes", widgetBean.iconRes)
                .putString("${prefix}_title", widgetBean.title)
                .putInt("${prefix}_borderColor", widgetBean.borderColor)
                .putInt("${prefix}_borderDrawable", widgetBean.borderDrawable)
                .putString("${prefix}_packageName", widgetBean.packageName)
                .apply()
        }

        /**
         * Removes all eight app keys in one batch; removing _id alone would already make
         * loadAppWidgetBean return null.
         */
        fun removeAppWidgetBean(context: Context, appWidgetId: Int) {
            val prefs = context.getSharedPreferences(APP_WIDGET_PREFS_NAME, Context.MODE_PRIVATE)
            val prefix = "$APP_WIDGET_KEY_PREFIX$appWidgetId"
            prefs.edit()
                .remove("${prefix}_id")
                .remove("${prefix}_appType")
                .remove("${prefix}_widgetSize")
                .remove("${prefix}_iconRes")
                .remove("${prefix}_title")
                .remove("${prefix}_borderColor")
                .remove("${prefix}_borderDrawable")
                .remove("${prefix}_packageName")
                .apply()
        }

        /**
         * Clears the countdown keys and then the app bean for the same id, so one call leaves only
         * a possible quick panel template. onDeleted uses it for every kind except quick panel.
         */
        fun removeCountdownWidget(context: Context, appWidgetId: Int) {
            val prefs = context.getSharedPreferences(COUNTDOWN_PREFS_NAME, Context.MODE_PRIVATE)
            prefs.edit()
                .remove("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_date")
                .remove("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_date2")
                .remove("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_date3")
                .remove("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_textColor")
                .remove("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_borderColor")
                .remove("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_alpha")
                .remove("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_imageUrl")
                .remove("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_widgetSize")
                .remove("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_isSecondLayout")
                .apply()
            removeAppWidgetBean(context, appWidgetId)
        }

        /**
         * Checks the app bean first, then the quick panel template. Countdown widgets and unbound
         * ids both return KIND_NONE, and updateCountdownWidget separates them with its own empty
         * checks before calling this.
         */
        fun widgetKind(context: Context, appWidgetId: Int): Int {
            if (loadAppWidgetBean(context, appWidgetId) != null) return KIND_APP
            if (hasQuickPanelTemplate(context, appWidgetId)) return KIND_QUICK_PANEL
            val countdown = loadCountdownConfig(context, appWidgetId).date
            if (countdown.isNotEmpty()) return KIND_NONE
            return KIND_NONE
        }

        // ==================== 倒计时配置存取 ====================

        fun saveCountdownWidget(
            context: Context,
            appWidgetId: Int,
            date: String,
            date2: String,
            date3: String,
            textColor: Int,
            borderColor: Int,
            alpha: Int,
            imageUrl: String?,
            widgetSize: Int,
            isSecondLayout: Boolean = false
        ) {
            // A non-empty date written here makes the id count as bound for firstValidWidgetId and
            // as a countdown for updateCountdownWidget. Nothing is redrawn, so callers follow with
            // updateCountdownWidget, as onReceive does.
            val prefs = context.getSharedPreferences(COUNTDOWN_PREFS_NAME, Context.MODE_PRIVATE)
            prefs.edit()
                .putString("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_date", date)
                .putString("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_date2", date2)
                .putString("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_date3", date3)
                .putInt("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_textColor", textColor)
                .putInt("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_borderColor", borderColor)
                .putInt("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_alpha", alpha)
                .putString("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_imageUrl", imageUrl)
                .putInt("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_widgetSize", widgetSize)
                .putBoolean("${COUNTDOWN_WIDGET_KEY_PREFIX}$appWidgetId" + "_isSecondLayout", isSecondLayout)
                .apply()
        }

        // ==================== AlarmManager ====================

        fun scheduleAlarmIfWidgets(context: Context) {
            // Checks only whether ids exist; it does not cancel an alarm already set when none do.
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, CountdownWidgetProvider::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            if (appWidgetIds.isNotEmpty()) {
                scheduleAlarm(context)
            }
        }

        /**
         * Arms one one-shot alarm a minute from now; each firing calls this again from onReceive,
         * which forms the chain. The fixed request code with FLAG_UPDATE_CURRENT gives an equal
         * PendingIntent, so rescheduling replaces the earlier alarm instead of adding a second.
         */
        fun scheduleAlarm(context: Context) {
            try {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

                val intent = Intent(context, CountdownWidgetProvider::class.java).apply {
                    action = ACTION_COUNTDOWN_ALARM_UPDATE
                }

                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    ALARM_REQUEST_CODE,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                // 一分钟后触发下一次刷新
                val intervalMillis = 60 * 1000L
                val triggerAt = System.currentTimeMillis() + intervalMillis

                // From API 31, exact alarms need a permission the user can deny; without it the
                // inexact setAndAllowWhileIdle is used, and the system may delay it. RTC does not
                // wake the device, so a due alarm fires when the device next wakes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, triggerAt, pendingIntent)
                    } else {
                        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC, triggerAt, pendingIntent)
                    }
                } else {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, triggerAt, pendingIntent)
                }
            } catch (e: Exception) {
                // A failure is only logged, and the chain then stops until onUpdate, onEnabled or
                // refreshAll schedules again.
                e.printStackTrace()
            }
        }

        /**
         * Builds an equal PendingIntent (same target, action and request code) so
         * AlarmManager.cancel matches the scheduled one; extras play no part in that match.
         */
        fun cancelAlarm(context: Context) {
            try {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val intent = Intent(context, CountdownWidgetProvider::class.java).apply {
                    action = ACTION_COUNTDOWN_ALARM_UPDATE
                }
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    ALARM_REQUEST_CODE,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                alarmManager.cancel(pendingIntent)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The system calls this when the first widget of this provider is placed; it starts the
     * refresh chain.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        scheduleAlarm(context)
    }

    /**
     * The system calls this after the last widget is removed; cancelling ends the chain, so no
     * refresh broadcasts fire with nothing to draw.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        cancelAlarm(context)
    }

    /**
     * Draws each requested id through updateCountdownWidget's dispatch, then re-arms the alarm,
     * replacing any pending one, so the next refresh moves to a minute after this update.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            updateCountdownWidget(context, appWidgetManager, appWidgetId)
        }
        scheduleAlarm(context)
    }

    /**
     * Quick panel ids drop only their template. Every other id, whether countdown, app or unbound,
     * goes through removeCountdownWidget, which clears both the countdown and the app keys.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            when (widgetKind(context, id)) {
                KIND_QUICK_PANEL -> removeQuickPanelTemplate(context, id)
                else -> removeCountdownWidget(context, id)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base class dispatches the standard widget broadcasts to onUpdate, onDeleted,
        // onEnabled and onDisabled before the custom actions below are checked.
        super.onReceive(context, intent)

        when (intent.action) {
            ACTION_WIDGET_PINNED -> {
                // Applies a pending temp quick panel config to the launcher's id, else to the
                // newest unbound id of this provider.
                pinQuickPanelWidget(context, CountdownWidgetProvider::class.java, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
            }
            ACTION_PIN_APP_WIDGET_SMALL -> {
                // 把待添加的应用组件配置写入 AppWidgetPrefs，并更新 UI
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                // 0 stands for "no id" on both paths: a missing extra reads 0, and
                // firstValidWidgetId returns 0 when every id is bound.
                val targetId = appWidgetId.takeIf { it != 0 } ?: firstValidWidgetId(context)
                val pendingBean = AppWidgetEditActivity.takePending() ?: return
                // With no target id the pending bean is not saved anywhere.
                if (targetId == 0) return
                // 只处理 widgetSize 为 0 的小号组件
                if (pendingBean.widgetSize == 0) {
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    saveAppWidgetBean(context, targetId, pendingBean)
                    // Draws the app layout directly; later refreshes reach the same form because
                    // widgetKind finds the saved bean.
                    updateAppWidgetBean(context, appWidgetManager, targetId)
                }
            }
            ACTION_PIN_COUNTDOWN_WIDGET_SMALL -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                val targetId = appWidgetId.takeIf { it != 0 } ?: firstValidWidgetId(context)
                // Only the date, colors, alpha, image and layout come from the pending config;
                // date2 and date3 are stored empty and the size is always 1.
                val pendingConfig = CountdownEditActivity.loadPendingConfig(context) ?: return
                if (targetId == 0) return

                val appWidgetManager = AppWidgetManager.getInstance(context)
                saveCountdownWidget(
                    context,
                    targetId,
                    pendingConfig.date,
                    "",
                    "",
                    pendingConfig.textColor,
                    pendingConfig.borderColor,
                    pendingConfig.alpha,
                    pendingConfig.imageUrl,
                    1,
                    pendingConfig.isSecondLayout
                )
                // Saving comes before drawing, because updateCountdownWidget reads the config back
                // from prefs and would show the picker for an id with no date.
                updateCountdownWidget(context, appWidgetManager, targetId)
            }
            // Each firing redraws every id and then arms the next minute. If
            // refreshCountdownWidgets throws, the catch skips re-arming, and the chain stops until
            // onUpdate, onEnabled or refreshAll schedules again.
            ACTION_COUNTDOWN_ALARM_UPDATE -> {
                try {
                    refreshCountdownWidgets(context)
                    // 闹钟为一次性，触发后重新设置
                    if (intent.action == ACTION_COUNTDOWN_ALARM_UPDATE) {
                        cancelAlarm(context)
                        scheduleAlarm(context)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
