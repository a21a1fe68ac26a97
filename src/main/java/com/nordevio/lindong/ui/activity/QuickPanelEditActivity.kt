/*
 * Lets the user preview and restyle a quick panel in one of three layouts, then save it either as
 * the configuration of a widget being placed or as an entry in the app's widget lists. onCreate
 * takes the template from an app widget id extra or from a serialized bean. It copies the bean's
 * colors into the activity fields, wires the listeners and starts a one-minute timer that fills
 * the previews with time, battery, network and storage data. Every color or alpha change writes
 * those fields and calls refreshPreviewStyle, which redraws all three previews at once. The bean
 * itself is only updated in saveTemplateChanges.
 */
package com.nordevio.lindong.ui.activity

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import app.ui.binding.QuickPanelEditBinding
import org.greenrobot.eventbus.EventBus

import com.nordevio.lindong.R
import com.nordevio.lindong.bean.AppWidgetBean
import com.nordevio.lindong.bean.ComposeBean
import com.nordevio.lindong.bean.QuickPanelBean
import com.nordevio.lindong.event.lzy.SimpleEvent
import com.nordevio.lindong.widget.CountdownWidgetProvider
import com.nordevio.lindong.widget.CountdownWidgetProviderLarge
import com.zalsalin.jdvda.helper.DJAdsUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * 快捷面板编辑界面：
 * 预览三种模板（长按背景色可切换预览模板），调整背景色、文字色、边框色和透明度并保存。
 *
 * 通过电池广播读取电量，通过 ConnectivityManager 读取 Wi-Fi/移动网络状态，
 * 存储空间已用比例与小部件同取自 CountdownWidgetProvider.diskUsagePercent。
 */
class QuickPanelEditActivity : AppCompatActivity() {

    companion object {
        /** 颜色和透明度临时保存到该 SharedPreferences 文件 */
        private const val PREFS_NAME = "quick_panel_temp_config"

        /**
         * Key for the QuickPanelBean that start and startForResult pass as a Serializable extra
         * and that onCreate reads back with getSerializableExtra.
         */
        private const val EXTRA_TEMPLATE = "extra_template"

        /**
         * Request code checked in onActivityResult; saveTemplateToWidgetList also posts it as the
         * SimpleEvent payload.
         */
        private const val REQUEST_PIN_WIDGET = 1001

        /**
         * Same launch as start, but the caller receives this activity's result under requestCode.
         * A result is set explicitly only when fromWidget is true.
         */
        fun startForResult(activity: Activity, template: QuickPanelBean, requestCode: Int) {
            val intent = Intent(activity, QuickPanelEditActivity::class.java)
            intent.putExtra(EXTRA_TEMPLATE, template)
            activity.startActivityForResult(intent, requestCode)
        }

        fun start(context: Context, template: QuickPanelBean) {
            val intent = Intent(context, QuickPanelEditActivity::class.java)
            intent.putExtra(EXTRA_TEMPLATE, template)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned first in onCreate; every other method reads views through it, so none of them may
     * run before that assignment.
     */
    private lateinit var binding: QuickPanelEditBinding

    /** 当前正在编辑的模板配置实体 */
    private lateinit var template: QuickPanelBean
    /**
     * True when onCreate received a non-zero EXTRA_APPWIDGET_ID; it switches saving to the
     * widget-configuration path and makes the back button return RESULT_CANCELED.
     */
    private var fromWidget = false
    /**
     * 0 means no widget id, matching the default passed to getIntExtra.
     */
    private var appWidgetId = 0
    /**
     * Working copies of the style: loadTemplateIntoViews overwrites them from the bean, the
     * swatches and seekbar change them, and saveTemplateChanges copies them back. When a color is
     * drawn, its own alpha byte is replaced by alpha.
     */
    private var backgroundColor = 0xFF000000.toInt()
    private var textColor = 0xFFFFFFFF.toInt()
    /**
     * 0 matches no case in getBorderDrawableRes, so the frames show no border drawable.
     */
    private var borderColor = 0
    /**
     * Used as the top byte of drawn colors and divided by 255 for icon alpha, so it is expected in
     * 0..255.
     */
    private var alpha = 255
    /**
     * Its background thread drives the periodic info refresh; it is cancelled in onDestroy.
     */
    private val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QuickPanelEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 长按背景色切换预览模板
        binding.viewBgPurple.setOnLongClickListener { setPreviewType(QuickPanelActivity.TYPE_SMALL); true }
        binding.viewBgBlack.setOnLongClickListener { setPreviewType(QuickPanelActivity.TYPE_MEDIUM); true }
        binding.viewBgBlue.setOnLongClickListener { setPreviewType(QuickPanelActivity.TYPE_LARGE); true }

        // A non-zero widget id marks this launch as a widget configuration screen. The type then
        // comes from the separate template_type extra and defaults to the small layout.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        fromWidget = appWidgetId != 0

        if (fromWidget) {
            val templateType = intent.getIntExtra("template_type", QuickPanelActivity.TYPE_SMALL)
            // The bean takes the widget id as its id, so the saved config is keyed by that widget.
            // TYPE_LARGE gets STYLE_LARGE and every other type gets STYLE_NORMAL; colors are left
            // at the bean's defaults.
            template = QuickPanelBean(
                id = appWidgetId,
                templateType = templateType,
                widgetSize = if (templateType == QuickPanelActivity.TYPE_LARGE) QuickPanelActivity.STYLE_LARGE else QuickPanelActivity.STYLE_NORMAL
            )
        } else {
            // Without a widget id the caller must supply EXTRA_TEMPLATE; if it is missing or of
            // another type, this non-null cast throws.
            template = intent.getSerializableExtra(EXTRA_TEMPLATE) as QuickPanelBean
        }

        // loadTemplateIntoViews sets the seekbar progress before bindClickListeners installs its
        // listener, so that initial setProgress does not trigger onProgressChanged.
        loadTemplateIntoViews()
        bindClickListeners()
        refreshInfoDisplay()

        // 启动定时器，每分钟更新一次电池/时间等信息
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer thread, so the view update is posted to the UI
                // thread. With a 0 ms delay, the first run follows right after the direct
                // refreshInfoDisplay call above.
                runOnUiThread { refreshInfoDisplay() }
            }
        }, 0, 60 * 1000L)

        // Both helper calls receive this activity and the same screen label; only the first also
        // gets feedContainer.
        DJAdsUtils.showSimple1(this, "快捷面板详情界面", binding.feedContainer)
        DJAdsUtils.showInterstitial1(this, "快捷面板详情界面")
    }

    /**
     * 加载模板到预览视图，并显示对应大小的小部件预览
     */
    private fun loadTemplateIntoViews() {
        // Shows only the frame for the bean's type; a type outside the three constants leaves
        // visibility as the layout defines it.
        when (template.templateType) {
            QuickPanelActivity.TYPE_SMALL -> {
                binding.panelRlFrame.setVisibility(View.VISIBLE)
                binding.panelRlFrame2.setVisibility(View.GONE)
                binding.panelRlFrameLarge.setVisibility(View.GONE)
            }
            QuickPanelActivity.TYPE_MEDIUM -> {
                binding.panelRlFrame.setVisibility(View.GONE)
                binding.panelRlFrame2.setVisibility(View.VISIBLE)
                binding.panelRlFrameLarge.setVisibility(View.GONE)
            }
            QuickPanelActivity.TYPE_LARGE -> {
                binding.panelRlFrame.setVisibility(View.GONE)
                binding.panelRlFrame2.setVisibility(View.GONE)
                binding.panelRlFrameLarge.setVisibility(View.VISIBLE)
            }
        }

        // From here on, edits change only these fields until saving.
        backgroundColor = template.backgroundColor
        textColor = template.textColor
        borderColor = template.borderColor
        alpha = template.alpha

        refreshPreviewStyle()

        // The percent label uses integer math: alpha 128 gives 128*100/255 = 50%, and 255 gives
        // 100%.
        binding.seekbarAlpha.setProgress(alpha)
        binding.tvAlphaValue.setText("${alpha * 100 / 255}%")
    }

    /**
     * 刷新预览样式：更新面板背景的 shape drawable、边框、图标透明度和文字颜色
     */
    private fun refreshPreviewStyle() {
        // 背景先设为黑色底图
        binding.panelRlBackground.setBackgroundResource(R.drawable.bg_quick_panel_backgound_black)
        binding.panelRlBackground2.setBackgroundResource(R.drawable.bg_quick_panel_backgound_black)
        binding.panelRlBackground3.setBackgroundResource(R.drawable.bg_quick_panel_backgound_black)

        // 边框色：使用对应颜色的 drawable，没有对应 drawable 时清空背景
        val borderRes = getBorderDrawableRes(borderColor)
        // A non-zero id means a matching border drawable exists; it goes on all three frames so
        // every preview shows the same border.
        if (borderRes != 0) {
            binding.panelRlFrame.setBackgroundResource(borderRes)
            binding.panelRlFrame2.setBackgroundResource(borderRes)
            binding.panelRlFrameLarge.setBackgroundResource(borderRes)
        } else {
            binding.panelRlFrame.background = null
            binding.panelRlFrame2.background = null
            binding.panelRlFrameLarge.background = null
        }

        // 背景色与透明度合成为 GradientDrawable 的颜色
        val combinedColor = (alpha shl 24) or (backgroundColor and 0xFFFFFF)
        // Keeps the RGB of backgroundColor and puts alpha in the top byte, so alpha 128 with
        // 0xFF2196F3 gives 0x802196F3. The corner radius is 15 dp converted to pixels through
        // density.
        val density = resources.displayMetrics.density
        val radius = 15f * density
        // Each preview background gets its own GradientDrawable with identical settings, replacing
        // the black resource set above.
        val shape1 = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            setColor(combinedColor)
        }
        binding.panelRlBackground.background = shape1
        val shape2 = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            setColor(combinedColor)
        }
        binding.panelRlBackground2.background = shape2
        val shape3 = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            setColor(combinedColor)
        }
        binding.panelRlBackground3.background = shape3

        // 设置网络图标透明度并更新文字颜色
        applyAlphaToViews()
        applyTextColors()
    }

    /**
     * 根据边框颜色获取对应 drawable 资源 ID
     */
    private fun getBorderDrawableRes(color: Int): Int {
        // Matches the exact signed Int values the border swatches store; for example,
        // 0xFF00FFFF.toInt() is -16711681, the cyan case. Any other value yields 0, including the
        // default 0 or the same RGB with another alpha byte.
        return when (color) {
            -16711681 -> R.drawable.bg_border_quick_panel_cyan
            -6543440 -> R.drawable.bg_border_quick_panel_purple
            -23296 -> R.drawable.bg_border_quick_panel_orange
            -16181 -> R.drawable.bg_border_quick_panel_pink
            -256 -> R.drawable.bg_border_quick_panel_yellow
            else -> 0
        }
    }

    /**
     * 判断 Wi-Fi 是否已连接
     */
    private fun isWifiConnected(): Boolean {
        // activeNetworkInfo is null when no network is active; the ?. call then yields null, which
        // is not equal to TYPE_WIFI, so the result is false.
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        return info?.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * 判断当前是否使用移动网络
     */
    private fun isMobileDataConnected(): Boolean {
        // Both checks read the single active network, so at most one of the two methods returns
        // true at a time.
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        return info?.type == ConnectivityManager.TYPE_MOBILE
    }

    /**
     * 纯数据刷新：读取电池、时间、网络状态，并更新视图。
     * 只更新文字和图标，不修改背景。
     */
    private fun refreshInfoDisplay() {
        // One Calendar snapshot feeds every time and date label, so all three previews show the
        // same moment; weekday text comes from getWeekdayName, not from the formatters.
        val calendar = Calendar.getInstance()
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // 电池信息
        val battery = readBatteryInfo()
        // 网络状态
        val wifiOn = isWifiConnected()
        val mobileOn = isMobileDataConnected()
        // 存储空间
        val storagePercent = CountdownWidgetProvider.diskUsagePercent()
        // ========== 模板１ 数据 ==========
        binding.tvKj1Battery.setText("${battery.first}%")
        // Only template 1 shows the charge-state text.
        binding.chargeTvState.setText(battery.second)
        binding.tvKj1Time.setText(timeFormat.format(calendar.time))
        // Template 1 prints the date before the weekday; template 2 and the large template print
        // the weekday first.
        binding.tvKj1Date.setText(
            dateFormat.format(calendar.time) + " " + getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK))
        )
        // Template 1 shows ON/OFF for both networks. Template 2 uses fixed labels, and the large
        // template uses a fixed mobile label, so there only the icons reflect the state.
        binding.wifiTvState.setText(if (wifiOn) "ON" else "OFF")
        binding.mobileTvState.setText(if (mobileOn) "ON" else "OFF")
        binding.tvKj1StorageUse.setText("$storagePercent%")
        // 网络图标
        binding.ivKj1Wifi.setImageResource(if (wifiOn) R.mipmap.yj else R.mipmap.yi)
        binding.ivKj1Mobile.setImageResource(if (mobileOn) R.mipmap.vj else R.mipmap.vl)

        // ========== 模板２ 数据 ==========
        binding.tvKj2Date.setText(
            getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK)) + " " + dateFormat.format(calendar.time)
        )
        binding.tvKj2Time.setText(timeFormat.format(calendar.time))
        binding.tvKj2Battery.setText("电量 ${battery.first}%")
        binding.wifiTvState2.setText("wifi")
        binding.mobileTvState2.setText("蜂窝")
        binding.ivKj2Wifi.setImageResource(if (wifiOn) R.mipmap.yj else R.mipmap.yi)
        binding.ivKj2Mobile.setImageResource(if (mobileOn) R.mipmap.vj else R.mipmap.vl)

        // ========== 大模板 数据 ==========
        binding.tvLargeTime.setText(timeFormat.format(calendar.time))
        binding.tvLargeDate.setText(
            getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK)) + " " + dateFormat.format(calendar.time)
        )
        binding.tvLargeBattery.setText("${battery.first}%")
        binding.wifiTvState3.setText(if (wifiOn) "ON" else "OFF")
        binding.mobileTvState3.setText("蜂窝")
        binding.ivLargeWifi.setImageResource(if (wifiOn) R.mipmap.yj else R.mipmap.yi)
        binding.ivLargeMobile.setImageResource(if (mobileOn) R.mipmap.vj else R.mipmap.vl)
    }

    /**
     * 读取电池状态：返回 电量百分比 和 充电状态文字。
     */
    private fun readBatteryInfo(): Pair<Int, String> {
        // registerReceiver with a null receiver registers nothing and returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null, so nothing needs unregistering.
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val status = registerReceiver(null, filter)

        // level and scale fall back to -1 when the intent or extra is absent, and the percent is
        // then 0. Otherwise integer division scales it: level 45 of scale 100 gives 45, and so
        // does level 4500 of scale 10000.
        val level = status?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = status?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        val batteryPercent = if (level != -1 && scale != -1) {
            (level * 100 / scale)
        } else {
            0
        }

        // 读取充电状态
        val batteryStatus = status?.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
        // A null intent gives a null status, which falls to the in-use text like any status other
        // than charging or full.
        val chargeText = when (batteryStatus) {
            BatteryManager.BATTERY_STATUS_CHARGING -> "充电中"
            BatteryManager.BATTERY_STATUS_FULL -> "已充满"
            else -> "使用中"
        }

        return Pair(batteryPercent, chargeText)
    }

    /**
     * 显示添加小部件弹窗
     */
    private fun showAddWidgetDialog() {
        // Inflated with a null parent because the dialog supplies the window; only the close icon
        // is wired here.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_add_widget, null)
        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)
        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()
        ivClose.setOnClickListener { dialog.dismiss() }
        // 关闭弹窗时刷新小部件并结束当前界面
        dialog.setOnDismissListener {
            // The dismiss listener covers the close icon and any other way the dialog is
            // dismissed, so every exit refreshes the widgets and ends this screen.
            refreshWidgets()
            finish()
        }
        dialog.show()
    }

    /**
     * 将日历中的星期数转为中文文字
     */
    private fun getWeekdayName(day: Int): String {
        // day comes from Calendar.DAY_OF_WEEK, which is always one of the seven constants, so
        // refreshInfoDisplay never reaches the else branch.
        return when (day) {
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
     * Each swatch sets one working field and redraws; nothing is stored until save. Long presses
     * on three background swatches are wired separately in onCreate.
     */
    private fun bindClickListeners() {
        // 返回：从小部件进入时返回 RESULT_CANCELED
        binding.ivBack.setOnClickListener {
            // A plain launch finishes with the default RESULT_CANCELED and no data; only widget
            // launches add the widget id.
            if (fromWidget) {
                val cancelResult = Intent()
                cancelResult.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                setResult(RESULT_CANCELED, cancelResult)
            }
            finish()
        }
        // Swatch values are full-alpha ARGB; refreshPreviewStyle and applyTextColors replace the
        // top byte with alpha when drawing.
        binding.viewBgPurple.setOnClickListener { backgroundColor = 0xFF9C27B0.toInt(); refreshPreviewStyle() }
        binding.viewBgBlack.setOnClickListener { backgroundColor = 0xFF000000.toInt(); refreshPreviewStyle() }
        binding.viewBgBlue.setOnClickListener { backgroundColor = 0xFF2196F3.toInt(); refreshPreviewStyle() }
        binding.viewBgRed.setOnClickListener { backgroundColor = 0xFFF44336.toInt(); refreshPreviewStyle() }
        binding.viewBgWhite.setOnClickListener { backgroundColor = 0xFFFFFFFF.toInt(); refreshPreviewStyle() }
        binding.viewBgBrown.setOnClickListener { backgroundColor = 0xFF795548.toInt(); refreshPreviewStyle() }
        binding.viewTextPurple.setOnClickListener { textColor = 0xFF9C27B0.toInt(); refreshPreviewStyle() }
        binding.viewTextBlack.setOnClickListener { textColor = 0xFF000000.toInt(); refreshPreviewStyle() }
        binding.viewTextBlue.setOnClickListener { textColor = 0xFF2196F3.toInt(); refreshPreviewStyle() }
        binding.viewTextRed.setOnClickListener { textColor = 0xFFF44336.toInt(); refreshPreviewStyle() }
        binding.viewTextWhite.setOnClickListener { textColor = 0xFFFFFFFF.toInt(); refreshPreviewStyle() }
        binding.viewTextBrown.setOnClickListener { textColor = 0xFF795548.toInt(); refreshPreviewStyle() }
        // These values must equal the cases in getBorderDrawableRes, which compares their signed
        // Int forms.
        binding.viewBorderYellow.setOnClickListener { borderColor = 0xFFFFFF00.toInt(); refreshPreviewStyle() }
        binding.viewBorderCyan.setOnClickListener { borderColor = 0xFF00FFFF.toInt(); refreshPreviewStyle() }
        binding.viewBorderPink.setOnClickListener { borderColor = 0xFFFFC0CB.toInt(); refreshPreviewStyle() }
        binding.viewBorderOrange.setOnClickListener { borderColor = 0xFFFFA500.toInt(); refreshPreviewStyle() }
        binding.viewBorderPurple.setOnClickListener { borderColor = 0xFF9C27B0.toInt(); refreshPreviewStyle() }
        binding.seekbarAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Runs for drags and for programmatic changes made after this listener is set.
            // fromUser is ignored, so both cases update alpha and redraw.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                alpha = progress
                binding.tvAlphaValue.setText("${progress * 100 / 255}%")
                refreshPreviewStyle()
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Save runs first; on the widget path saveTemplateChanges has already called finish before
        // the interstitial call.
        binding.btnSave.setOnClickListener {
            saveTemplateChanges()
            DJAdsUtils.showInterstitial1(this, "快捷面板详情界面-保存到我的组件")
        }
    }

    /**
     * 保存模板修改 —— 点击保存按钮时触发。
     * 从小部件进入时保存配置并返回结果，否则加入组件列表并弹出添加小部件提示。
     */
    private fun saveTemplateChanges() {
        // The working fields reach the bean only here, so leaving without saving keeps its earlier
        // values.
        template.backgroundColor = backgroundColor
        template.textColor = textColor
        template.borderColor = borderColor
        template.alpha = alpha
        if (fromWidget) {
            // The config is keyed by the widget id; large templates go to
            // CountdownWidgetProviderLarge and all other types to CountdownWidgetProvider.
            template.id = appWidgetId
            if (template.templateType == QuickPanelActivity.TYPE_LARGE) {
                CountdownWidgetProviderLarge.saveQuickPanelConfig(this, template)
            } else {
                CountdownWidgetProvider.saveQuickPanelConfig(this, template)
            }
            // RESULT_OK with EXTRA_APPWIDGET_ID is what a widget host expects from a configuration
            // activity in order to keep the placed widget.
            val result = Intent()
            result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            setResult(RESULT_OK, result)
            finish()
        } else {
            // isNewWidget must be computed before saveTemplateToWidgetList, which replaces a
            // default id 1, 2 or 3 with a fresh one. A bean with a non-default id only shows the
            // dialog; a default one first requests a pin.
            val defaultIds = setOf(1, 2, 3)
            val isNewWidget = !defaultIds.contains(template.id)
            saveTempConfig()
            saveTemplateToWidgetList()
            if (isNewWidget) {
                showAddWidgetDialog()
            } else {
                requestPinWidget()
                showAddWidgetDialog()
            }
        }
    }

    /**
     * 保存模板配置到临时 SP。
     */
    private fun saveTempConfig() {
        // Each save overwrites the previous values under the same fixed keys; apply writes
        // asynchronously.
        val sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        val editor = sp.edit()
        editor.putInt("template_type", template.templateType)
        editor.putInt("background_color", backgroundColor)
        editor.putInt("text_color", textColor)
        editor.putInt("border_color", borderColor)
        editor.putInt("alpha", alpha)
        editor.apply()
    }

    /**
     * 将当前模板加入组件列表并保存。
     */
    private fun saveTemplateToWidgetList() {
        // 如果是默认 id（1/2/3），生成一个新 id
        val defaultIds = setOf(1, 2, 3)
        // Ids 1, 2 and 3 get a fresh id from the millisecond clock, truncated by toInt to its low
        // 32 bits. Any other id is kept, so re-saving updates the same entries.
        val saveId = if (defaultIds.contains(template.id)) {
            System.currentTimeMillis().toInt()
        } else {
            template.id
        }
        // The preview image and display name follow the template type; unknown types use the
        // small-panel values.
        val bgRes = when (template.templateType) {
            QuickPanelActivity.TYPE_SMALL -> R.mipmap.zj_kj1
            QuickPanelActivity.TYPE_MEDIUM -> R.mipmap.zj_kj2
            QuickPanelActivity.TYPE_LARGE -> R.mipmap.zj_kj3
            else -> R.mipmap.zj_kj1
        }
        val name = when (template.templateType) {
            QuickPanelActivity.TYPE_SMALL -> "快捷面板1"
            QuickPanelActivity.TYPE_MEDIUM -> "快捷面板2"
            QuickPanelActivity.TYPE_LARGE -> "快捷面板大号"
            else -> "快捷面板"
        }
        val isLarge = template.templateType == QuickPanelActivity.TYPE_LARGE
        val widgetType = if (isLarge) 5 else 4
        // 更新模板 id
        template.id = saveId
        // 按类型保存快捷面板配置
        if (isLarge) {
            CountdownWidgetProviderLarge.saveQuickPanelConfig(this, template)
        } else {
            CountdownWidgetProvider.saveQuickPanelConfig(this, template)
        }
        // Both list entries share saveId, which the lookups below use to replace older entries.
        val appWidgetBean = AppWidgetBean(saveId, widgetType, if (isLarge) 1 else 0, bgRes, name, borderColor, 0, emptyList(), "")
        val composeBean = ComposeBean(saveId, "mipmap://$bgRes", name, widgetType)
        if (isLarge) {
            // 大号快捷面板 → 替换小部件列表中的同 id 项，合成列表中没有时再添加
            val companion = AppWidgetEditActivity.Companion
            val existing = companion.getWidgets().firstOrNull { it.id == saveId }
            if (existing != null) {
                // removeIf drops every entry with saveId, so exactly one remains after the add.
                companion.getWidgets().removeIf { it.id == saveId }
            }
            companion.getWidgets().add(appWidgetBean)
            if (!companion.getComposeWidgets().any { it.id == saveId }) {
                companion.getComposeWidgets().add(composeBean)
            }
        } else {
            // 小号快捷面板 → 添加到合成小部件列表
            val companion = AppWidgetEditActivity.Companion
            // Small and medium panels replace entries in both lists, so the compose entry also
            // picks up the current name and image.
            val existing = companion.getComposeWidgets().firstOrNull { it.id == saveId }
            if (existing != null) {
                companion.getComposeWidgets().removeIf { it.id == saveId }
            }
            companion.getComposeWidgets().add(composeBean)
            // 同时添加到小部件列表
            if (companion.getWidgets().any { it.id == saveId }) {
                companion.getWidgets().removeIf { it.id == saveId }
            }
            companion.getWidgets().add(appWidgetBean)
        }
        // Both lists are persisted only after both are updated; the event is posted after that
        // save.
        AppWidgetEditActivity.Companion.saveToLocal()
        EventBus.getDefault().post(SimpleEvent(REQUEST_PIN_WIDGET))
    }

    /**
     * 请求将小部件固定到桌面
     */
    private fun requestPinWidget() {
        // When called from saveTemplateChanges, template.id has already been replaced by
        // saveTemplateToWidgetList.
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val isLarge = template.templateType == QuickPanelActivity.TYPE_LARGE
        val provider = if (isLarge) {
            ComponentName(this, CountdownWidgetProviderLarge::class.java)
        } else {
            ComponentName(this, CountdownWidgetProvider::class.java)
        }
        // Pinning needs API 26 and a launcher that reports support. Every fallback refreshes the
        // existing widgets and tells the user to retry or add the widget by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                if (isLarge) {
                    // The provider's pending state is set before the pin request goes out.
                    CountdownWidgetProviderLarge.setQuickPanelPending(this)
                } else {
                    CountdownWidgetProvider.setQuickPanelPending(this)
                }
                // 固定成功后的回调使用显式 Intent
                val (providerClass, actionString) = if (isLarge) {
                    // An explicit component plus a per-size action makes the callback broadcast
                    // reach the provider of the same size.
                    Pair(CountdownWidgetProviderLarge::class.java, "com.nordevio.lindong.ACTION_WIDGET_PINNED_LARGE")
                } else {
                    Pair(CountdownWidgetProvider::class.java, "com.nordevio.lindong.ACTION_WIDGET_PINNED")
                }
                val intent = Intent(this, providerClass).apply {
                    action = actionString
                }
                // The request code is the template type, so each type keeps its own PendingIntent,
                // which FLAG_UPDATE_CURRENT refreshes. FLAG_MUTABLE lets the system fill the new
                // widget id into the callback intent.
                val pendingIntent = PendingIntent.getBroadcast(
                    this, template.templateType, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                // True only means the request reached the user, hence the toast asking them to
                // confirm; the caller then opens the add dialog right away.
                val added = appWidgetManager.requestPinAppWidget(provider, null, pendingIntent)
                if (added) {
                    Toast.makeText(this, "请确认添加快捷面板小部件到桌面", Toast.LENGTH_SHORT).show()
                } else {
                    refreshWidgets()
                    Toast.makeText(this, "添加小部件失败，请重试", Toast.LENGTH_SHORT).show()
                }
            } else {
                refreshWidgets()
                Toast.makeText(
                    this,
                    "您的设备不支持直接添加小部件，请手动从桌面添加", Toast.LENGTH_LONG
                ).show()
            }
        } else {
            refreshWidgets()
            Toast.makeText(
                this,
                "您的设备不支持直接添加小部件，请手动从桌面添加", Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The screen finishes whatever the result code; only RESULT_OK shows the success toast.
        if (requestCode == REQUEST_PIN_WIDGET) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "小部件已添加到桌面", Toast.LENGTH_SHORT).show()
            }
            finish()
        }
    }

    override fun onDestroy() {
        // isFinishing is false when the activity is destroyed for recreation, so widgets refresh
        // only when the screen really closes; the timer is cancelled in both cases.
        if (isFinishing) {
            refreshWidgets()
        }
        timer.cancel()
        super.onDestroy()
    }

    /**
     * 刷新快捷面板小部件
     */
    private fun refreshWidgets() {
        // The provider family follows the bean's own type; a long-press preview switch does not
        // change it.
        if (template.templateType == QuickPanelActivity.TYPE_LARGE) {
            CountdownWidgetProviderLarge.refreshAll(this)
        } else {
            CountdownWidgetProvider.refreshAll(this)
        }
    }

    /**
     * 将透明度应用到各模板的 wifi/移动网络图标。
     */
    private fun applyAlphaToViews() {
        // Only the network icons get view alpha; for example, 128 becomes about 0.50. Text alpha
        // is applied through the color in applyTextColors.
        val a = alpha / 255f
        binding.ivKj1Wifi.alpha = a
        binding.ivKj1Mobile.alpha = a
        binding.ivKj2Wifi.alpha = a
        binding.ivKj2Mobile.alpha = a
        binding.ivLargeWifi.alpha = a
        binding.ivLargeMobile.alpha = a
    }

    /**
     * Only toggles frame visibility: template.templateType stays unchanged, so saving, pinning and
     * refreshing still follow the bean's type. An unknown type hides all three frames.
     */
    private fun setPreviewType(type: Int) {
        binding.panelRlFrame.setVisibility(if (type == QuickPanelActivity.TYPE_SMALL) View.VISIBLE else View.GONE)
        binding.panelRlFrame2.setVisibility(if (type == QuickPanelActivity.TYPE_MEDIUM) View.VISIBLE else View.GONE)
        binding.panelRlFrameLarge.setVisibility(if (type == QuickPanelActivity.TYPE_LARGE) View.VISIBLE else View.GONE)
    }

    /**
     * 按当前透明度和文字色设置所有预览文字的颜色。
     */
    private fun applyTextColors() {
        // Uses the same packing as the background, so alpha 51 with white text gives 0x33FFFFFF
        // and the text fades together with the panel.
        val tc = (alpha shl 24) or (textColor and 0xFFFFFF)
        binding.tvKj1Battery.setTextColor(tc)
        binding.chargeTvState.setTextColor(tc)
        binding.tvKj1Time.setTextColor(tc)
        binding.tvKj1Date.setTextColor(tc)
        binding.wifiTvState.setTextColor(tc)
        binding.mobileTvState.setTextColor(tc)
        binding.tvKj1StorageUse.setTextColor(tc)
        binding.tvKj2Date.setTextColor(tc)
        binding.tvKj2Time.setTextColor(tc)
        binding.tvKj2Battery.setTextColor(tc)
        binding.wifiTvState2.setTextColor(tc)
        binding.mobileTvState2.setTextColor(tc)
        binding.tvLargeTime.setTextColor(tc)
        binding.tvLargeDate.setTextColor(tc)
        binding.tvLargeBattery.setTextColor(tc)
        binding.wifiTvState3.setTextColor(tc)
        binding.mobileTvState3.setTextColor(tc)
    }
}
