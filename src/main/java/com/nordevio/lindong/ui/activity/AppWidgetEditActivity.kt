/*
 * Lets the user style a home-screen widget for one app type, either a small single-app widget or a
 * large four-slot widget, by choosing a border colour and, for large widgets, the app in each
 * slot. Saved widgets live in static lists in the companion, and _appWidgets is loaded from and
 * written back to one preference key as JSON. On save, the activity builds an AppWidgetBean and a
 * ComposeBean, stores them and marks the bean as pending. It then posts a refresh event, asks the
 * launcher to pin the widget and shows a dialog. A caller can read the pending bean once through
 * takePending, within 120 seconds, unless a failed pin request, a dismissed dialog or the activity
 * finishing clears it first.
 */
package com.nordevio.lindong.ui.activity

import com.hjq.permissions.XXPermissions
import app.permission.PermissionFactory
import app.ui.binding.AppWidgetEditBinding
import org.greenrobot.eventbus.EventBus
import com.lxj.xpopup.XPopup
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordevio.lindong.R
import com.nordevio.lindong.base.dj.BaseActivity
import com.nordevio.lindong.bean.AppInfo
import com.nordevio.lindong.bean.AppWidgetBean
import com.nordevio.lindong.bean.ComposeBean
import com.nordevio.lindong.event.lzy.SimpleEvent
import com.nordevio.lindong.permission.PermissionInterceptor
import com.nordevio.lindong.permission.PermissionRationale
import com.nordevio.lindong.utils.date.PreferenceHelper
import com.nordevio.lindong.widget.CountdownWidgetProvider
import com.nordevio.lindong.widget.CountdownWidgetProviderLarge
import com.zalsalin.jdvda.helper.DJAdsUtils

/**
 * AppWidgetEditActivity - 应用组件设置界面
 * 自定义小组件/大组件的边框和应用图标
 * 完成后创建 AppWidgetBean 并保存到本地
 */
class AppWidgetEditActivity : BaseActivity() {

    private lateinit var binding: AppWidgetEditBinding

    // 组件参数
    private var appType = 1
    /**
     * Also decides which preview container is shown and which widget provider is pinned; any value
     * other than WIDGET_SIZE_SMALL is treated as large.
     */
    private var widgetSize = 0 // 0: 小, 1: 大
    /**
     * Null for a new widget, and also when the id passed in is not found in _appWidgets.
     */
    private var editingWidget: AppWidgetBean? = null

    // 当前边框颜色（与 AppWidgetBean.borderColor 对齐）
    private var currentBorderColor = 0xFFFFEB3B.toInt()
    /**
     * Starts as the yellow border, but initView always overwrites it, because bindClickListeners
     * ends with resetBorderSelection (which sets it to 0) and applyEditingWidget may then load a
     * saved value.
     */
    private var currentBorderDrawableRes: Int = R.drawable.bg_border_downday_yellow

    // 当前选中的边框视图（用于缩放高亮）
    private var selectedBorderView: View? = null

    /**
     * Filled by loadInstalledApps just before the app list popup is built; public so code outside
     * this class can read it.
     */
    var installedApps: List<AppInfo> = emptyList()
    var appList: List<AppInfo> = emptyList()
    /**
     * -1 means a new widget; any other value is reused as the id on save, so the saved entry
     * replaces the one with that id.
     */
    private var editingWidgetId: Int = -1
    /**
     * Set by selectAppType and read by onAppPicked; only 0 to 3 map to an icon view.
     */
    private var currentSlotIndex: Int = 0  // 当前正在替换的大组件位置

    companion object {
        const val EXTRA_APP_TYPE = "extra_app_type"
        const val EXTRA_WIDGET_SIZE = "extra_widget_size"
        const val EXTRA_WIDGET_ID = "extra_widget_id"

        const val WIDGET_SIZE_SMALL = 0
        const val WIDGET_SIZE_LARGE = 1

        const val APP_TYPE_WEIBO = 1
        const val APP_TYPE_NETEASE = 2
        const val APP_TYPE_DOUYIN = 3
        const val APP_TYPE_CHOOSE_APP = 4

        // ===== 静态存储：所有保存的组件 =====
        const val SP_APP_WIDGETS = "sp_app_widgets"  // SP key

        // 内存存储
        private val _composeWidgets = mutableListOf<ComposeBean>()
        /**
         * These fields must stay declared above the init block below, because companion
         * initialisers run in text order and loadFromLocal uses them.
         */
        private val _appWidgets = mutableListOf<AppWidgetBean>()
        private val gson = Gson()

        // 类加载时自动加载
        init { loadFromLocal() }

        /**
         * One-shot hand-off slot for the most recently saved bean, paired with the time it was
         * set.
         */
        private var pendingWidget: AppWidgetBean? = null
        private var pendingTime: Long = 0
        private const val PENDING_TIMEOUT_MS = 120_000L

        private fun setPending(bean: AppWidgetBean) {
            pendingWidget = bean; pendingTime = System.currentTimeMillis()
        }

        /** 从本地加载所有组件（类初始化时调用） */
        private fun loadFromLocal() {
            // An empty string skips loading, so a store that has never been saved leaves
            // _appWidgets empty.
            val json = PreferenceHelper.getInstance().getString(SP_APP_WIDGETS)
            if (json.isNotEmpty()) {
                // A parse failure is printed and swallowed, so the widget lists never fail to load
                // with an exception.
                try {
                    val type = object : TypeToken<MutableList<AppWidgetBean>>() {}.type
                    val list = gson.fromJson<MutableList<AppWidgetBean>>(json, type)
                    _appWidgets.clear()
                    _appWidgets.addAll(list)
                } catch (e: Exception) { e.printStackTrace() }
            }
        }

        /** 保存所有组件到本地（静态方法） */
        fun saveToLocal() {
            // Only _appWidgets is written; _composeWidgets is held in memory by this class alone.
            val json = gson.toJson(_appWidgets)
            PreferenceHelper.getInstance().putString(SP_APP_WIDGETS, json)
        }

        /** 编辑已有组件 */
        fun startEditWidget(context: Context, widgetBean: AppWidgetBean) {
            val intent = Intent(context, AppWidgetEditActivity::class.java)
            intent.putExtra(EXTRA_WIDGET_ID, widgetBean.id)
            intent.putExtra(EXTRA_APP_TYPE, widgetBean.appType)
            intent.putExtra(EXTRA_WIDGET_SIZE, widgetBean.widgetSize)
            context.startActivity(intent)
        }

        /** 新建组件 */
        fun startNewWidget(context: Context, appType: Int, widgetSize: Int) {
            val intent = Intent(context, AppWidgetEditActivity::class.java)
            intent.putExtra(EXTRA_APP_TYPE, appType)
            intent.putExtra(EXTRA_WIDGET_SIZE, widgetSize)
            context.startActivity(intent)
        }

        /**
         * Consumes the pending bean: it is cleared on every call. Example: set at t and read at
         * t+150000 ms, it is past the 120000 ms limit, so null comes back; read at t+5000 ms, the
         * bean comes back and a second call returns null.
         */
        fun takePending(): AppWidgetBean? {
            if (pendingTime == 0L || System.currentTimeMillis() - pendingTime > PENDING_TIMEOUT_MS) {
                pendingWidget = null; pendingTime = 0L; return null
            }
            val r = pendingWidget; pendingWidget = null; pendingTime = 0L; return r
        }

        fun clearPending() { pendingWidget = null; pendingTime = 0L }

        /**
         * These getters hand out the live backing lists, not copies, so a caller that changes them
         * changes the store and must call saveToLocal for the change to persist.
         */
        fun getComposeWidgetsList(): List<ComposeBean> = _composeWidgets
        fun getComposeWidgets(): MutableList<ComposeBean> = _composeWidgets
        fun getWidgets(): MutableList<AppWidgetBean> = _appWidgets
        fun getAppWidgetList(): List<AppWidgetBean> = _appWidgets
        val appWidgets: List<AppWidgetBean> get() = _appWidgets
        /**
         * Both aliases consume the pending bean through takePending, so the first one called wins.
         */
        fun getPendingWidget(): AppWidgetBean? = takePending()
        fun loadPendingWidget(): AppWidgetBean? = takePending()
        fun start(context: Context, type: Int, widgetSize: Int) = startNewWidget(context, type, widgetSize)

        fun getWidgetsList(): List<AppWidgetBean> = _appWidgets

        /**
         * Removes the id from both lists and saves at once, so the preference copy matches memory.
         */
        fun removeWidget(id: Int) {
            _appWidgets.removeIf { it.id == id }
            _composeWidgets.removeIf { it.id == id }
            saveToLocal()
        }
    }

    /**
     * Keyed by appType and gives the title and icon. showPreviewIcons and saveWidget return early
     * for a type not in this map.
     */
    private val appTypeOptions = mapOf(
        1 to ("网易云-小号" to R.mipmap.zj_wyy_icon),
        2 to ("支付宝-小号" to R.mipmap.zj_zfb_icon),
        3 to ("微信-小号" to R.mipmap.zj_wx_icon),
    4 to ("快捷入口-大号" to R.mipmap.zj_wbwd)
    )

    // 各类型对应的应用包名（保存小组件时使用）
    private val appTypePackages = mapOf(
        1 to "com.netease.cloudmusic",
        2 to "com.eg.android.AlipayGphone",
        3 to "com.tencent.mm",
        4 to ""
    )

    override fun getLayoutId(): Int = R.layout.activity_app_widget_edit

    // 大组件4个位置的应用数据
    private val slotApps = mutableMapOf<Int, AppInfo>()

    // 边框颜色对应的 drawable 映射
    private val borderColorDrawables = mapOf(
        0xFFFFEB3B.toInt() to (R.drawable.bg_border_downday_yellow to R.drawable.bg_circle_yellow),
        0xFF00BCD4.toInt() to (R.drawable.bg_border_downday_cyan to R.drawable.bg_circle_cyan),
        0xFFE91E63.toInt() to (R.drawable.bg_border_downday_pink to R.drawable.bg_circle_pink),
        0xFFFF9800.toInt() to (R.drawable.bg_border_downday_orange to R.drawable.bg_circle_orange),
        0xFF9C27B0.toInt() to (R.drawable.bg_border_downday_purple to R.drawable.bg_circle_purple),
    )

    // 大组件各位置的默认应用
    private val presetApps = listOf(
        AppInfo("com.tencent.mm", "微信", null, 'W'),
        AppInfo("com.sina.weibo", "微博", null, 'W'),
        AppInfo("com.netease.cloudmusic", "网易云", null, 'W'),
        AppInfo("com.ss.android.ugc.aweme", "抖音", null, 'D')
    )

    override fun initView(view: View, bundle: Bundle?) {
        binding = AppWidgetEditBinding.bind(view)

        // Missing extras default to app type 1, small size and id -1, which means a new widget.
        appType = intent.getIntExtra(EXTRA_APP_TYPE, 1)
        widgetSize = intent.getIntExtra(EXTRA_WIDGET_SIZE, WIDGET_SIZE_SMALL)
        editingWidgetId = intent.getIntExtra(EXTRA_WIDGET_ID, -1)

        // 编辑模式 → 加载已有配置
        if (editingWidgetId != -1) {
            editingWidget = _appWidgets.find { it.id == editingWidgetId }
        }

        binding.ivBack.setOnClickListener { finish() }

        // This order matters. The preview icons are set first so saved slot icons can override
        // them, and bindClickListeners resets the border before applyEditingWidget restores a
        // saved one; swapping the last two would wipe the loaded border.
        showPreviewIcons()
        bindClickListeners()
        applyEditingWidget()

        // ===== 广告（进入界面时） =====
        DJAdsUtils.showSimple1(
            this,
            "效率工具详情界面",
            binding.feedContainer
        )
        DJAdsUtils.showInterstitial1(
            this,
            "效率工具详情界面"
        )
        // ===== 广告结束 =====
    }

    override fun onDestroy() {
        // Clears only on a real finish, so a configuration-change recreate keeps the pending bean.
        if (isFinishing) clearPending()
        super.onDestroy()
    }

    /**
     * Returns to a yellow colour with no border drawable (0), so a widget saved after this stores
     * borderDrawable 0 with the yellow colour. The swatch highlight is not undone here.
     */
    private fun resetBorderSelection() {
        currentBorderColor = 0xFFFFEB3B.toInt()
        currentBorderDrawableRes = 0

        binding.returnIcon.visibility = View.GONE

        if (widgetSize == WIDGET_SIZE_SMALL) {
            binding.photoRlFrame.background = null
        } else {
            binding.photoRlFrameLarge.background = null
        }
    }

    /**
     * Matches by substring, so any package containing one of the four names gets that icon; every
     * other package gets the generic icon.
     */
    private fun iconForPackage(packageName: String): Int {
        return when {
            packageName.contains("com.tencent.mm") -> R.mipmap.zj_wx_long
            packageName.contains("com.sina.weibo") -> R.mipmap.zj_wb_long
            packageName.contains("com.netease.cloudmusic") -> R.mipmap.zj_wyy_long
            packageName.contains("com.ss.android.ugc.aweme") -> R.mipmap.zj_dy_long
            else -> R.mipmap.zj_other_application
        }
    }

    private fun bindClickListeners() {
        binding.borderYellow.setOnClickListener { selectBorderColor(0xFFFFEB3B.toInt(), it) }
        binding.borderCyan.setOnClickListener { selectBorderColor(0xFF00BCD4.toInt(), it) }
        binding.borderPink.setOnClickListener { selectBorderColor(0xFFE91E63.toInt(), it) }
        binding.borderOrange.setOnClickListener { selectBorderColor(0xFFFF9800.toInt(), it) }
        binding.borderPurple.setOnClickListener { selectBorderColor(0xFF9C27B0.toInt(), it) }

        binding.returnIcon.setOnClickListener { resetBorderSelection() }

        // The widget is saved first, and the interstitial call runs after saveWidget has already
        // requested the pin and shown its dialog.
        binding.saveButton.setOnClickListener {
            saveWidget()

            DJAdsUtils.showInterstitial1(
                this,
                "效率工具详情界面-保存到我的组件"
            )
        }

        // Each card passes its slot index; the constants used evaluate to 1, 2 and 3, so the four
        // cards map to slots 0 to 3.
        binding.cvLargeApp1.setOnClickListener { selectAppType(0) }
        binding.cvLargeApp2.setOnClickListener { selectAppType(APP_TYPE_WEIBO) }
        binding.cvLargeApp3.setOnClickListener { selectAppType(APP_TYPE_NETEASE) }
        binding.cvLargeApp4.setOnClickListener { selectAppType(APP_TYPE_DOUYIN) }
        binding.applicationText.setOnClickListener {
            // The popup opens only when no requested permission is denied; a partial grant does
            // nothing.
            XXPermissions.with(this)
                .permission(PermissionFactory.getInstalledAppsPermission())
                .permission(PermissionFactory.writeExternalStoragePermission())
                .interceptor(PermissionInterceptor())
                .description(PermissionRationale(1))
                .request { _, denied -> if (denied.isEmpty()) { showAppListPopup() } }
        }

        resetBorderSelection()

    }
    /** 弹出应用选择弹窗（点击 applicationText） */
    private fun showAppListPopup() {
        // Runs synchronously before the popup is built, so the lists are filled when AppListPopup
        // is created.
        loadInstalledApps()
        XPopup.Builder(this)
            .hasShadowBg(false)
            .asCustom(AppListPopup(this))
            .show()
    }

    /**
     * 加载手机中已安装的应用列表
     * 通过 PackageManager 查询带 LAUNCHER 启动类型的应用
     */
    private fun loadInstalledApps() {

        val pm = packageManager
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // Returns one entry per launcher activity, so a package with several launcher activities
        // appears more than once.
        val resolveInfos = pm.queryIntentActivities(intent, 0)
        installedApps = resolveInfos.map { resolveInfo ->
            val packageName = resolveInfo.activityInfo.packageName
            val appName = resolveInfo.loadLabel(pm).toString()
            val icon = resolveInfo.loadIcon(pm)
            // An empty label gets '#' as its index letter.
            val firstChar = if (appName.isNotEmpty()) appName[0].uppercaseChar() else '#'
            // The list is sorted by label with plain String ordering, which is case-sensitive.
            AppInfo(packageName, appName, icon, firstChar)
        }.sortedBy { it.appName }
        //构建列表
        appList = installedApps
    }
   // 高亮选中的边框颜色圆圈
   private fun highlightBorderView(view: View) {
       // 恢复之前选中项（缩放 + 对应颜色圆圈背景）
       selectedBorderView?.let { prev ->
           prev.scaleX = 1.0f
           // Undoes the previous swatch's enlargement before the new one is enlarged, so only one
           // swatch is scaled at a time.
           prev.scaleY = 1.0f
           // 根据视图 ID 选择正确的圆圈背景
           val circleRes = borderColorDrawables[when (prev.id) {
               // An id not listed here falls back to the yellow circle.
               R.id.view_border_yellow -> 0xFFFFEB3B.toInt()
               R.id.view_border_cyan -> 0xFF00BCD4.toInt()
               R.id.view_border_pink -> 0xFFE91E63.toInt()
               R.id.view_border_orange -> 0xFFFF9800.toInt()
               R.id.view_border_purple -> 0xFF9C27B0.toInt()
               else -> 0xFFFFEB3B.toInt()
           }]?.second ?: R.drawable.bg_circle_yellow
           prev.setBackgroundResource(circleRes)
       }
       // 设置当前选中
       selectedBorderView = view
       // The selected swatch is shown at 110 percent of its normal size.
       view.scaleX = 1.1f
       view.scaleY = 1.1f

       // 设置对应颜色的圆圈背景
       val selectedRes = when (view.id) {
           R.id.view_border_yellow -> R.drawable.bg_circle_yellow
           R.id.view_border_cyan -> R.drawable.bg_circle_cyan
           R.id.view_border_pink -> R.drawable.bg_circle_pink
           R.id.view_border_orange -> R.drawable.bg_circle_orange
           R.id.view_border_purple -> R.drawable.bg_circle_purple
           else -> R.drawable.bg_circle_yellow
       }
       view.setBackgroundResource(selectedRes)
   }

    /**
     * Hides the undo icon and clears the frame for the current size, but leaves the colour and
     * drawable fields as they are.
     */
    private fun clearBorderPreview() {

        binding.returnIcon.visibility = View.GONE

        if (widgetSize == WIDGET_SIZE_SMALL) {
            binding.photoRlFrame.background = null
        } else {
            binding.photoRlFrameLarge.background = null
        }
    }

    private fun applyEditingWidget() {
        // New widget: no saved style to show, so the preview frame starts with no border.
        val bean = editingWidget ?: run {
            clearBorderPreview()
            return
        }

        currentBorderColor = bean.borderColor
        currentBorderDrawableRes = bean.borderDrawable

        // 选中边框颜色：缩放 + 更换背景
        borderColorDrawables[bean.borderColor]?.let { _ ->
            when (bean.borderColor) {
                0xFF00BCD4.toInt() -> {
                    selectedBorderView = binding.borderCyan
                    highlightBorderView(binding.borderCyan)
                }
                0xFFE91E63.toInt() -> {
                    selectedBorderView = binding.borderPink
                    highlightBorderView(binding.borderPink)
                }
                0xFFFF9800.toInt() -> {
                    selectedBorderView = binding.borderOrange
                    highlightBorderView(binding.borderOrange)
                }
                0xFF9C27B0.toInt() -> {
                    selectedBorderView = binding.borderPurple
                    highlightBorderView(binding.borderPurple)
                }
                0xFFFFEB3B.toInt() -> {
                    selectedBorderView = binding.borderYellow
                    highlightBorderView(binding.borderYellow)
                }
            }
        }

        if (widgetSize == WIDGET_SIZE_SMALL) {
            // For small widgets the saved drawable is applied even when it is 0, which clears the
            // frame background.
            binding.photoRlFrame.setBackgroundResource(bean.borderDrawable)
            binding.returnIcon.visibility = View.VISIBLE
        } else {
            if (bean.borderDrawable != 0) {
                binding.photoRlFrameLarge.setBackgroundResource(bean.borderDrawable)
                binding.returnIcon.visibility = View.VISIBLE
            } else {
                binding.returnIcon.visibility = View.GONE
            }

            // 大组件应用图标
            if (bean.selectedApps.isNotEmpty()) {
                bean.selectedApps.forEachIndexed { index, pkg ->
                    if (pkg.isNotEmpty()) {
                        // Saved slots keep only the package, so the name is the last dotted
                        // segment and the letter is the package's first character. Example:
                        // "a.b.music" gives name "music" and letter 'A'. Empty entries leave that
                        // slot unset.
                        slotApps[index] = AppInfo(pkg, pkg.substringAfterLast("."), null, pkg.first().uppercaseChar())
                    }
                }
                // Slots missing from slotApps keep the preview icons set by showPreviewIcons.
                updateSlotIcons()
            }
        }
    }

    private fun selectBorderColor(color: Int, clickedView: View) {
        currentBorderColor = color
        // A colour missing from the map falls back to the plain bg_border_downday drawable.
        currentBorderDrawableRes = borderColorDrawables[color]?.first ?: R.drawable.bg_border_downday

        if (widgetSize == WIDGET_SIZE_SMALL) {
            binding.photoRlFrame.setBackgroundResource(currentBorderDrawableRes)
        } else {
            // 大组件边框
            binding.photoRlFrameLarge.setBackgroundResource(currentBorderDrawableRes)
        }

        // Makes the undo icon visible, which resetBorderSelection hides again.
        binding.returnIcon.visibility = View.VISIBLE
        highlightBorderView(clickedView)
    }

    /** 更新大组件所有位置图标 */
    private fun updateSlotIcons() {
        // Only filled slots are redrawn; an empty slot keeps whatever icon it already shows.
        slotApps[0]?.let { binding.ivLargeApp1.setImageResource(iconForPackage(it.packageName)) }
        slotApps[1]?.let { binding.ivLargeApp2.setImageResource(iconForPackage(it.packageName)) }
        slotApps[2]?.let { binding.ivLargeApp3.setImageResource(iconForPackage(it.packageName)) }
        slotApps[3]?.let { binding.ivLargeApp4.setImageResource(iconForPackage(it.packageName)) }
    }

    /** 替换当前位置的应用图标 */
    fun onAppPicked(info: AppInfo) {
        // The pick is stored even for a slot index outside 0 to 3, but no icon changes then and
        // saveWidget never reads it.
        slotApps[currentSlotIndex] = info
        when (currentSlotIndex) {
            0 -> binding.ivLargeApp1.setImageResource(iconForPackage(info.packageName))
            1 -> binding.ivLargeApp2.setImageResource(iconForPackage(info.packageName))
            2 -> binding.ivLargeApp3.setImageResource(iconForPackage(info.packageName))
            3 -> binding.ivLargeApp4.setImageResource(iconForPackage(info.packageName))
        }
        // 显示所选应用名称
        binding.applicationText.text = info.appName
    }

    /** 选择位置应用类型（点击大组件图标时） */
    private fun selectAppType(slotIndex: Int) {
        currentSlotIndex = slotIndex
        // Shows the default app name for the chosen slot; the label changes only when onAppPicked
        // runs.
        binding.applicationText.text = when (slotIndex) {
            0 -> "微信"
            1 -> "微博"
            2 -> "网易云"
            3 -> "抖音"
            else -> "选择应用"
        }
    }

    private fun showPreviewIcons() {
        // An appType outside the map leaves the default layout and title untouched.
        val option = appTypeOptions[appType] ?: return
        val (title, iconRes) = option
        binding.titleText.text = title

        if (widgetSize == WIDGET_SIZE_SMALL) {
            binding.cvSmallPreview.visibility = View.VISIBLE
            binding.llLargeWidget.visibility = View.GONE
            binding.ivAppIconSmall.setImageResource(iconRes)
        } else {
            binding.cvSmallPreview.visibility = View.GONE
            binding.llLargeWidget.visibility = View.VISIBLE
            // The large preview always starts from these four fixed icons, whatever appType is.
            val largePreviewIcons = listOf(
                R.mipmap.zj_wx_long, R.mipmap.zj_wb_long,
                R.mipmap.zj_wyy_long, R.mipmap.zj_dy_long
            )
            largePreviewIcons.forEachIndexed { index, resId ->
                when (index) {
                    0 -> binding.ivLargeApp1.setImageResource(resId)
                    1 -> binding.ivLargeApp2.setImageResource(resId)
                    2 -> binding.ivLargeApp3.setImageResource(resId)
                    3 -> binding.ivLargeApp4.setImageResource(resId)
                }
            }
        }
    }

    private fun saveWidget() {
        val option = appTypeOptions[appType] ?: return
        val (title, iconRes) = option

        // A new id is the current time in milliseconds cut down to an Int, which keeps only the
        // low 32 bits, so it can be negative.
        val widgetId = if (editingWidgetId == -1) System.currentTimeMillis().toInt() else editingWidgetId
        // Each slot prefers the user's pick, then the preset, then "". Example: only slot 1 picked
        // as "x.y" gives [preset 0, "x.y", preset 2, preset 3].
        val apps = (0..3).map { slotApps[it]?.packageName ?: presetApps.getOrNull(it)?.packageName ?: "" }

        val appWidgetBean = AppWidgetBean(
            id = widgetId,
            appType = appType,
            widgetSize = widgetSize,
            iconRes = iconRes,
            title = title,
            borderColor = currentBorderColor,
            borderDrawable = currentBorderDrawableRes,
            selectedApps = apps,
            packageName = if (widgetSize == WIDGET_SIZE_SMALL) appTypePackages[appType] ?: "" else ""
        )

        val composeBean = ComposeBean(
            id = widgetId,
            imageUrl = "mipmap://$iconRes",
            title = title,
            type = if (widgetSize == WIDGET_SIZE_SMALL) 4 else 5
        )

        // ===== 保存到静态列表 + SP =====
        if (widgetSize == WIDGET_SIZE_SMALL) {
            // Small widgets replace any entry with this id in both lists. Large widgets replace
            // the AppWidgetBean, but an existing ComposeBean with the same id is kept unchanged,
            // so its title and icon are not refreshed.
            if (_composeWidgets.any { it.id == widgetId }) _composeWidgets.removeIf { it.id == widgetId }
            _composeWidgets.add(composeBean)
            if (_appWidgets.any { it.id == widgetId }) _appWidgets.removeIf { it.id == widgetId }
            _appWidgets.add(appWidgetBean)
        } else {
            if (_appWidgets.any { it.id == widgetId }) _appWidgets.removeIf { it.id == widgetId }
            _appWidgets.add(appWidgetBean)
            if (_composeWidgets.none { it.id == widgetId }) _composeWidgets.add(composeBean)
        }

        // The bean is marked pending before the pin request, so it is in place whenever
        // takePending is called later; each failure path in requestPinWidget clears it again.
        setPending(appWidgetBean)
        saveToLocal()

        // ===== 发送刷新事件 =====
        EventBus.getDefault().post(SimpleEvent(1001))

        // ===== 请求系统添加小组件到桌面 =====
        requestPinWidget()

        // 显示自定义成功弹窗
        showAddSuccessDialog()
    }

    private fun showAddSuccessDialog() {
        val dialogView = android.view.LayoutInflater.from(this)
            .inflate(R.layout.dialog_add_widget, null)

        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)

        val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        // The close button dismisses the dialog, which also fires the dismiss listener below.
        ivClose.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        // Any dismissal, including back or an outside tap, clears the pending bean and finishes
        // the activity, so the bean only stays pending while this dialog is open.
        dialog.setOnDismissListener { clearPending(); finish() }

        dialog.show()
    }

    /**
     * 请求系统添加小组件到桌面
     * Android 8.0+ 使用 requestPinAppWidget
     * 不支持时提示用户手动添加
     */
    private fun requestPinWidget() {
        try {
            val appWidgetManager = AppWidgetManager.getInstance(this)
            val componentName = if (widgetSize == WIDGET_SIZE_SMALL) {
                ComponentName(this, CountdownWidgetProvider::class.java)
            } else {
                ComponentName(this, CountdownWidgetProviderLarge::class.java)
            }

            // Pinning is tried only on API 26 and above and only when the launcher reports
            // support; otherwise the user is told to add the widget by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                appWidgetManager.isRequestPinAppWidgetSupported
            ) {
                // Android 8.0+ 系统支持请求添加
                try {
                    val providerClass = if (widgetSize == WIDGET_SIZE_SMALL) CountdownWidgetProvider::class.java else CountdownWidgetProviderLarge::class.java
                    val action = if (widgetSize == WIDGET_SIZE_SMALL) "com.nordevio.lindong.ACTION_PIN_APP_WIDGET_SMALL" else "com.nordevio.lindong.ACTION_PIN_APP_WIDGET_LARGE"
                    val callbackIntent = Intent(this, providerClass).apply {
                        this.action = action
                    }
                    // The request code is the widget size, so small and large callbacks are
                    // separate PendingIntents, and FLAG_UPDATE_CURRENT makes a later request of
                    // the same size replace the earlier extras. FLAG_MUTABLE lets the system fill
                    // in the callback before sending it.
                    val callbackPendingIntent = PendingIntent.getBroadcast(this, widgetSize, callbackIntent,
                        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                    val success = appWidgetManager.requestPinAppWidget(
                        componentName,
                        null,
                        callbackPendingIntent
                    )
                    // A true result only means the launcher showed its prompt, so the bean stays
                    // pending while the user decides.
                    if (success) {
                        Toast.makeText(this, "请确认添加小组件到桌面", Toast.LENGTH_SHORT).show()
                    } else {
                        // Every failed or unsupported path clears the pending bean, so takePending
                        // cannot return a widget that was never pinned.
                        clearPending()
                        Toast.makeText(this, "请长按桌面手动添加小组件", Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    clearPending()
                    Toast.makeText(this, "请长按桌面手动添加小组件", Toast.LENGTH_LONG).show()
                }
            } else {
                clearPending()
                Toast.makeText(this, "请长按桌面 -> 小部件 -> 选择应用组件", Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            clearPending()
            Toast.makeText(this, "添加失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
