/*
 * Edits one countdown widget, starting from a template passed in the launching intent: the user
 * picks a target date, a text color, an optional border color and an opacity, and a preview frame
 * shows the result with its day count. initView runs in a fixed order: it loads the shared store,
 * fills the swatch maps, shows one of two preview frames, resets the swatches to their defaults,
 * and then overwrites them from any saved widget with the template's id. Saving writes the widget
 * and its compose entry into CountdownWidgetStore's lists, persists them, stores a pending
 * configuration string with a creation time in SharedPreferences, and asks the launcher to pin a
 * widget. loadPendingConfig in the companion reads that string back for two minutes. The screen
 * clears it when pinning fails, when the closing dialog is dismissed, or when the activity
 * finishes.
 */
package com.nordevio.lindong.ui.activity

import android.app.DatePickerDialog
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import app.ui.binding.CountdownEditBinding

import com.nordevio.lindong.R
import com.nordevio.lindong.base.dj.BaseActivity
import com.nordevio.lindong.bean.ComposeBean
import com.nordevio.lindong.bean.CountdownTemplateBean
import com.nordevio.lindong.bean.CountdownWidgetBean
import com.nordevio.lindong.event.lzy.SimpleEvent
import com.nordevio.lindong.utils.CountdownWidgetStore
import com.nordevio.lindong.widget.CountdownWidgetProvider
import com.zalsalin.jdvda.helper.DJAdsUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CountdownEditActivity : BaseActivity() {

    private lateinit var binding: CountdownEditBinding

    /**
     * Null when the intent carries no CountdownTemplateBean. In that case saving skips the store
     * and config writes, and every isSecondLayout check falls back to the first frame.
     */
    private var template: CountdownTemplateBean? = null
    /**
     * Kept as zero-padded yyyy-MM-dd because updateDaysRemaining parses exactly that pattern; the
     * preview shows it with the dashes turned into dots.
     */
    private var date = todayDateString()
    /**
     * Opacity in the seek bar's range. The frame gets alpha / 255f and the label shows alpha * 100
     * / 255 percent, so 128 reads as 50% (12800 / 255 = 50.19, truncated).
     */
    private var alpha = 255
    private var textColor = 0xFF000000.toInt()
    /**
     * restoreColorState sets this to 0 during initView, so a new widget starts with no border; 0
     * is the no-border value that restoreFromTemplate skips.
     */
    private var borderColor = 0xFFE91E63.toInt()  // 默认粉色边框
    /**
     * Set to 0 together with borderColor by restoreColorState and by the clear button.
     */
    private var borderBackgroundRes = R.drawable.bg_border_downday // 边框背景资源

    // 视图映射
    private val textColorViews = linkedMapOf<View, Int>()
    /**
     * Each map ties a swatch view to its ARGB color. Insertion order is kept, so
     * restoreFromTemplate's search by color finds the first swatch with that value.
     */
    private val borderColorViews = linkedMapOf<View, Int>()

    // 记录当前选中的颜色视图
    private var selectedColorView: View? = null
    /**
     * Remembered so that the previous swatch can be redrawn as a plain circle when another one is
     * picked; the border entry is null while no border is chosen.
     */
    private var selectedBorderView: View? = null

    override fun getLayoutId() = R.layout.activity_countdown_edit

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        binding = CountdownEditBinding.bind(rootView)

        // The safe cast gives null both for a missing extra and for one of another type.
        template = intent.getSerializableExtra(EXTRA_TEMPLATE) as? CountdownTemplateBean
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initView from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.backIcon.setOnClickListener { finish() }
        // Must run before restoreFromTemplate, which looks up the saved widget in the store's
        // list.
        loadWidgetStore()
        // 初始化颜色映射
        initColorMaps()
        // 根据布局类型设置可见性
        updateLayoutVisibility()
        // Swatches start as plain circles with black text and no border; a restored widget then
        // selects its own.
        restoreColorState()
        // 从已保存的小部件中恢复数据
        restoreFromTemplate()

        // Fills the date and day-count texts of whichever frame updateLayoutVisibility made
        // visible, using the default or restored date.
        updateDateText()
        updateDaysRemaining()

        setupClickListeners()
        // Attached after restoreFromTemplate has set the progress, so the restore does not go
        // through this listener; the restore sets the frame alpha itself.
        setupAlphaSeekBar()
        DJAdsUtils.showSimple1(this, "纪念倒数日详情界面", binding.feedContainer)
        DJAdsUtils.showInterstitial1(this, "纪念倒数日详情界面")
    }

    override fun onDestroy() {
        // isFinishing separates a final close from a destroy caused by a configuration change, so
        // a rotation keeps the pending config that a save wrote.
        if (isFinishing) clearPendingConfig(this)
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: SimpleEvent) {

    }

    private fun todayDateString(): String {
        val c = Calendar.getInstance()
        // Calendar months are zero-based, hence the +1; the zero padding matches the pattern that
        // updateDaysRemaining parses.
        return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    private fun loadWidgetStore() {
        // Every later read of widgetBeans or composeBeans goes through CountdownWidgetStore, so
        // the store is loaded first.
        CountdownWidgetStore.ensureLoaded(this)
    }

    /**
     * The keys must be the same view objects that setupClickListeners passes in, because the
     * selection helpers look colors up by view; a view missing from the map gets no ring.
     */
    private fun initColorMaps() {
        textColorViews[binding.viewColorPurple] = 0xFF9C27B0.toInt() // 紫
        textColorViews[binding.viewColorBlack] = 0xFF000000.toInt() // 黑
        textColorViews[binding.viewColorBlue] = 0xFF2196F3.toInt() // 蓝
        textColorViews[binding.viewColorRed] = 0xFFF44336.toInt() // 赤
        textColorViews[binding.viewColorWhite] = 0xFFFFFFFF.toInt() // 白
        textColorViews[binding.viewColorBrown] = 0xFF795548.toInt() // 棕

        borderColorViews[binding.viewBorderYellow] = 0xFFFFEB3B.toInt() // 黄色边框
        borderColorViews[binding.viewBorderCyan] = 0xFF00BCD4.toInt() // 天蓝边框
        borderColorViews[binding.viewBorderPink] = 0xFFE91E63.toInt() // 粉色边框
        borderColorViews[binding.viewBorderOrange] = 0xFFFF9800.toInt() // 橙色边框
        borderColorViews[binding.viewBorderPurple] = 0xFF9C27B0.toInt() // 紫色边框
    }

    private fun updateDateText() {
        // Only the visible frame's date text is written; the hidden frame keeps whatever text it
        // had.
        val display = date.replace("-", ".")
        if (isSecondLayout()) {
            binding.countdownText3Second.text = display
        } else {
            binding.countdownText3.text = display
        }
        binding.dateText.text = date
    }

    private fun setupClickListeners() {
        // 日期点击
        binding.dateLayout.setOnClickListener { showDatePicker() }

        // 文字颜色点击
        binding.viewColorPurple.setOnClickListener {
            // Each literal must equal the value initColorMaps stores for the same view:
            // applyTextColor records the literal, while the ring is drawn from the map.
            applyTextColor(0xFF9C27B0.toInt(), binding.viewColorPurple)
        }
        binding.viewColorBlack.setOnClickListener {
            applyTextColor(0xFF000000.toInt(), binding.viewColorBlack)
        }
        binding.viewColorBlue.setOnClickListener {
            applyTextColor(0xFF2196F3.toInt(), binding.viewColorBlue)
        }
        binding.viewColorRed.setOnClickListener {
            applyTextColor(0xFFF44336.toInt(), binding.viewColorRed)
        }
        binding.viewColorWhite.setOnClickListener {
            applyTextColor(0xFFFFFFFF.toInt(), binding.viewColorWhite)
        }
        binding.viewColorBrown.setOnClickListener {
            applyTextColor(0xFF795548.toInt(), binding.viewColorBrown)
        }

        // 边框颜色点击
        binding.viewBorderCyan.setOnClickListener {
            // These literals must also match the cases in applyBorderColor's when; any other value
            // falls back to the plain border drawable.
            applyBorderColor(0xFF00BCD4.toInt(), binding.viewBorderCyan)  // 天蓝
        }
        binding.viewBorderPink.setOnClickListener {
            applyBorderColor(0xFFE91E63.toInt(), binding.viewBorderPink)  // 粉色
        }
        binding.viewBorderOrange.setOnClickListener {
            applyBorderColor(0xFFFF9800.toInt(), binding.viewBorderOrange)  // 橙色
        }
        binding.viewBorderPurple.setOnClickListener {
            applyBorderColor(0xFF9C27B0.toInt(), binding.viewBorderPurple)  // 紫色
        }
        binding.viewBorderYellow.setOnClickListener {
            applyBorderColor(0xFFFFEB3B.toInt(), binding.viewBorderYellow)  // 黄色
        }

        // 清除按钮
        binding.returnIcon.setOnClickListener {
            if (isSecondLayout()) {
                binding.countdownFrame2.background = null
            } else {
                binding.countdownFrame.background = null
            }
            // 0 is the no-border value. A saved widget carries it, and restoreFromTemplate then
            // selects no border swatch.
            borderColor = 0
            borderBackgroundRes = 0
            // Redraws the chosen border swatch as a plain circle before forgetting it, so no ring
            // is left behind.
            selectedBorderView?.let { borderColorViews[it]?.let { c -> setCircleBackground(it, c) } }
            selectedBorderView = null
            binding.returnIcon.visibility = View.GONE
        }

        // 添加按钮
        binding.saveButton.setOnClickListener {
            saveCountdownWidget()
            DJAdsUtils.showInterstitial1(this, "纪念倒数日详情界面-保存到我的组件")
        }
    }
    private fun saveCountdownWidget() {
        template?.let { t ->
            // A countdown opened from 我的组件 keeps its id and is replaced in place.
            val index = widgetBeans.indexOfFirst { it.id == t.id }
            // The millisecond clock is narrowed to Int, which keeps only its low 32 bits.
            val newId = if (index >= 0) t.id else System.currentTimeMillis().toInt()
            val widget = CountdownWidgetBean(
                id = newId,
                date = date,
                textColor = textColor,
                borderColor = borderColor,
                alpha = alpha,
                imageUrl = t.imageUrl,
                isSecondLayout = isSecondLayout()
            )
            // Replacing at the found index keeps the widget's position in the list.
            if (index >= 0) widgetBeans[index] = widget else widgetBeans.add(widget)

            val composeBean = ComposeBean(newId, t.imageUrl, "倒计时", 2, 1)
            // Searching by newId means a re-save of the same widget replaces its compose entry
            // instead of adding a second one.
            val composeIndex = composeBeans.indexOfFirst { it.id == newId }
            if (composeIndex >= 0) composeBeans[composeIndex] = composeBean else composeBeans.add(composeBean)
            saveWidgetList()
            // createdAt takes its default of the current time here, which starts the two-minute
            // window checked by loadPendingConfig.
            writeConfig(this, PendingWidgetConfig(
                date = date,
                textColor = textColor,
                borderColor = borderColor,
                alpha = alpha,
                imageUrl = t.imageUrl,
                isSecondLayout = isSecondLayout()
            ))
        }
        // Both the event and the pin request happen even when template is null and nothing was
        // stored.
        EventBus.getDefault().post(SimpleEvent(1001))
        requestPinWidget()
    }

    private fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    // 记录当前选中的视图
    private fun selectColorView(selectedView: View) {
        // 取消之前选中的
        selectedColorView?.let { prevView ->
            // 恢复之前选中的背景为实心圆
            val prevColor = textColorViews[prevView] ?: return@let
            setCircleBackground(prevView, prevColor)
        }

        // 设置当前选中的
        selectedColorView = selectedView
        // 使用选中的背景样式
        val currentColor = textColorViews[selectedView] ?: return
        setRingBackground(selectedView, currentColor)
    }

    private fun restoreFromTemplate() {
        template?.let { t ->
            // 从 widgetBeans 中找到对应的 widgetBean 并恢复设置
            widgetBeans.find { it.id == t.id }?.let { bean ->
                // 恢复日期
                date = bean.date
                // 恢复颜色和透明度
                textColor = bean.textColor
                borderColor = bean.borderColor
                alpha = bean.alpha
                // 更新日期 UI
                binding.dateText.text = date
                // Sets the progress before setupAlphaSeekBar attaches its listener, which is why
                // the label and frame alpha are set by hand below.
                binding.alphaSeekBar.progress = alpha
                binding.alphaValueText.text = "${(alpha * 100 / 255)}%"
                // 根据布局恢复透明度
                if (isSecondLayout()) {
                    binding.countdownFrame2.alpha = alpha / 255f
                    // 更新第二个布局的文字
                    binding.countdownText3Second.text = date.replace("-", ".")
                } else {
                    binding.countdownFrame.alpha = alpha / 255f
                    // 更新第一个布局的日期文字
                    binding.countdownText3.text = date.replace("-", ".")
                }

                // 恢复文字颜色选中状态（并给预览文字上色）
                textColorViews.entries.find { it.value == textColor }?.let { (view, _) ->
                    applyTextColor(textColor, view)
                }

                // 恢复边框颜色和背景
                if (borderColor != 0) {
                    // A nonzero color with no matching swatch leaves the frame without a
                    // background, since restoreColorState cleared it.
                    borderColorViews.entries.find { it.value == borderColor }?.let { (view, _) ->
                        applyBorderColor(borderColor, view)
                    }
                }
            }
        }
    }

    private fun showDatePicker() {
        val cal = Calendar.getInstance()
        // The dialog starts at today's date; its callback gets a zero-based month, hence the +1
        // when the date is rebuilt.
        DatePickerDialog(
            this,
            { _, year, month, day ->
                date = String.format("%04d-%02d-%02d", year, month + 1, day)
                binding.dateText.text = date
                updateDateText()
                updateDaysRemaining()
            },
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * Records the color, recolors only the visible frame's two texts, and moves the ring to the
     * tapped swatch.
     */
    private fun applyTextColor(color: Int, view: View) {
        textColor = color
        if (isSecondLayout()) {
            binding.countdownText2Second.setTextColor(color)
            binding.countdownText3Second.setTextColor(color)
        } else {
            binding.countdownText2.setTextColor(color)
            binding.countdownText3.setTextColor(color)
        }
        selectColorView(view)
    }

    private fun applyBorderColor(color: Int, view: View) {
        borderColor = color
        // 选择对应的边框背景
        borderBackgroundRes = when (color) {
            0xFFE91E63.toInt() -> R.drawable.bg_border_downday_pink // 粉色
            0xFFFFEB3B.toInt() -> R.drawable.bg_border_downday_yellow // 黄色
            0xFF9C27B0.toInt() -> R.drawable.bg_border_downday_purple // 紫色
            0xFFFF9800.toInt() -> R.drawable.bg_border_downday_orange // 橙色
            0xFF00BCD4.toInt() -> R.drawable.bg_border_downday_cyan // 天蓝
            else -> R.drawable.bg_border_downday
        }
        // 根据布局应用背景
        if (isSecondLayout()) {
            binding.countdownFrame2.setBackgroundResource(borderBackgroundRes)
        } else {
            binding.countdownFrame.setBackgroundResource(borderBackgroundRes)
        }
        // Shows the clear button only while a border is applied; the clear button hides it again.
        binding.returnIcon.visibility = View.VISIBLE
        selectBorderView(view)
    }

    private fun showAddWidgetDialog() {
        // With a null root, the layout's own root layout params are not applied.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_add_widget, null)
        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)
        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()
        ivClose.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        // Every way of closing the dialog runs this, including the close icon's dismiss, so
        // closing always removes the pending config and ends the screen.
        dialog.setOnDismissListener {
            clearPendingConfig(this)
            finish()
        }
        dialog.show()
    }

    private fun setupAlphaSeekBar() {
        binding.alphaSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // fromUser is ignored, so progress set from code also updates alpha, the label and
                // the frame.
                alpha = progress
                binding.alphaValueText.text = "${(progress * 100 / 255)}%"
                // 根据布局设置透明度
                if (isSecondLayout()) {
                    binding.countdownFrame2.alpha = progress / 255f
                } else {
                    binding.countdownFrame.alpha = progress / 255f
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun restoreColorState() {
        // 恢复所有按钮的圆点背景
        textColorViews.entries.forEach { (view, color) ->
            setCircleBackground(view, color)
        }
        borderColorViews.entries.forEach { (view, color) ->
            setCircleBackground(view, color)
        }
        // 恢复默认：文字颜色黑色
        selectedColorView = binding.viewColorBlack
        selectColorView(binding.viewColorBlack)
        // 恢复默认：边框背景为空（未选中）
        binding.returnIcon.visibility = View.GONE
        // Clears the border on the visible frame only; together with borderColor 0 this is the
        // unselected state that restoreFromTemplate may override.
        if (isSecondLayout()) {
            binding.countdownFrame2.background = null
        } else {
            binding.countdownFrame.background = null
        }
        borderColor = 0
        borderBackgroundRes = 0
    }

    /**
     * Mirrors selectColorView for the border swatches, using borderColorViews for the lookups.
     */
    private fun selectBorderView(selectedView: View) {
        // 取消之前选中的
        selectedBorderView?.let { prevView ->
            val prevColor = borderColorViews[prevView] ?: return@let
            setCircleBackground(prevView, prevColor)
        }
        selectedBorderView = selectedView
        val currentColor = borderColorViews[selectedView] ?: return
        setRingBackground(selectedView, currentColor)
    }

    private fun setRingBackground(view: View, ringColor: Int) {
        val inner = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ringColor)
        }
        val outer = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke(dpToPx(3), 0xFF000000.toInt())
        }
        // The layers are drawn in order: a filled oval, then an unfilled oval with only a 3 dp
        // black stroke on top, so the selected swatch shows as a filled circle with a dark
        // outline.
        view.background = LayerDrawable(arrayOf(inner, outer))
    }

    private fun setCircleBackground(view: View, color: Int) {
        // The plain, unselected look: a filled oval with no outline.
        view.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
    }

    private fun isSecondLayout(): Boolean {
        // Without a template, the first layout is used.
        return template?.isSecondLayout ?: false
    }

    private fun updateLayoutVisibility() {
        // Exactly one of the two frames is visible; every other method writes to the frame this
        // same check selects.
        if (isSecondLayout()) {
            // 使用第二个布局
            binding.countdownFrame.visibility = View.GONE
            binding.countdownFrame2.visibility = View.VISIBLE
        } else {
            // 使用第一个布局
            binding.countdownFrame.visibility = View.VISIBLE
            binding.countdownFrame2.visibility = View.GONE
        }
    }

    /**
     * Both dates are set to midnight and the difference is divided by 86,400,000 ms, so a target
     * three days ahead gives 259,200,000 / 86,400,000 = 3; rounding counts a daylight-saving day of
     * 23 or 25 hours as one. Past dates give negative counts, and an unparsable date shows "0".
     */
    private fun updateDaysRemaining() {
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range day such as 31 in a
            // 30-day month rolls over into the next month.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val targetDate = sdf.parse(date)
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
            val diffMillis = target.timeInMillis - today.timeInMillis
            val days = Math.round(diffMillis / (1000.0 * 60 * 60 * 24)).toInt()
            if (isSecondLayout()) {
                binding.countdownText2Second.text = days.toString()
            } else {
                binding.countdownText2.text = days.toString()
            }
        } catch (e: Exception) {
            if (isSecondLayout()) {
                binding.countdownText2Second.text = "0"
            } else {
                binding.countdownText2.text = "0"
            }
        }
    }

    private fun saveWidgetList() {
        // Writes the lists that saveCountdownWidget has just changed in memory.
        CountdownWidgetStore.save(this)
    }

    private fun requestPinWidget() {
        try {
            val appWidgetManager = AppWidgetManager.getInstance(this)
            val provider = ComponentName(this, CountdownWidgetProvider::class.java)

            // The pin request API exists from Android O and also depends on launcher support;
            // otherwise the user is told to add the widget by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                appWidgetManager.isRequestPinAppWidgetSupported) {
                try {
                    val intent = Intent(this, CountdownWidgetProvider::class.java).apply {
                        action = "com.nordevio.lindong.ACTION_PIN_COUNTDOWN_WIDGET_SMALL"
                    }
                    // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with
                    // the same request code 1. It is mutable so that the launcher can add the new
                    // widget's EXTRA_APPWIDGET_ID.
                    val pendingIntent = PendingIntent.getBroadcast(
                        this, 1, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                    // Passing null sends no preview extras. A true result only means the request
                    // reached the launcher, and the user still has to confirm.
                    val pinResult = appWidgetManager.requestPinAppWidget(provider, null, pendingIntent)
                    if (pinResult) {
                        Toast.makeText(this, "请确认添加倒计时小部件到桌面", Toast.LENGTH_SHORT).show()
                    } else {
                        // Without a pin request no widget will pick the config up, so it is
                        // removed right away.
                        clearPendingConfig(this)
                        Toast.makeText(this, "请长按桌面手动添加倒计时小部件", Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    clearPendingConfig(this)
                    Toast.makeText(this, "请长按桌面手动添加倒计时小部件", Toast.LENGTH_LONG).show()
                }
            } else {
                clearPendingConfig(this)
                Toast.makeText(this, "请长按桌面 -> 小部件 -> 选择倒计时", Toast.LENGTH_LONG).show()
            }
            // Reached in every branch that did not throw, so the dialog follows each pin attempt.
            showAddWidgetDialog()
        } catch (e: Exception) {
            // Any failure, including one from AppWidgetManager, drops the pending config and
            // reports the exception message.
            clearPendingConfig(this)
            Toast.makeText(this, "添加失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private const val EXTRA_TEMPLATE = "extra_template"
        private const val PREFS_NAME = "CountdownWidgetPrefs"
        private const val PENDING_CONFIG_KEY = "pending_small_widget_config"
        // 待处理配置的过期时间：2分钟
        private const val PENDING_EXPIRY_MS = 2 * 60 * 1000L

        private var pendingConfig: PendingWidgetConfig? = null

        /**
         * The template travels as a Serializable extra and is read back in initView under the same
         * key. From a context that is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK,
         * which this intent does not add.
         */
        fun launch(context: Context, template: CountdownTemplateBean) {
            val intent = Intent(context, CountdownEditActivity::class.java).apply {
                putExtra(EXTRA_TEMPLATE, template)
            }
            context.startActivity(intent)
        }

        fun loadPendingConfig(context: Context): PendingWidgetConfig? {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val data = prefs.getString(PENDING_CONFIG_KEY, null) ?: return null
            // parseConfig throws on a malformed entry, and that exception is not caught here, so
            // it reaches the caller.
            val config = parseConfig(data)
            // 检查是否过期
            if (config.createdAt == 0L || System.currentTimeMillis() - config.createdAt > PENDING_EXPIRY_MS) {
                // 配置过期，清除
                clearPendingConfig(context)
                return null
            }
            // Reaching this line means createdAt is nonzero and at most 120,000 ms old: an entry
            // written 90 s ago is returned, while one written 150 s ago was removed above.
            return config
        }

        fun clearPendingConfig(context: Context) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().remove(PENDING_CONFIG_KEY).apply()
        }

        private fun writeConfig(context: Context, config: PendingWidgetConfig) {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // Seven comma-joined fields in a fixed order that parseConfig reads by position; a
            // null imageUrl is written as an empty field, which parseConfig turns back into null.
            val raw = listOf(
                config.date,
                config.textColor.toString(),
                config.borderColor.toString(),
                config.alpha.toString(),
                config.imageUrl ?: "",
                config.isSecondLayout.toString(),
                config.createdAt.toString()
            ).joinToString(",")
            prefs.edit().putString(PENDING_CONFIG_KEY, raw).apply()
        }

        /**
         * Entries with only five or six fields still parse, with isSecondLayout false and
         * createdAt 0. Fewer than five fields, or a non-numeric color or alpha, throws here
         * instead of returning null. Fields past the seventh come from commas in the image
         * address and are joined back into it.
         */
        private fun parseConfig(data: String): PendingWidgetConfig {
            // An image address with one comma gives eight pieces: the first four are kept, pieces
            // five and six are joined back into the address, and the last two become the layout
            // flag and createdAt, giving seven fields.
            val parts = data.split(",").let { if (it.size > 7) it.take(4) + it.subList(4, it.size - 2).joinToString(",") + it.takeLast(2) else it }
            return PendingWidgetConfig(
                date = parts[0],
                textColor = parts[1].toInt(),
                borderColor = parts[2].toInt(),
                alpha = parts[3].toInt(),
                imageUrl = parts[4].ifEmpty { null },
                isSecondLayout = if (parts.size > 5) parts[5].toBoolean() else false,
                createdAt = if (parts.size > 6) parts[6].toLongOrNull() ?: 0L else 0L
            )
        }

        /**
         * Each access reads the store's current list, so changes made through this property are
         * what CountdownWidgetStore.save persists.
         */
        val widgetBeans get() = CountdownWidgetStore.widgets  // 所有已添加的 widget
        fun getCountdownWidgets(): MutableList<CountdownWidgetBean> = CountdownWidgetStore.getWidgets()
        val composeBeans get() = CountdownWidgetStore.components  // 所有已添加的组件
    }

    /**
     * createdAt's default is evaluated when an instance is built, so the config that
     * saveCountdownWidget writes carries its save time, and a parsed entry without the field gets
     * 0 instead.
     */
    data class PendingWidgetConfig(
        val date: String,
        val textColor: Int,
        val borderColor: Int,
        val alpha: Int,
        val imageUrl: String?,
        val isSecondLayout: Boolean = false,
        val createdAt: Long = System.currentTimeMillis()
    )
}
