/*
 * An activity where the user picks a gallery photo, can crop it, picks a colored border for a
 * photo-frame widget, saves the result and asks the launcher to pin a home-screen widget. The
 * companion object holds two process-wide lists, widget entries and compose entries that share one
 * id per item. They are loaded from preferences when the companion is first initialized and
 * written back by saveToLocal after each change. Saving copies the photo and the frame resource
 * into app files, appends to both lists, stores a short-lived pending config, persists, posts
 * SimpleEvent(1001) and then requests the pin. Opening the editor with a bean whose photoUri is
 * set restores that photo and border instead of starting empty.
 */
package com.nordevio.lindong.ui.activity

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import databinding.ActivityPhotoFrameEditBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.hjq.permissions.XXPermissions
import app.permission.PermissionFactory
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.permission.base.IPermission
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import com.nordevio.lindong.APP
import com.nordevio.lindong.R
import com.nordevio.lindong.base.dj.BaseActivity
import com.nordevio.lindong.bean.ComposeBean
import com.nordevio.lindong.bean.PhotoFrameBean
import com.nordevio.lindong.bean.PhotoFrameWidgetBean
import com.nordevio.lindong.event.lzy.SimpleEvent
import com.nordevio.lindong.permission.PermissionInterceptor
import com.nordevio.lindong.permission.PermissionRationale
import com.nordevio.lindong.utils.GlideImageEngine
import com.nordevio.lindong.utils.PhotoFrameDataManager
import com.nordevio.lindong.utils.date.PreferenceHelper
import com.nordevio.lindong.widget.CountdownWidgetProviderLarge
import com.nordevio.lindong.widget.PhotoFrameWidgetProviderMedium
import com.yalantis.ucrop.UCrop
import com.zalsalin.jdvda.helper.DJAdsUtils
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import org.greenrobot.eventbus.ThreadMode

/**
 * The layout comes from getLayoutId, and the views are bound in initView from the root it
 * receives, so binding must not be used before initView has run.
 */
class PhotoFrameEditActivity : BaseActivity() {

    /**
     * Snapshot of the last saved frame, persisted as JSON and read back once through
     * loadPendingConfig. frameImageRes holds the frame's resource id, frameImagePath the file URI
     * written by saveRawResourceToFile, and widgetSize is replaced in requestPinWidget by the size
     * actually requested.
     */
    data class PendingPhotoFrameConfig(
        val photoUri: String,
        val frameImageRes: Int,
        val frameImagePath: String,
        val borderColor: Int,
        val hasSelectedBorder: Boolean,
        val widgetSize: Int,
        val createdAt: Long = System.currentTimeMillis()
    )

    companion object {
        /**
         * Size codes carried in PhotoFrameBean.widgetSize and in saved entries; SIZE_NONE is
         * treated like SIZE_MEDIUM_3X3 by isMediumWidgetSize, updateSizeVisibility and
         * requestPinWidget.
         */
        const val SIZE_NONE = 0
        const val SIZE_LARGE_4X3 = 1
        const val SIZE_LARGE_5X4 = 2
        const val SIZE_MEDIUM_3X3 = 3
        /**
         * 2 × 60 × 1000 = 120000 ms; loadPendingConfig discards a pending config once it is older
         * than this.
         */
        private const val PENDING_TTL_MS = 2 * 60 * 1000L

        // 根据屏幕宽度（dp）判断使用 4x3 还是 5x4 的大号组件
        fun detectScreenSizeType(context: Context): Int {
            // Reads the real display metrics, so the width includes system bars. On API 30+ it
            // uses context.display; when that is null, the metrics stay unfilled.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.display?.getRealMetrics(displayMetrics)
            } else {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            }

            // Pixels divided by density gives dp. For example, 1080 px at density 2.625 is about
            // 411 dp, giving 4x3, and 1600 px at density 2.0 is 800 dp, giving 5x4. With unfilled
            // metrics, 0 / 0f is NaN, the comparison fails and 4x3 is returned.
            val dpWidth = displayMetrics.widthPixels / displayMetrics.density

            return when {
                dpWidth >= 600 -> SIZE_LARGE_5X4     // 600dp 及以上
                else -> SIZE_LARGE_4X3               // 600dp 以下
            }

        }
        private const val EXTRA_FRAME = "extra_frame"
        private const val PERMISSION_MESSAGE = "为了从相册中选择图片，需要申请图片/存储读取权限。该权限仅用于读取您主动选择的图片，不会在后台访问或上传您的其他文件。"

        // 当前使用的本地数据 key
        private const val PREF_PHOTO_FRAMES = "sp_photo_frames"
        /**
         * Preference keys for the widget list, the compose list and the pending config;
         * loadFromLocal, saveToLocal and savePendingConfig must agree on them.
         */
        private const val PREF_PHOTO_COMPONENTS = "sp_photo_components"
        private const val PREF_PENDING_CONFIG = "sp_pending_photo_frame_config"

        // 本地保存的数据缓存
        @get:JvmName("widgetListValue")
        val widgetList = mutableListOf<PhotoFrameWidgetBean>()
        /**
         * Both getters get a JVM name because a property getter named getWidgetList or
         * getComposeList would clash with the explicit functions below. The functions return the
         * live lists, so changes made through them are stored only when a method here calls
         * saveToLocal.
         */
        @get:JvmName("composeListValue")
        val composeList = mutableListOf<ComposeBean>()

        fun getWidgetList(): MutableList<PhotoFrameWidgetBean> = widgetList
        fun getComposeList(): MutableList<ComposeBean> = composeList
        /**
         * In-memory copy of the pending config; savePendingConfig keeps it and the stored JSON in
         * step.
         */
        private var pendingConfig: PendingPhotoFrameConfig? = null

        private val gson = Gson()

        // ---------------- 本地存储方法 ----------------
        private fun loadFromLocal() {
            // 读取 widget 列表
            val widgetJson = PreferenceHelper.getInstance().getString(PREF_PHOTO_FRAMES)
            // An empty stored string is skipped. A parse error is printed and leaves the current
            // list unchanged, because clear() runs only after fromJson has succeeded.
            if (widgetJson.isNotEmpty()) {
                try {
                    val listType = object : TypeToken<MutableList<PhotoFrameWidgetBean>>() {}.type
                    val list: MutableList<PhotoFrameWidgetBean> = gson.fromJson(widgetJson, listType)
                    widgetList.clear()
                    widgetList.addAll(list)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // 读取 compose 组件列表
            val composeJson = PreferenceHelper.getInstance().getString(PREF_PHOTO_COMPONENTS)
            if (composeJson.isNotEmpty()) {
                try {
                    val listType = object : TypeToken<MutableList<ComposeBean>>() {}.type
                    val list: MutableList<ComposeBean> = gson.fromJson(composeJson, listType)
                    composeList.clear()
                    composeList.addAll(list)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Restored without checking its age; loadPendingConfig applies the TTL when the value
            // is read.
            val pendingJson = PreferenceHelper.getInstance().getString(PREF_PENDING_CONFIG)
            if (pendingJson.isNotEmpty()) {
                try {
                    pendingConfig = gson.fromJson(pendingJson, PendingPhotoFrameConfig::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // 保存数据到本地
        private fun saveToLocal() {
            // 保存 widget 列表和 compose 组件列表
            PreferenceHelper.getInstance().putString(PREF_PHOTO_FRAMES, gson.toJson(widgetList))
            PreferenceHelper.getInstance().putString(PREF_PHOTO_COMPONENTS, gson.toJson(composeList))
            // Also passes widgetList to PhotoFrameDataManager.saveFrames, so that store and the
            // preference copy are written from the same list.
            PhotoFrameDataManager.saveFrames(APP.getInstance(), widgetList)
        }

        /**
         * Passing null clears both the field and the stored value; the empty string written here
         * is skipped by loadFromLocal on the next start.
         */
        private fun savePendingConfig(config: PendingPhotoFrameConfig?) {
            pendingConfig = config
            if (config != null) {
                PreferenceHelper.getInstance().putString(PREF_PENDING_CONFIG, gson.toJson(config))
            } else {
                PreferenceHelper.getInstance().putString(PREF_PENDING_CONFIG, "")
            }
        }

        fun clearPendingConfig() {
            savePendingConfig(null)
        }

        /**
         * Single use: every call clears the stored config, whether or not it is returned. Example:
         * saved at time t and read at t + 90 s, 90000 ≤ 120000, so it is returned; read at t + 150
         * s, it is dropped and null is returned. A createdAt of 0, such as from stored JSON
         * without that field, counts as expired.
         */
        fun loadPendingConfig(): PendingPhotoFrameConfig? {
            val config = pendingConfig
            if (config == null || config.createdAt == 0L || System.currentTimeMillis() - config.createdAt > PENDING_TTL_MS) {
                clearPendingConfig()
                return null
            }
            clearPendingConfig()
            return config
        }

        /**
         * The bean travels as a Serializable extra that initView reads back with
         * getSerializableExtra, so a bean whose photoUri is set opens the editor in restore mode.
         */
        fun launchEditor(context: Context, frame: PhotoFrameBean) {
            // 直接传递数据，不写入本地
            val intent = Intent(context, PhotoFrameEditActivity::class.java)
            intent.putExtra(EXTRA_FRAME, frame)
            context.startActivity(intent)
        }

        /** Removes the photo component with this id (the caller passes the component's id). */
        fun removeById(id: Int) {
            // 删除 widget 数据
            widgetList.removeAll { it.id == id }

            // 删除 compose 数据
            composeList.removeAll { it.id == id }

            // 保存到本地
            saveToLocal()
        }

        // 大号组件统一使用 CountdownWidgetProviderLarge
        fun getWidgetProviderClass(size: Int): Class<*> =
            CountdownWidgetProviderLarge::class.java

        /**
         * Only SIZE_LARGE_5X4 selects the 5x4 layout, and getWidgetInfoXml follows the same rule;
         * every other code, including the medium ones, gets the large 4x3 resources.
         * getWidgetProviderClass returns CountdownWidgetProviderLarge for any code.
         */
        fun getWidgetLayoutRes(size: Int): Int =
            if (size == SIZE_LARGE_5X4) R.layout.widget_photo_frame_large_5x4 else R.layout.widget_photo_frame_large

        fun getWidgetInfoXml(size: Int): Int =
            if (size == SIZE_LARGE_5X4) R.xml.widget_photo_frame_large_5x4_info else R.xml.widget_photo_frame_large_info

        /**
         * Preference file and key for the flag that setPermissionTipShown writes.
         */
        private const val PREFS_PERMISSION_TIPS = "permission_tips"
        private const val KEY_HAS_PASSED_PERMISSION_TIP = "key_has_pass_photo_permission_tip"

        // 类加载时读取本地缓存
        init {
            // Runs once, when the companion is first initialized, so the lists and the pending
            // config are filled before any companion method uses them.
            loadFromLocal()
        }
    }

    /**
     * Keyed by the same color ints that bindClickListeners passes to selectBorder. The first
     * drawable of each pair is drawn around the preview frame, and the second is the swatch's
     * circle.
     */
    private val borderResMap = mapOf(
        -5317 to (R.drawable.bg_border_downday_yellow to R.drawable.bg_circle_yellow),
        -16728876 to (R.drawable.bg_border_downday_cyan to R.drawable.bg_circle_cyan),
        -1499549 to (R.drawable.bg_border_downday_pink to R.drawable.bg_circle_pink),
        -26624 to (R.drawable.bg_border_downday_orange to R.drawable.bg_circle_orange),
        -6543440 to (R.drawable.bg_border_downday_purple to R.drawable.bg_circle_purple)
    )

    /**
     * Comes from the launching intent; when it is null, bindFrameInfo, saveComposeItem and
     * restoreWidgetState return early.
     */
    private var frameBean: PhotoFrameBean? = null
    /**
     * Set by the gallery picker or by restoreWidgetState; saveComposeItem refuses to save while it
     * is null.
     */
    private var photoUri: Uri? = null
    /**
     * 0 means no border; the value is saved into the widget entry and the pending config as is.
     */
    private var borderColor: Int = 0
    private var borderBackgroundRes: Int = 0
    private var hasSelectedBorder = false
    /**
     * The swatch currently enlarged; highlightBorderView shrinks it again before enlarging a new
     * one.
     */
    private var selectedBorderView: View? = null
    private lateinit var binding: ActivityPhotoFrameEditBinding

    /**
     * 是否是中号（3x3）尺寸
     */
    private fun isMediumWidgetSize(): Boolean {
        // SIZE_NONE counts as medium here, matching updateSizeVisibility, so the border is drawn
        // on the frame that is actually visible.
        val size = frameBean?.widgetSize ?: SIZE_NONE
        return size == SIZE_NONE || size == SIZE_MEDIUM_3X3
    }

    private fun onAddWidgetDialogDismiss() {
        // Runs on every dismissal of the add-widget dialog, including the one the close icon
        // triggers, so the pending config is always dropped and the activity finishes.
        clearPendingConfig()  // 清除待处理配置
        finish()  // 关闭当前页面
    }


    // 已有权限直接打开相册，否则先展示权限说明
    private fun requestPickPhoto() {
        // Without permission, the tip flag is reset to false first; the rationale's confirm button
        // then starts the system request.
        if (hasStoragePermission()) {
            openGalleryPicker()
        } else {
            setPermissionTipShown(false)
            showPermissionRationale { requestPermissionsAndPick() }
        }
    }

    /**
     * Copies the picked image into the app's external files dir under a timestamped name and
     * returns the plain file path. If anything throws, the original URI string is returned
     * instead.
     */
    private fun copyUriToLocalFile(uri: Uri): String {
        return try {
            val inputStream = contentResolver.openInputStream(uri)
            val outputFile = File(
                getExternalFilesDir(null),
                "photo_frame_${System.currentTimeMillis()}.jpg"
            )
            inputStream?.use { input ->
                FileOutputStream(outputFile).use { output ->
                    input.copyTo(output)
                }
            }
            // A plain file path: the widgets and restoreWidgetState decode the photo from it.
            outputFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            uri.toString()
        }
    }

    /**
     * Both the old and the new swatch get their own color's circle drawable, so the selection
     * shows only through the 1.1 scale.
     */
    private fun highlightBorderView(view: View) {
        selectedBorderView?.apply {
            scaleX = 1f
            scaleY = 1f

            // 找到原来的颜色
            val oldColor = when (id) {
                R.id.view_border_yellow -> -5317
                R.id.view_border_cyan -> -16728876
                R.id.view_border_pink -> -1499549
                R.id.view_border_orange -> -26624
                R.id.view_border_purple -> -6543440
                else -> -5317
            }

            // 恢复原来的背景
            val oldBgRes = borderResMap[oldColor]?.second ?: R.drawable.bg_circle_yellow
            setBackgroundResource(oldBgRes)
        }

        // Recorded before scaling, so the next call knows which view to shrink.
        selectedBorderView = view
        view.scaleX = 1.1f
        view.scaleY = 1.1f

        // 只改变背景图，不做动画
        val bgRes = when (view.id) {
            R.id.view_border_yellow -> R.drawable.bg_circle_yellow
            R.id.view_border_cyan -> R.drawable.bg_circle_cyan
            R.id.view_border_pink -> R.drawable.bg_circle_pink
            R.id.view_border_orange -> R.drawable.bg_circle_orange
            R.id.view_border_purple -> R.drawable.bg_circle_purple
            else -> R.drawable.bg_circle_yellow
        }
        view.setBackgroundResource(bgRes)
    }

    private fun saveRawResourceToFile(resId: Int): String {
        return try {
            val inputStream = resources.openRawResource(resId)
            val outputFile = File(
                getExternalFilesDir(null),
                "frame_${System.currentTimeMillis()}.png"
            )
            inputStream.use { input ->
                FileOutputStream(outputFile).use { output ->
                    input.copyTo(output)
                }
            }
            Uri.fromFile(outputFile).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Requires both a picked photo and a frame bean; without a photo, it shows a toast and saves
     * nothing.
     */
    private fun saveComposeItem() {
        if (photoUri == null) {
            Toast.makeText(this, "请先选择照片", Toast.LENGTH_SHORT).show()
            return
        }
        val bean = frameBean ?: return

        // One past the largest compose id, or 1 when the list is empty. Example: ids 1 and 4 give
        // 5.
        val newId = (composeList.maxOfOrNull { it.id } ?: 0) + 1
        // The photo is copied now, so the saved entry no longer depends on the picker's URI
        // staying readable.
        val localPhotoPath = copyUriToLocalFile(photoUri!!)
        val framePath = saveRawResourceToFile(bean.imageUrl)

        // 组件类型：大号为 6，中号为 7，其他为 3
        val composeType = when (bean.widgetSize) {
            SIZE_LARGE_4X3, SIZE_LARGE_5X4 -> 6
            SIZE_MEDIUM_3X3 -> 7
            else -> 3
        }
        // The same newId goes into both lists, so removeById deletes the compose entry and the
        // widget entry together.
        composeList.add(ComposeBean(newId, framePath, bean.name, composeType))

        widgetList.add(
            PhotoFrameWidgetBean(
                newId,
                localPhotoPath,
                bean.imageUrl,
                framePath,
                borderColor,
                hasSelectedBorder,
                bean.widgetSize
            )
        )

        // Stored with the bean's size; requestPinWidget then rewrites widgetSize to the size
        // actually requested.
        savePendingConfig(
            PendingPhotoFrameConfig(
                localPhotoPath,
                bean.imageUrl,
                framePath,
                borderColor,
                hasSelectedBorder,
                bean.widgetSize
            )
        )
        // Persisting comes before the event and the pin request, so the new entry is already in
        // preferences when either happens.
        saveToLocal()
        EventBus.getDefault().post(SimpleEvent(1001))
        requestPinWidget(bean.widgetSize)
    }

    /**
     * Picks a provider and size from the requested size, asks the launcher to pin it, and clears
     * the pending config on every path where no pin request is made or it fails.
     */
    private fun requestPinWidget(widgetSize: Int) {
        try {
            val appWidgetManager = AppWidgetManager.getInstance(this)
            // Large sizes are re-chosen from the screen width. Example: a bean with SIZE_LARGE_4X3
            // on an 800 dp wide screen gives 5x4, label "5x4" and sizeType 2. Medium and unknown
            // sizes both give the 3x3 provider. The following copy stores that sizeType; if no
            // pending config exists, copy yields null and the store is cleared.
            val (provider, sizeLabel, sizeType) = when (widgetSize) {
                SIZE_LARGE_4X3, SIZE_LARGE_5X4 -> {
                    val screenSizeType = detectScreenSizeType(this)
                    Triple(
                        ComponentName(this, getWidgetProviderClass(screenSizeType)),
                        if (screenSizeType == SIZE_LARGE_5X4) "5x4" else "4x3",
                        screenSizeType
                    )
                }
                SIZE_MEDIUM_3X3 -> Triple(
                    ComponentName(this, PhotoFrameWidgetProviderMedium::class.java),
                    "3x3",
                    SIZE_MEDIUM_3X3
                )
                else -> Triple(
                    ComponentName(this, PhotoFrameWidgetProviderMedium::class.java),
                    "3x3",
                    SIZE_MEDIUM_3X3
                )
            }

            // 待处理配置记录最终使用的组件尺寸
            savePendingConfig(pendingConfig?.copy(widgetSize = sizeType))

            // requestPinAppWidget exists from API 26 (O), and launchers may not support it, so
            // both cases fall back to a manual-add hint.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !appWidgetManager.isRequestPinAppWidgetSupported) {
                clearPendingConfig()
                Toast.makeText(this, "请长按桌面 -> 小部件 -> 选择相框", Toast.LENGTH_LONG).show()
            } else {
                try {
                    // The action and receiver class follow the final sizeType, so the success
                    // broadcast reaches the provider of the size being pinned.
                    val action = if (sizeType == SIZE_MEDIUM_3X3) {
                        "com.nordevio.lindong.ACTION_PIN_PHOTO_FRAME_WIDGET_MEDIUM"
                    } else {
                        "com.nordevio.lindong.ACTION_PIN_PHOTO_FRAME_WIDGET_LARGE"
                    }
                    val callbackClass = if (sizeType != SIZE_MEDIUM_3X3) {
                        CountdownWidgetProviderLarge::class.java
                    } else {
                        PhotoFrameWidgetProviderMedium::class.java
                    }
                    val callbackIntent = Intent(this, callbackClass)
                    callbackIntent.action = action
                    // sizeType is the request code, so medium and large callbacks are separate
                    // PendingIntents. FLAG_UPDATE_CURRENT replaces an existing one with the same
                    // code, and FLAG_MUTABLE lets the launcher add the new widget's id.
                    val successCallback = PendingIntent.getBroadcast(
                        this,
                        sizeType,
                        callbackIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                    // A false return means the launcher did not accept the request, so the pending
                    // config is dropped.
                    if (appWidgetManager.requestPinAppWidget(provider, null, successCallback)) {
                        Toast.makeText(this, "请确认添加${sizeLabel}相框小部件到桌面", Toast.LENGTH_SHORT).show()
                    } else {
                        clearPendingConfig()
                        Toast.makeText(this, "请长按桌面手动添加相框小部件", Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    clearPendingConfig()
                    Toast.makeText(this, "请长按桌面手动添加相框小部件", Toast.LENGTH_LONG).show()
                }
            }
            // Shown after each inner branch, including the manual-add fallback; only an exception
            // in the outer block skips it.
            showAddWidgetDialog()
        } catch (e: Exception) {
            clearPendingConfig()
            Toast.makeText(this, "添加失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Undoes a border choice: clears the three border fields, shrinks the selected swatch, removes
     * both frame backgrounds and hides the reset button.
     */
    private fun resetBorderState() {
        borderColor = 0
        borderBackgroundRes = 0
        hasSelectedBorder = false
        selectedBorderView?.apply { scaleX = 1f; scaleY = 1f }
        selectedBorderView = null
        clearBorderBackgrounds()
        binding.btnReset.visibility = View.GONE
    }

    /**
     * Only a fully granted request opens the gallery. Any denial stores the tip flag as false and
     * shows a toast.
     */
    private fun onPermissionResult(
        allGranted: List<IPermission>,
        deniedList: List<IPermission>
    ) {
        if (deniedList.isEmpty()) {
            setPermissionTipShown(true)
            openGalleryPicker()
            return
        }

        setPermissionTipShown(false)
        Toast.makeText(this, "未授予相册权限，无法选择图片", Toast.LENGTH_SHORT).show()
    }

    /**
     * hasStoragePermission needs both of these granted; requestPermissionsAndPick asks for the
     * same two.
     */
    private fun getRequiredPermissions(): Array<IPermission> {
        return arrayOf(
            PermissionFactory.readMediaImagesPermission(),
            PermissionFactory.writeExternalStoragePermission()
        )
    }

    /**
     * Writes the flag to the private preference file asynchronously through apply().
     */
    private fun setPermissionTipShown(shown: Boolean) {
        getSharedPreferences(PREFS_PERMISSION_TIPS, MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_HAS_PASSED_PERMISSION_TIP, shown)
            .apply()
    }

    /**
     * Rebuilds the editor from a saved bean. The photo is restored only when photoUri is not
     * empty, and the border only when there is also a non-zero color; otherwise the border state
     * is reset.
     */
    private fun restoreWidgetState() {
        val bean = frameBean ?: return

        Log.e("PhotoFrameEdit", "restoreWidgetState called, photoUri=${bean.photoUri}, borderColor=${bean.borderColor}")

        // 只有当 photoUri 不为空时才尝试恢复照片
        // photoUri 实际上是照片文件路径
        val hasPhotoToRestore = bean.photoUri.isNotEmpty()

        if (hasPhotoToRestore) {
            Log.e("PhotoFrameEdit", "Restoring photo from: ${bean.photoUri}")
            // photoUri here holds a file path. Parsing it and calling toString() returns the same
            // string for loadBitmapFromFile.
            photoUri = Uri.parse(bean.photoUri)

            // 恢复照片预览
            binding.previewLarge.visibility = View.VISIBLE
            binding.placeholder.visibility = View.GONE

            // 尝试多种方式加载图片
            try {
                // 先尝试用文件路径解码为Bitmap
                val bitmap = loadBitmapFromFile(this, photoUri.toString())
                // The bitmap, downsampled so that neither side exceeds 800 px, feeds all three
                // previews. If the file is missing or cannot be decoded, loadWithUri lets Glide
                // try the string as a URI.
                if (bitmap != null) {
                    Glide.with(this).load(bitmap).into(binding.previewLarge)
                    Glide.with(this).load(bitmap).into(binding.previewMedium)
                    Glide.with(this).load(bitmap).into(binding.previewSmall)
                    Log.e("tttt", "Bitmap加载成功，尺寸: ${bitmap.width}x${bitmap.height}")
                } else {
                    // 再尝试用URI方式
                    Log.e("tttt", "Bitmap加载失败，路径: $photoUri")
                    loadWithUri(this, photoUri.toString())
                }
            } catch (e: Exception) {
                Log.e("tttt", "Bitmap加载异常: ${e.message}")
                e.printStackTrace()
                loadWithUri(this, photoUri.toString())
            }
        } else {
            Log.e("PhotoFrameEdit", "photoUri is empty, skipping photo restore")
        }

        // 只有有照片且有边框颜色时才恢复边框
        if (hasPhotoToRestore && bean.borderColor != 0) {
            borderColor = bean.borderColor
            // A color not in borderResMap falls back to the pink frame drawable.
            borderBackgroundRes = borderResMap[bean.borderColor]?.first ?: R.drawable.bg_border_downday_pink
            hasSelectedBorder = true

            // 显示边框背景
            if (isMediumWidgetSize()) {
                binding.borderSquare.setBackgroundResource(borderBackgroundRes)
            } else {
                binding.borderRect.setBackgroundResource(borderBackgroundRes)
            }

            // 高亮选中的边框
            when (bean.borderColor) {
                -16728876 -> {  // Cyan
                    // selectedBorderView is set to the target first, so highlightBorderView
                    // shrinks that same view and then enlarges it again. A color not listed in
                    // these branches leaves no swatch highlighted.
                    selectedBorderView = binding.viewBorderCyan
                    highlightBorderView(binding.viewBorderCyan)
                }
                -6543440 -> {  // Purple
                    selectedBorderView = binding.viewBorderPurple
                    highlightBorderView(binding.viewBorderPurple)
                }
                -1499549 -> {  // Pink
                    selectedBorderView = binding.viewBorderPink
                    highlightBorderView(binding.viewBorderPink)
                }
                -26624 -> {  // Orange
                    selectedBorderView = binding.viewBorderOrange
                    highlightBorderView(binding.viewBorderOrange)
                }
                -5317 -> {  // Yellow
                    selectedBorderView = binding.viewBorderYellow
                    highlightBorderView(binding.viewBorderYellow)
                }
            }

            // 显示重置按钮
            binding.btnReset.visibility = View.VISIBLE
        } else {
            // 如果没有边框或没有照片，使用默认状态
            resetBorderState()
        }
    }

    /**
     * Removes the frame background from both the square and the rectangular frame, whichever one
     * is visible.
     */
    private fun clearBorderBackgrounds() {
        binding.borderSquare.background = null
        binding.borderRect.background = null
    }

    /**
     * True only when every permission from getRequiredPermissions is granted.
     */
    private fun hasStoragePermission(): Boolean {
        return XXPermissions.isGrantedPermissions(this, getRequiredPermissions())
    }

    private fun onCancelDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Shows exactly one of the two preview groups; SIZE_NONE and SIZE_MEDIUM_3X3 show the medium
     * one.
     */
    private fun updateSizeVisibility() {
        val size = frameBean?.widgetSize ?: SIZE_NONE
        val isMedium = size == SIZE_NONE || size == SIZE_MEDIUM_3X3

        binding.mediumGroup.visibility = if (isMedium) View.VISIBLE else View.GONE
        binding.largeGroup.visibility = if (isMedium) View.GONE else View.VISIBLE
    }

    /**
     * An unknown color falls back to the plain bg_border_downday drawable, while
     * restoreWidgetState falls back to pink.
     */
    private fun selectBorder(color: Int, targetView: View) {
        borderColor = color
        borderBackgroundRes = borderResMap[color]?.first ?: R.drawable.bg_border_downday
        hasSelectedBorder = true

        // 显示重置按钮
        binding.btnReset.visibility = View.VISIBLE

        // 给对应的边框设置背景
        if (isMediumWidgetSize()) {
            binding.borderSquare.setBackgroundResource(borderBackgroundRes)
        } else {
            binding.borderRect.setBackgroundResource(borderBackgroundRes)
        }

        highlightBorderView(targetView)
    }

    /**
     * The result goes to onPermissionResult; on success that method opens the gallery.
     */
    private fun requestPermissionsAndPick() {
        XXPermissions.with(this)
            .permission(PermissionFactory.readMediaImagesPermission())
            .permission(PermissionFactory.writeExternalStoragePermission())
            .interceptor(PermissionInterceptor())
            .description(PermissionRationale(5))
            .request(::onPermissionResult)
    }

    /**
     * Dismissing here also fires the dismiss listener, which clears the pending config and calls
     * finish as well.
     */
    private fun onAddWidgetDialogClose(dialog: AlertDialog) {
        dialog.dismiss()
        finish()

    }

    /**
     * Single image only, no camera tile, with cropping done by PhotoCropFileEngine; the chosen
     * path becomes photoUri and is shown in the previews.
     */
    private fun openGalleryPicker() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideImageEngine.getInstance())
            .setMaxSelectNum(1)
            .isDisplayCamera(false)
            .setCropEngine(createCropEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null or empty result leaves the current photo untouched; the media's
                    // availablePath is used as is.
                    if (!result.isNullOrEmpty()) {
                        val media = result[0]
                        val path = media.availablePath
                        photoUri = Uri.parse(path)
                        loadSelectedPhotoPath(path)
                    }
                }

                // Cancelling keeps whatever photo was picked before.
                override fun onCancel() {

                }
            })
    }

    /**
     * Clears the same border fields as resetBorderState but leaves the swatch scale unchanged.
     */
    private fun resetSelectionState() {
        binding.btnReset.visibility = View.GONE
        borderColor = 0
        borderBackgroundRes = 0
        hasSelectedBorder = false
        selectedBorderView = null
        clearBorderBackgrounds()
    }

    /**
     * Shows the large preview, hides the placeholder and lets Glide load the path string into all
     * three previews.
     */
    private fun loadSelectedPhotoPath(path: String) {
        binding.previewLarge.visibility = View.VISIBLE
        binding.placeholder.visibility = View.GONE

        // 按路径加载到各个预览
        Glide.with(this).load(path).into(binding.previewLarge)
        Glide.with(this).load(path).into(binding.previewMedium)
        Glide.with(this).load(path).into(binding.previewSmall)
    }

    /**
     * Returns null when the file is missing or decoding throws, which sends restoreWidgetState to
     * loadWithUri.
     */
    private fun loadBitmapFromFile(context: Context, filePath: String): Bitmap? {
        return try {
            val file = File(filePath)
            if (!file.exists()) {
                Log.e("tttt", "文件不存在: $filePath")
                return null
            }

            // 先读取图片尺寸
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // Decodes only the bounds, filling outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeFile(file.absolutePath, options)

            // 计算合适的采样率
            val maxSize = 800
            var sampleSize = 1
            // Doubles the sample size until both sides fit in 800 px. Example: 3000x2000 gives
            // 1500 at 2 and 750 at 4, so the bitmap comes out around 750x500. If the bounds decode
            // failed, the negative outWidth and outHeight skip the loop and keep 1.
            while (options.outWidth / sampleSize > maxSize || options.outHeight / sampleSize > maxSize) {
                sampleSize *= 2
            }

            // 解码图片
            val decodeOptions = BitmapFactory.Options().apply {
                inJustDecodeBounds = false
                inSampleSize = sampleSize
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }

            BitmapFactory.decodeFile(file.absolutePath, decodeOptions)
        } catch (e: Exception) {
            Log.e("tttt", "decodeFile失败: ${e.message}")
            null
        }
    }

    private fun createCropEngine(): PhotoCropFileEngine {
        return PhotoCropFileEngine()
    }
    /**
     * The interstitial is requested even when saveComposeItem returned early because no photo was
     * picked.
     */
    private fun onSaveClick() {
        saveComposeItem()
        DJAdsUtils.showInterstitial1(this, "照片墙详情界面-保存到我的组件")
    }

    /**
     * Crop engine for the picker. It starts UCrop on the picker's fragment with free-style
     * cropping, a grid, and output written to the Sandbox folder.
     */
    class PhotoCropFileEngine : CropFileEngine {
        override fun onStartCrop(
            fragment: Fragment,
            srcUri: Uri,
            destinationUri: Uri,
            dataSource: ArrayList<String>,
            requestCode: Int
        ) {
            val options = createCropOptions()
            val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
            uCrop.withOptions(options)
            uCrop.setImageEngine(GlideImageLoader())
            uCrop.start(fragment.requireActivity(), fragment, requestCode)
        }

        private fun createCropOptions(): UCrop.Options {
            return UCrop.Options().apply {
                setHideBottomControls(false)
                setFreeStyleCropEnabled(true)
                setShowCropFrame(true)
                setShowCropGrid(true)
                setCropOutputPathDir(getCropOutputDir())
                setMaxScaleMultiplier(100f)
            }
        }

        private fun getCropOutputDir(): String {
            // A Sandbox folder under the app's external files dir, created on demand; the returned
            // path ends with a separator.
            val outputDir = File(APP.getInstance().getExternalFilesDir(""), "Sandbox")
            if (!outputDir.exists()) {
                outputDir.mkdirs()
            }
            return outputDir.absolutePath + File.separator
        }
    }

    /**
     * The dialog's view comes from dialog_add_widget. The close icon and any other dismissal both
     * lead to clearing the pending config and finishing.
     */
    private fun showAddWidgetDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_add_widget, null)
        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)

        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        ivClose.setOnClickListener {
            onAddWidgetDialogClose(dialog)
        }

        dialog.setOnDismissListener {
            onAddWidgetDialogDismiss()
        }

        dialog.show()
    }

    /**
     * The negative button only dismisses, so declining keeps the user on the editor without
     * requesting anything.
     */
    private fun showPermissionRationale(onConfirm: () -> Unit) {
        AlertDialog.Builder(this)
            .setTitle("相册权限使用说明")
            .setMessage(PERMISSION_MESSAGE)
            .setPositiveButton("继续") { dialog, _ ->
                dialog.dismiss()
                onConfirm.invoke()
            }
            .setNegativeButton("取消") { dialog, which ->
                onCancelDialog(dialog, which)
            }
            .show()
    }

    private fun loadWithUri(context: Context, path: String) {
        try {
            val uri = Uri.parse(path)
            Glide.with(this).load(uri).into(binding.previewLarge)
            Glide.with(this).load(uri).into(binding.previewMedium)
            Glide.with(this).load(uri).into(binding.previewSmall)
        } catch (e: Exception) {
            Log.e("tttt", "URI方式也失败: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * imageUrl is a resource id here, set directly on both widget previews.
     */
    private fun bindFrameInfo() {
        val bean = frameBean ?: return
        binding.nameText.text = bean.name

        binding.widgetPreview.setImageResource(bean.imageUrl)
        binding.widgetPreviewLarge.setImageResource(bean.imageUrl)
    }

    /**
     * Each swatch passes its color int, the same keys as in borderResMap, to selectBorder.
     */
    private fun bindClickListeners() {
        binding.btnAddWidget.setOnClickListener {
            requestPickPhoto()
        }
        binding.viewBorderYellow.setOnClickListener {
            selectBorder(-5317, it)
        }
        binding.viewBorderCyan.setOnClickListener {
            selectBorder(-16728876, it)
        }
        binding.viewBorderPink.setOnClickListener {
            selectBorder(-1499549, it)
        }
        binding.viewBorderOrange.setOnClickListener {
            selectBorder(-26624, it)
        }
        binding.viewBorderPurple.setOnClickListener {
            selectBorder(-6543440, it)
        }
        binding.btnReset.setOnClickListener {
            resetBorderState()
        }
        binding.btnSave.setOnClickListener {
            onSaveClick()
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_photo_frame_edit

    /**
     * Order matters: size visibility, frame info, listeners and a border reset come first, then
     * restore mode may overwrite that state from the saved bean.
     */
    override fun initView(root: View, savedInstanceState: Bundle?) {
        binding = ActivityPhotoFrameEditBinding.bind(root)
        // as? yields null for a missing extra or another type, which makes the frame-dependent
        // methods no-ops.
        frameBean = intent.getSerializableExtra(EXTRA_FRAME) as? PhotoFrameBean
        Log.e("PhotoFrameEdit", "frame received: $frameBean")

        // EventBus throws when a subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // 返回按钮
        binding.btnBack.setOnClickListener {
            finish()
        }

        // UI 初始化
        updateSizeVisibility()  // 先设置预览尺寸
        bindFrameInfo()
        bindClickListeners()
        resetBorderState()  // 重置边框状态（只重置 UI，不影响数据）

        // 判断是新建模式还是恢复模式
        val isRestoringState = !frameBean?.photoUri.isNullOrEmpty()
        Log.e("PhotoFrameEdit", "isRestoringState: $isRestoringState, photoUri: ${frameBean?.photoUri}, borderColor: ${frameBean?.borderColor}")

        // A bean without a photo path starts empty; the gallery opens only when the add button is
        // pressed.
        if (!isRestoringState) {
            // 新建模式：重置所有状态
            resetSelectionState()
            // 不自动打开相册，让用户手动点击按钮打开
        } else {
            // 恢复模式：恢复已有的照片和边框
            restoreWidgetState()
        }

        // 广告加载
        DJAdsUtils.showSimple1(this, "照片墙详情界面", binding.adBanner)
        DJAdsUtils.showInterstitial1(this, "照片墙详情界面")
    }

    /**
     * Cleanup runs only when the activity is really finishing, not when it is recreated, so a
     * rotation keeps the pending config.
     */
    override fun onDestroy() {
        if (isFinishing) {
            clearPendingConfig()
            if (!hasStoragePermission()) {
                setPermissionTipShown(false)
            }
        }
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SimpleEvent) {

    }


    /**
     * Picker edit interceptor that opens UCrop on the current media, writing a CROP_-prefixed
     * .jpeg into cropOutputPath.
     */
    class PhotoMediaEditInterceptor(
        private val cropOutputPath: String,
        private val cropOptions: UCrop.Options
    ) : OnMediaEditInterceptListener {
        override fun onStartMediaEdit(
            fragment: Fragment,
            currentLocalMedia: LocalMedia,
            requestCode: Int
        ) {
            val availablePath = currentLocalMedia.availablePath
            val inputUri = if (PictureMimeType.isContent(availablePath))
                Uri.parse(availablePath)
            else
                Uri.fromFile(File(availablePath))
            val destination = Uri.fromFile(
                File(cropOutputPath, DateUtils.getCreateFileName("CROP_") + ".jpeg")
            )
            UCrop.of(inputUri, destination).apply {
                // Changes the shared cropOptions instance itself, so the setting stays on it after
                // this call.
                cropOptions.setHideBottomControls(false)
                withOptions(cropOptions)
                setImageEngine(GlideImageLoader())
                startEdit(fragment.requireActivity(), fragment, requestCode)
            }
        }
    }

}
