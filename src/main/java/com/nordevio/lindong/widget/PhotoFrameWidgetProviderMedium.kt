/*
 * Renders the medium photo-frame home-screen widget and stores each placed instance's photo URI,
 * frame image, border color and border flag under its own widget-id-keyed entries in one
 * SharedPreferences file. updateWidget reads that entry through loadConfig. An empty photo URI
 * yields a placeholder that opens the component picker. Otherwise it builds RemoteViews with the
 * border, the frame, a downscaled photo bitmap or a URI fallback, and a tap that opens
 * LauncherActivity. Settings arrive through the custom pin broadcast in onReceive, which saves
 * them for a given or free widget id before redrawing, because rendering reads only from
 * preferences; onDeleted removes the entries.
 */
package com.nordevio.lindong.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.widget.RemoteViews
import androidx.core.content.FileProvider
import com.nordevio.lindong.R
import com.nordevio.lindong.bean.PhotoFrameWidgetBean
import com.nordevio.lindong.ui.activity.LauncherActivity
import com.nordevio.lindong.ui.activity.PhotoFrameEditActivity
import com.nordevio.lindong.ui.activity.WidgetComponentSelectActivity
import com.nordevio.lindong.utils.PhotoFrameDataManager
import java.io.File

/**
 * 相框 Widget Provider（中号布局）
 *
 * 架构：每个 widgetId 独立存储自己的配置到 SharedPreferences
 */
class PhotoFrameWidgetProviderMedium : AppWidgetProvider() {

    /**
     * Members sit in the companion so they can be called with only a Context, without a provider
     * instance.
     */
    companion object {
        /**
         * Custom broadcast action handled in onReceive; it carries an optional widget id and
         * triggers applying the pending edit configuration.
         */
        const val ACTION_PIN_MEDIUM_WIDGET = "com.nordevio.lindong.ACTION_PIN_PHOTO_FRAME_WIDGET_MEDIUM"

        private const val PREFS_NAME = "PhotoFrameWidgetMediumPrefs"
        /**
         * Keys are built as prefix + widget id + field, e.g. id 42 gives
         * "photoframe_medium_42_photoUri".
         */
        private const val KEY_PREFIX = "photoframe_medium_"
        private const val FILE_PROVIDER_SUFFIX = ".widget.fileprovider"

        /** 更新指定 widget */
        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            val config = loadConfig(context, appWidgetId)

            // An empty URI is how an unconfigured instance is recognised, since loadConfig
            // defaults a missing key to "".
            if (config.photoUri.isEmpty()) {
                bindEmptyWidget(context, appWidgetManager, appWidgetId)
                return
            }

            // Ensure saved
            if (config.photoUri.isNotEmpty()) {
                saveWidgetPrefs(context, appWidgetId, config.photoUri, config.frameImageRes, config.borderColor, config.hasSelectedBorder)
            }

            // Any failure while building the views is only logged, and updateAppWidget is then
            // skipped, so the widget keeps whatever it showed before.
            try {
                val views = RemoteViews(context.packageName, R.layout.widget_photo_frame_medium)

                // 边框
                if (config.hasSelectedBorder) {
                    // RemoteViews cannot take a view directly, so the background resource is set
                    // by naming the setter method.
                    views.setInt(R.id.widget_photo_rl_frame, "setBackgroundResource", getBorderDrawable(config.borderColor))
                } else {
                    // Using the transparent color resource clears a border that an earlier update
                    // may have set.
                    views.setInt(R.id.widget_photo_rl_frame, "setBackgroundResource", android.R.color.transparent)
                }

                // 相框装饰图
                views.setImageViewResource(R.id.widget_iv_frame, config.frameImageRes)

                // 照片 — 直接解码为 Bitmap，失败时改用 URI
                if (config.photoUri.isNotEmpty()) {
                    // The bitmap path is tried first; a null result or an exception both fall back
                    // to handing the host a URI.
                    try {
                        val bitmap = decodeScaledBitmap(context, config.photoUri)
                        if (bitmap != null) {
                            views.setImageViewBitmap(R.id.widget_iv_photo, bitmap)
                        } else {
                            applyPhotoUri(context, config.photoUri, views)
                        }
                    } catch (e: Exception) {
                        Log.e("PhotoFrameWidgetMedium", "Error loading photo: ${e.message}")
                        applyPhotoUri(context, config.photoUri, views)
                    }
                }

                // 点击 → LauncherActivity
                val intent = Intent(context, LauncherActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                // Using the widget id as request code keeps each instance's PendingIntent
                // distinct, so FLAG_UPDATE_CURRENT does not overwrite another widget's intent.
                val pendingIntent = PendingIntent.getActivity(
                    context, appWidgetId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                views.setOnClickPendingIntent(R.id.widget_photo_rl_frame, pendingIntent)

                appWidgetManager.updateAppWidget(appWidgetId, views)
            } catch (e: Exception) {
                Log.e("PhotoFrameWidgetMedium", "Error updating widget: ${e.message}")
            }
        }

        /** 解码缩放 Bitmap（防 OOM） */
        private fun decodeScaledBitmap(context: Context, uriStr: String): Bitmap? {
            return try {
                val file = File(uriStr)
                if (!file.exists()) { Log.e("PhotoFrameWidgetMedium", "File not exists: $uriStr"); return null }
                // A first pass with inJustDecodeBounds reads only the image dimensions into
                // options, without allocating pixels.
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(file.absolutePath, options)
                val sampleSize = run {
                    var size = 1
                    // The sample size doubles until both sides fit within 800 pixels, e.g.
                    // 3000x2000 goes 1→2→4, giving 750x500. If the bounds pass could not read the
                    // file, the sizes stay negative and the size stays 1.
                    while (options.outWidth / size > 800 || options.outHeight / size > 800) size *= 2
                    size
                }
                // The same options object is reused for the real decode, so the bounds flag must
                // be switched off here.
                BitmapFactory.decodeFile(file.absolutePath, options.apply {
                    inJustDecodeBounds = false
                    inSampleSize = sampleSize
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                })
            } catch (e: Exception) {
                Log.e("PhotoFrameWidgetMedium", "decodeFile failed: ${e.message}")
                null
            }
        }

        private fun bindEmptyWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            // Placeholder layout for an unconfigured instance; tapping it opens the component
            // picker with size extra 1 and this widget's id.
            val views = RemoteViews(context.packageName, R.layout.widget_default_style)
            val intent = Intent(context, WidgetComponentSelectActivity::class.java).apply {
                putExtra("extra_widget_size", 1)
                putExtra("extra_appwidget_id", appWidgetId)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            val pi = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.rl_widget_default_style, pi)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        /** 设置 photo URI（支持 content:// 和 file://） */
        private fun applyPhotoUri(context: Context, photoUriString: String, views: RemoteViews) {
            // Exceptions, including FileProvider rejecting a file outside its configured paths,
            // are only logged, leaving the photo view unset.
            try {
                val photoUri = Uri.parse(photoUriString)
                val filePath = photoUri.path
                if (filePath != null && filePath.isNotEmpty()) {
                    val file = File(filePath)
                    if (file.exists()) {
                        val contentUri = FileProvider.getUriForFile(
                            context,
                            context.packageName + FILE_PROVIDER_SUFFIX,
                            file
                        )
                        // The launcher hosts the widget and reads the photo, so it gets the grant.
                        val host = context.packageManager.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
                        // When no home activity resolves, the read grant goes to this app's own
                        // package instead.
                        context.grantUriPermission(host?.activityInfo?.packageName ?: context.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        views.setImageViewUri(R.id.widget_iv_photo, contentUri)
                        return
                    }
                }
                views.setImageViewUri(R.id.widget_iv_photo, photoUri)
            } catch (e: Exception) {
                Log.e("PhotoFrameWidgetMedium", "URI load also failed: ${e.message}")
            }
        }

        /** 找到第一个空 widget 位置（从后往前找） */
        private fun findEmptySlot(context: Context): Int {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, PhotoFrameWidgetProviderMedium::class.java))
            // Scans placed ids from last to first and returns the first one with no saved photo,
            // or INVALID_APPWIDGET_ID when every instance is configured.
            for (id in ids.reversed()) {
                val config = loadConfig(context, id)
                if (config.photoUri.isEmpty()) return id
            }
            return AppWidgetManager.INVALID_APPWIDGET_ID
        }

        /**
         * Missing keys fall back to an empty photo, the first frame image, the pink border color
         * value and no border.
         */
        fun loadConfig(context: Context, appWidgetId: Int): PhotoFrameWidgetConfig {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            return PhotoFrameWidgetConfig(
                photoUri = prefs.getString("${KEY_PREFIX}${appWidgetId}_photoUri", "") ?: "",
                frameImageRes = prefs.getInt("${KEY_PREFIX}${appWidgetId}_frameImageRes", R.mipmap.photo_wall_frame1),
                borderColor = prefs.getInt("${KEY_PREFIX}${appWidgetId}_borderColor", 0xFFE91E63.toInt()),
                hasSelectedBorder = prefs.getBoolean("${KEY_PREFIX}${appWidgetId}_hasSelectedBorder", false)
            )
        }

        /** 从 PhotoFrameDataManager 读取第一个 widgetSize 为 3 的数据 */
        private fun loadMediumConfig(context: Context, appWidgetId: Int): PhotoFrameWidgetConfig? {
            val allData: List<PhotoFrameWidgetBean> = PhotoFrameDataManager.getAllFrames(context)
            for (d in allData) {
                if (d.widgetSize == 3) {
                    return PhotoFrameWidgetConfig(d.photoUri, d.frameImageRes, d.borderColor, d.hasSelectedBorder)
                }
            }
            return null
        }

        /**
         * Matching uses exact ARGB equality, so any other value, including one with a different
         * alpha, gets the default border drawable.
         */
        private fun getBorderDrawable(color: Int): Int = when (color) {
            0xFF00BCD4.toInt() -> R.drawable.bg_border_downday_cyan
            0xFF9C27B0.toInt() -> R.drawable.bg_border_downday_purple
            0xFFE91E63.toInt() -> R.drawable.bg_border_downday_pink
            0xFFFF9800.toInt() -> R.drawable.bg_border_downday_orange
            0xFFFFEB3B.toInt() -> R.drawable.bg_border_downday_yellow
            else -> R.drawable.bg_border_downday
        }

        /**
         * apply() updates the in-memory preferences at once and writes to disk in the background,
         * so an updateWidget call right after already sees the new values.
         */
        fun saveWidgetPrefs(context: Context, appWidgetId: Int, photoUri: String, frameImageRes: Int, borderColor: Int, hasSelectedBorder: Boolean = false) {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs.edit().apply {
                putString("${KEY_PREFIX}${appWidgetId}_photoUri", photoUri)
                putInt("${KEY_PREFIX}${appWidgetId}_frameImageRes", frameImageRes)
                putInt("${KEY_PREFIX}${appWidgetId}_borderColor", borderColor)
                putBoolean("${KEY_PREFIX}${appWidgetId}_hasSelectedBorder", hasSelectedBorder)
                apply()
            }
        }

        /**
         * Removes all four keys of the deleted instance so no stale settings remain in the file.
         */
        fun clearWidgetPrefs(context: Context, appWidgetId: Int) {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs.edit().apply {
                remove("${KEY_PREFIX}${appWidgetId}_photoUri")
                remove("${KEY_PREFIX}${appWidgetId}_frameImageRes")
                remove("${KEY_PREFIX}${appWidgetId}_borderColor")
                remove("${KEY_PREFIX}${appWidgetId}_hasSelectedBorder")
                apply()
            }
        }

        /**
         * Redraws every placed instance of this provider from its stored preferences.
         */
        fun updateAllWidgets(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, PhotoFrameWidgetProviderMedium::class.java))
            ids.forEach { updateWidget(context, appWidgetManager, it) }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { updateWidget(context, appWidgetManager, it) }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base class still dispatches the standard widget broadcasts, such as update and
        // delete; the custom action is checked afterwards.
        super.onReceive(context, intent)
        if (intent.action == ACTION_PIN_MEDIUM_WIDGET) {
            // An id carried in the broadcast wins; without one, the last unconfigured placed
            // instance is chosen.
            var appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                .takeIf { it != AppWidgetManager.INVALID_APPWIDGET_ID }
                ?: findEmptySlot(context)

            val config = PhotoFrameEditActivity.loadPendingConfig()
            // The pending configuration is applied only with a usable id and a non-null config
            // whose widgetSize is 3; otherwise the broadcast changes nothing.
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID && config != null && config.widgetSize == 3) {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // Preferences are saved before the redraw because updateWidget takes its settings
                // only from them.
                saveWidgetPrefs(context, appWidgetId, config.photoUri, config.frameImageRes, config.borderColor, config.hasSelectedBorder)
                updateWidget(context, appWidgetManager, appWidgetId)
            }
        }
    }

    /**
     * The base class is called first, then each deleted id's preference entries are cleared.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        appWidgetIds.forEach { clearWidgetPrefs(context, it) }
    }

    override fun onEnabled(context: Context) { super.onEnabled(context) }
    override fun onDisabled(context: Context) { super.onDisabled(context) }
}
