/*
 * Lets the user set a large countdown widget's three dates, text colour, border colour and opacity
 * on a live preview, then saves the result and asks the launcher to pin the widget. initView loads
 * CountdownWidgetStore and maps each swatch view to its colour. It resets the swatches, copies any
 * saved widget whose id matches the template, and only then binds listeners. Saving replaces or
 * appends a CountdownWidgetBean and a ComposeBean, stores a comma-joined PendingWidgetConfig in
 * SharedPreferences, posts SimpleEvent(1001) and starts the pin request. The pending config is
 * readable through loadPendingConfig for two minutes and is cleared on pin failure, on dialog
 * dismissal and when the finishing activity is destroyed.
 */
package com.nordevio.lindong.ui.activity

import android.app.DatePickerDialog
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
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
import app.ui.binding.CountdownLargeEditBinding
import com.nordevio.lindong.R
import com.nordevio.lindong.base.dj.BaseActivity
import com.nordevio.lindong.bean.ComposeBean
import com.nordevio.lindong.bean.CountdownTemplateBean
import com.nordevio.lindong.bean.CountdownWidgetBean
import com.nordevio.lindong.event.lzy.SimpleEvent
import com.nordevio.lindong.utils.CountdownWidgetStore
import com.nordevio.lindong.widget.CountdownWidgetProviderLarge
import com.zalsalin.jdvda.helper.DJAdsUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen state lives in the fields below. The preview views are changed directly by each handler,
 * so a field and its views must be updated together.
 */
class CountdownLargeEditActivity : BaseActivity() {
    private lateinit var binding: CountdownLargeEditBinding
    /**
     * Stays null when the intent has no extra or the extra is not a CountdownTemplateBean.
     * saveWidget then writes nothing to the store but still posts the event and requests the pin.
     */
    private var template: CountdownTemplateBean? = null

    /**
     * Dates are kept as yyyy-MM-dd strings, the pattern daysUntil parses and onDatePicked and
     * todayString produce. Picker field codes 1, 2 and 3 map to startDate, endDate and targetDate.
     */
    private var startDate = todayString()
    private var endDate = todayString()
    private var targetDate = todayString()
    /**
     * Colours are packed ARGB ints. The text colour starts as the value of the black fill swatch.
     */
    private var textColor = 0xFF000000.toInt()
    /**
     * A value of 0 means no border. initSwatches resets this to 0 before any user input, so the
     * initial value does not reach the preview.
     */
    private var borderColor = 0xFFE91E63.toInt()
    /**
     * Opacity from 0 to 255, mirrored by the seek bar progress and by countdownFrame.alpha as
     * progress / 255f.
     */
    private var alpha = 255
    /**
     * A value of 0 means the preview frame has no background resource.
     */
    private var borderBackgroundRes = R.drawable.bg_border_downday
    /**
     * Each swatch view is mapped to the colour its click handler applies. The maps repaint a
     * swatch as a plain circle when it is deselected, and restoreExistingWidget uses them to find
     * a swatch from a saved colour value.
     */
    private val fillColorViews = mutableMapOf<View, Int>()
    private val borderColorViews = mutableMapOf<View, Int>()
    /**
     * The swatch currently drawn with a ring. A null value means no border swatch is selected.
     */
    private var selectedColorView: View? = null
    private var selectedBorderView: View? = null

    /**
     * A snapshot of one save, persisted as a single comma-joined string by writePendingConfig.
     * createdAt defaults to the moment the object is constructed.
     */
    data class PendingWidgetConfig(
        val date: String,
        val date2: String,
        val date3: String,
        val textColor: Int,
        val borderColor: Int,
        val alpha: Int,
        val imageUrl: String?,
        val widgetSize: Int,
        val createdAt: Long = System.currentTimeMillis()
    )

    companion object {
        private const val PREFS_NAME = "CountdownWidgetPrefs"
        private const val PENDING_CONFIG_KEY = "pending_large_widget_config"
        /**
         * A config older than 120000 ms (two minutes) is discarded when it is loaded.
         */
        private const val CONFIG_EXPIRY_MS = 120000L // 2 分钟过期
        private const val EXTRA_TEMPLATE = "extra_template"

        /**
         * initView reads the template back with getSerializableExtra and an as? cast, so an extra
         * of any other type leaves template null.
         */
        fun launch(context: Context, template: CountdownTemplateBean) {
            val intent = Intent(context, CountdownLargeEditActivity::class.java)
            intent.putExtra(EXTRA_TEMPLATE, template)
            context.startActivity(intent)
        }

        /**
         * Returns null when nothing is stored. Parse exceptions from parsePendingConfig are not
         * caught here and reach the caller.
         */
        fun loadPendingConfig(context: Context): PendingWidgetConfig? {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val data = prefs.getString(PENDING_CONFIG_KEY, null) ?: return null
            val config = parsePendingConfig(data)
            // A createdAt of 0 marks a missing or unreadable timestamp and counts as expired. For
            // example, a config written at time t and read at t + 130000 has an age of 130000,
            // which is over 120000, so it is removed and null is returned.
            if (config.createdAt == 0L || System.currentTimeMillis() - config.createdAt > CONFIG_EXPIRY_MS) {
                clearPendingConfig(context)
                return null
            }
            return config
        }

        fun clearPendingConfig(context: Context) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().remove(PENDING_CONFIG_KEY).apply()
        }

        /**
         * Fields are read by position. Indices 0 to 7 must exist or an IndexOutOfBoundsException
         * reaches the caller, and a non-numeric color, alpha or size throws NumberFormatException.
         * An empty seventh field becomes a null imageUrl. Fields past the ninth come from commas in
         * the image address and are joined back into it.
         */
        private fun parsePendingConfig(data: String): PendingWidgetConfig {
            // Example: an image address with one comma splits into 10 parts. Taking the first 6,
            // then parts 6 to 7 joined with ",", then the last 2 gives back 9 fields. With 9 parts
            // or fewer the list is used unchanged.
            val parts = data.split(",").let { if (it.size > 9) it.take(6) + it.subList(6, it.size - 2).joinToString(",") + it.takeLast(2) else it }
            // A missing or non-numeric ninth field gives createdAt 0, which loadPendingConfig
            // treats as expired.
            return PendingWidgetConfig(
                date = parts[0],
                date2 = parts[1],
                date3 = parts[2],
                textColor = parts[3].toInt(),
                borderColor = parts[4].toInt(),
                alpha = parts[5].toInt(),
                imageUrl = parts[6].takeIf { it.isNotEmpty() },
                widgetSize = parts[7].toInt(),
                createdAt = if (parts.size > 8) parts[8].toLongOrNull() ?: 0L else 0L
            )
        }

        private fun writePendingConfig(context: Context, config: PendingWidgetConfig) {
            // The field order must match the indices in parsePendingConfig. A null imageUrl is
            // written as an empty field so every later field keeps its position. Only the image
            // address can hold a comma; parsePendingConfig joins it back.
            val data = "${config.date},${config.date2},${config.date3}," +
                "${config.textColor},${config.borderColor},${config.alpha}," +
                "${config.imageUrl ?: ""},${config.widgetSize},${config.createdAt}"
            // apply() writes to disk asynchronously, but a later getSharedPreferences read in the
            // same process sees the new value at once.
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(PENDING_CONFIG_KEY, data).apply()
        }

        /**
         * saveWidget edits this list by index or by append and then calls
         * CountdownWidgetStore.save.
         */
        fun getComposeBeans(): MutableList<ComposeBean> =
            CountdownWidgetStore.getComponents()

        fun getCountdownWidgets(): MutableList<CountdownWidgetBean> =
            CountdownWidgetStore.getWidgets()
    }

    override fun getLayoutId(): Int = R.layout.activity_countdown_large_edit

    override fun initView(root: View, savedInstanceState: Bundle?) {
        // Every later step reads views through this binding, so it must be assigned first.
        binding = CountdownLargeEditBinding.bind(root)
        template = intent.getSerializableExtra(EXTRA_TEMPLATE) as? CountdownTemplateBean

        // The guard matters because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding.backImage.setOnClickListener { onBackClick(it) }

        // The store must be loaded before restoreExistingWidget reads the widget list.
        loadWidgetStore()
        buildColorMaps()
        // Plain swatches first; a restored widget then selects its own colours and border.
        initSwatches()
        // Runs after buildColorMaps because it looks up swatches by colour value.
        restoreExistingWidget()
        // Writes the picker labels, the preview dates and the three day counts from the current
        // date fields, which hold either today or the restored values.
        refreshViews()
        bindClickListeners()
        // Bound last, so setting the progress during restore does not go through this listener.
        // restoreExistingWidget updates the label and the frame alpha itself.
        bindAlphaSeekBar()

        DJAdsUtils.showSimple1(
            this, "纪念倒数日详情大界面", binding.feedContainer
        )
        // 纪念倒数日详情大界面插屏
        DJAdsUtils.showInterstitial1(
            this, "纪念倒数日详情大界面"
        )
    }

    /**
     * Each value here must equal the literal its click handler passes. Otherwise restoring a saved
     * widget finds no swatch for that colour.
     */
    private fun buildColorMaps() {
        fillColorViews[binding.viewColorPurple] = 0xFF9C27B0.toInt()
        fillColorViews[binding.viewColorBlack] = 0xFF000000.toInt()
        fillColorViews[binding.viewColorBlue] = 0xFF2196F3.toInt()
        fillColorViews[binding.viewColorRed] = 0xFFF44336.toInt()
        fillColorViews[binding.viewColorWhite] = 0xFFFFFFFF.toInt()
        fillColorViews[binding.viewColorBrown] = 0xFF795548.toInt()

        borderColorViews[binding.viewBorderYellow] = 0xFFFFEB3B.toInt()
        borderColorViews[binding.viewBorderCyan] = 0xFF00BCD4.toInt()
        borderColorViews[binding.viewBorderPink] = 0xFFE91E63.toInt()
        borderColorViews[binding.viewBorderOrange] = 0xFFFF9800.toInt()
        borderColorViews[binding.viewBorderPurple] = 0xFF9C27B0.toInt()
    }

    private fun bindClickListeners() {
        binding.dateText1.setOnClickListener { onStartDateClick(it) }
        binding.dateText2.setOnClickListener { onEndDateClick(it) }
        binding.dateText3.setOnClickListener { onTargetDateClick(it) }

        binding.viewColorPurple.setOnClickListener { onPurpleTextClick(it) }
        binding.viewColorBlack.setOnClickListener { onBlackTextClick(it) }
        binding.viewColorBlue.setOnClickListener { onBlueTextClick(it) }
        binding.viewColorRed.setOnClickListener { onRedTextClick(it) }
        binding.viewColorWhite.setOnClickListener { onWhiteTextClick(it) }
        binding.viewColorBrown.setOnClickListener { onBrownTextClick(it) }

        binding.viewBorderYellow.setOnClickListener { onYellowBorderClick(it) }
        binding.viewBorderCyan.setOnClickListener { onCyanBorderClick(it) }
        binding.viewBorderPink.setOnClickListener { onPinkBorderClick(it) }
        binding.viewBorderOrange.setOnClickListener { onOrangeBorderClick(it) }
        binding.viewBorderPurple.setOnClickListener { onPurpleBorderClick(it) }
        binding.returnImage.setOnClickListener { onClearBorderClick(it) }

        binding.saveButton.setOnClickListener { onSaveClick(it) }
    }

    /**
     * Example: progress 128 shows 128 * 100 / 255 = 50 by integer division and sets the frame
     * alpha to about 0.50. Progress 0 shows 0% and hides the preview completely.
     */
    private fun bindAlphaSeekBar() {
        binding.alphaSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                alpha = progress
                binding.alphaValueText.text = "${progress * 100 / 255}%"
                binding.countdownFrame.alpha = progress / 255f
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Every swatch is painted as a plain circle and the black one gets the ring. selectedColorView
     * is set to black first, so selectColorView's repaint of the previous swatch hits the same
     * view. The border is cleared the same way as in onClearBorderClick.
     */
    private fun initSwatches() {
        fillColorViews.forEach { (view, color) -> setCircleBackground(view, color) }
        borderColorViews.forEach { (view, color) -> setCircleBackground(view, color) }
        selectedColorView = binding.viewColorBlack
        selectColorView(binding.viewColorBlack)
        binding.countdownFrame.background = null
        borderColor = 0
        borderBackgroundRes = 0
        binding.returnImage.visibility = View.GONE
    }

    /**
     * Returns silently when there is no template or no stored widget with its id. A saved text
     * colour that matches no swatch is still kept in textColor, but the preview is not recoloured
     * and the black ring stays. A border of 0 skips the lookup, which leaves the preview without a
     * border.
     */
    private fun restoreExistingWidget() {
        val currentTemplate = template ?: return
        val widget = getCountdownWidgets().firstOrNull { it.id == currentTemplate.id } ?: return
        startDate = widget.date
        endDate = widget.date2
        targetDate = widget.date3
        textColor = widget.textColor
        borderColor = widget.borderColor
        alpha = widget.alpha
        binding.alphaSeekBar.progress = widget.alpha
        binding.alphaValueText.text = "${widget.alpha * 100 / 255}%"
        binding.countdownFrame.alpha = widget.alpha / 255f
        binding.dateText1.text = startDate.replace("-", ".")
        binding.dateText2.text = endDate.replace("-", ".")
        binding.dateText3.text = targetDate.replace("-", ".")
        fillColorViews.entries.firstOrNull { it.value == textColor }?.key?.let { applyTextColor(textColor, it) }
        if (borderColor != 0) {
            borderColorViews.entries.firstOrNull { it.value == borderColor }?.key?.let { applyBorderColor(borderColor, it) }
        }
    }

    /**
     * Only fills text. The colours and border of the views are left as they are.
     */
    private fun refreshViews() {
        binding.dateText1.text = startDate
        binding.dateText2.text = endDate
        binding.dateText3.text = targetDate
        binding.date1.text = startDate
        binding.date2.text = endDate
        binding.date3.text = targetDate
        updateStartDays()
        updateEndDays()
        updateTargetDays()
    }

    private fun updateStartDays() {
        binding.daysText1.text = daysUntil(startDate).toString()
    }

    private fun updateEndDays() {
        binding.daysText2.text = daysUntil(endDate).toString()
    }

    private fun updateTargetDays() {
        binding.daysText3.text = daysUntil(targetDate).toString()
    }

    /**
     * Gives whole days from today's local midnight to the date's midnight, so a date three days
     * ahead gives 3 and past dates give negatives, a daylight-saving day of 23 or 25 hours counting
     * as one. A string that fails to parse gives 0, the same as today.
     */
    private fun daysUntil(date: String): Int {
        return try {
            // A new formatter is created on each call, so no formatter instance is shared.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val target = sdf.parse(date)
            // Both calendars are cut to midnight in the default time zone, so the time of day
            // cannot shift the result. At 23:00, tomorrow still gives 1.
            val today = Calendar.getInstance()
            today.set(Calendar.HOUR_OF_DAY, 0)
            today.set(Calendar.MINUTE, 0)
            today.set(Calendar.SECOND, 0)
            today.set(Calendar.MILLISECOND, 0)
            val targetCal = Calendar.getInstance()
            targetCal.time = target
            targetCal.set(Calendar.HOUR_OF_DAY, 0)
            targetCal.set(Calendar.MINUTE, 0)
            targetCal.set(Calendar.SECOND, 0)
            targetCal.set(Calendar.MILLISECOND, 0)
            Math.round((targetCal.timeInMillis - today.timeInMillis) / (24.0 * 60 * 60 * 1000)).toInt()
        } catch (e: Exception) { 0 }
    }

    /**
     * The picker always opens on today rather than the field's current date. The field code is
     * carried through to onDatePicked.
     */
    private fun showDatePicker(field: Int) {
        val cal = Calendar.getInstance()
        DatePickerDialog(this, { _, y, m, d -> onDatePicked(field, y, m, d) },
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun onDatePicked(field: Int, y: Int, m: Int, d: Int) {
        // DatePickerDialog months start at 0, hence m + 1. The zero padding keeps the yyyy-MM-dd
        // shape that daysUntil parses.
        val dateStr = String.format("%04d-%02d-%02d", y, m + 1, d)
        // A field code other than 1, 2 or 3 changes nothing.
        when (field) {
            1 -> { startDate = dateStr; binding.dateText1.text = startDate; binding.date1.text = startDate; updateStartDays() }
            2 -> { endDate = dateStr; binding.dateText2.text = endDate; binding.date2.text = endDate; updateEndDays() }
            3 -> { targetDate = dateStr; binding.dateText3.text = targetDate; binding.date3.text = targetDate; updateTargetDays() }
        }
    }

    /**
     * The previously selected swatch is repainted plain before the new one gets its ring. A view
     * missing from the map still becomes selected but is drawn with no ring.
     */
    private fun selectColorView(view: View) {
        selectedColorView?.let { fillColorViews[it]?.let { c -> setCircleBackground(it, c) } }
        selectedColorView = view
        fillColorViews[view]?.let { applyRingBorder(view, it) }
    }

    private fun selectBorderView(view: View) {
        selectedBorderView?.let { borderColorViews[it]?.let { c -> setCircleBackground(it, c) } }
        selectedBorderView = view
        borderColorViews[view]?.let { applyRingBorder(view, it) }
    }

    /**
     * A filled oval is stacked under a stroked oval with no fill, so a black ring dpToPx(3) wide
     * sits on the swatch edge with the colour showing through.
     */
    private fun applyRingBorder(view: View, color: Int) {
        val outer = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) }
        val inner = GradientDrawable().apply { shape = GradientDrawable.OVAL; setStroke(dpToPx(3), 0xFF000000.toInt()) }
        view.background = LayerDrawable(arrayOf(outer, inner))
    }

    private fun setCircleBackground(view: View, color: Int) {
        view.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) }
    }

    /**
     * Six views are recoloured: the date and day count of each of the three rows.
     */
    private fun applyTextColor(color: Int, selected: View) {
        textColor = color
        binding.date1.setTextColor(color); binding.daysText1.setTextColor(color)
        binding.date2.setTextColor(color); binding.daysText2.setTextColor(color)
        binding.date3.setTextColor(color); binding.daysText3.setTextColor(color)
        selectColorView(selected)
    }

    /**
     * A colour without its own case falls back to bg_border_downday. The branch values must match
     * the border swatch literals.
     */
    private fun applyBorderColor(color: Int, selected: View) {
        borderColor = color
        borderBackgroundRes = when (color) {
            0xFFE91E63.toInt() -> R.drawable.bg_border_downday_pink
            0xFFFF9800.toInt() -> R.drawable.bg_border_downday_orange
            0xFF00BCD4.toInt() -> R.drawable.bg_border_downday_cyan
            0xFF9C27B0.toInt() -> R.drawable.bg_border_downday_purple
            0xFFFFEB3B.toInt() -> R.drawable.bg_border_downday_yellow
            else -> R.drawable.bg_border_downday
        }
        binding.countdownFrame.setBackgroundResource(borderBackgroundRes)
        // Shows the control that removes the border.
        binding.returnImage.visibility = View.VISIBLE
        selectBorderView(selected)
    }

    /**
     * Every path that does not send a pin request clears the pending config, and so does any
     * exception. The dialog opens after each non-throwing path but not after the outer catch.
     */
    private fun requestWidgetPin() {
        try {
            val mgr = AppWidgetManager.getInstance(this)
            val cn = ComponentName(this, CountdownWidgetProviderLarge::class.java)

            // Pinning a widget from the app needs API 26. Older systems only get manual
            // instructions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (mgr.isRequestPinAppWidgetSupported) {
                    try {
                        val intent = Intent(this, CountdownWidgetProviderLarge::class.java)
                        intent.action = "com.nordevio.lindong.ACTION_PIN_COUNTDOWN_WIDGET_LARGE"
                        // Request code 2 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot on
                        // every save. It is mutable so that the launcher can add the new widget's
                        // EXTRA_APPWIDGET_ID.
                        val pi = PendingIntent.getBroadcast(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                        // A true result only means the launcher accepted the request. The user
                        // still has to confirm, and the pending config is kept for that step.
                        val requested = mgr.requestPinAppWidget(cn, null, pi)
                        if (requested) {
                            Toast.makeText(this, "请确认添加大尺寸倒计时小部件到桌面", Toast.LENGTH_SHORT).show()
                        } else {
                            // requestPinAppWidget 返回 false，立即清除配置
                            clearPendingConfig(this)
                            Toast.makeText(this, "请长按桌面手动添加大尺寸倒计时小部件", Toast.LENGTH_LONG).show()
                        }
                    } catch (e: Exception) {
                        clearPendingConfig(this)
                        Toast.makeText(this, "请长按桌面手动添加大尺寸倒计时小部件", Toast.LENGTH_LONG).show()
                    }
                } else {
                    clearPendingConfig(this)
                    Toast.makeText(this, "请长按桌面 -> 小部件 -> 选择大尺寸倒计时", Toast.LENGTH_LONG).show()
                }
            } else {
                clearPendingConfig(this)
                Toast.makeText(this, "请长按桌面 -> 小部件 -> 选择大尺寸倒计时", Toast.LENGTH_LONG).show()
            }
            showAddWidgetDialog()
        } catch (e: Exception) {
            clearPendingConfig(this)
            Toast.makeText(this, "添加失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Dismissing the dialog in any way, including the close button, runs onDialogDismissed, which
     * clears the pending config and finishes the activity.
     */
    private fun showAddWidgetDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_add_widget, null)
        val closeImage = view.findViewById<ImageView>(R.id.iv_close)
        val dialog = AlertDialog.Builder(this)
            .setView(view)
            .create()
        closeImage.setOnClickListener { onDialogOkClick(dialog, it) }
        dialog.setOnDismissListener { onDialogDismissed(it) }
        dialog.show()
    }

    private fun onDialogDismissed(dialog: DialogInterface) {
        clearPendingConfig(this)
        finish()
    }

    /**
     * The store and the pending config are written only when a template exists. The event and the
     * pin request happen in either case.
     */
    private fun saveWidget() {
        val t = template
        if (t != null) {
            // The millisecond clock truncated to Int keeps only the low 32 bits and may be
            // negative. The same id ties the widget bean to its ComposeBean. A countdown opened
            // from 我的组件 keeps its id and is replaced in place.
            val index = getCountdownWidgets().indexOfFirst { it.id == t.id }
            val id = if (index >= 0) t.id else System.currentTimeMillis().toInt()
            // The widget size 2 here matches the widgetSize in the pending config written below.
            val bean = CountdownWidgetBean(
                id,
                startDate,
                endDate,
                targetDate,
                textColor,
                borderColor,
                alpha,
                t.imageUrl,
                2
            )
            // Replaces the existing entry in place or appends a new one, so there is one widget
            // bean per id.
            if (index >= 0) getCountdownWidgets()[index] = bean else getCountdownWidgets().add(bean)
            val compose = ComposeBean(id, t.imageUrl, "倒计时（大）", 2, 2)
            // The ComposeBean is matched by the id chosen above. A new id therefore appends a new
            // entry.
            val composeIndex = getComposeBeans().indexOfFirst { it.id == id }
            if (composeIndex >= 0) getComposeBeans()[composeIndex] = compose else getComposeBeans().add(compose)
            saveWidgetList()
            // Written after the store is saved. createdAt is now, which starts the two-minute
            // window.
            writePendingConfig(this, PendingWidgetConfig(startDate, endDate, targetDate, textColor,
                borderColor, alpha, t.imageUrl, 2))
        }
        // Posted before the pin request so subscribers hear about the save even if pinning then
        // fails.
        EventBus.getDefault().post(SimpleEvent(1001))
        requestWidgetPin()
    }

    private fun saveWidgetList() { CountdownWidgetStore.save(this) }
    private fun loadWidgetStore() { CountdownWidgetStore.ensureLoaded(this) }

    /**
     * Called from field initializers, so it needs no view or binding. It produces the same pattern
     * that onDatePicked writes.
     */
    private fun todayString(): String {
        val c = Calendar.getInstance()
        return String.format("%04d-%02d-%02d",
            c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * The result is truncated: 3 dp at density 2.75 gives 8.25, which becomes 8 px.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    // Color click handlers
    private fun onPurpleTextClick(v: View) { applyTextColor(0xFF9C27B0.toInt(), v) }
    /**
     * The literals in these handlers must equal the values in buildColorMaps, and the border
     * literals must also match the cases in applyBorderColor.
     */
    private fun onBlackTextClick(v: View) { applyTextColor(0xFF000000.toInt(), v) }
    private fun onBlueTextClick(v: View) { applyTextColor(0xFF2196F3.toInt(), v) }
    private fun onRedTextClick(v: View) { applyTextColor(0xFFF44336.toInt(), v) }
    private fun onWhiteTextClick(v: View) { applyTextColor(0xFFFFFFFF.toInt(), v) }
    private fun onBrownTextClick(v: View) { applyTextColor(0xFF795548.toInt(), v) }
    private fun onPurpleBorderClick(v: View) { applyBorderColor(0xFF9C27B0.toInt(), v) }
    private fun onYellowBorderClick(v: View) { applyBorderColor(0xFFFFEB3B.toInt(), v) }
    private fun onCyanBorderClick(v: View) { applyBorderColor(0xFF00BCD4.toInt(), v) }
    private fun onPinkBorderClick(v: View) { applyBorderColor(0xFFE91E63.toInt(), v) }
    private fun onOrangeBorderClick(v: View) { applyBorderColor(0xFFFF9800.toInt(), v) }

    /**
     * The codes 1, 2 and 3 select the field that onDatePicked writes.
     */
    private fun onStartDateClick(v: View) { showDatePicker(1) }
    private fun onEndDateClick(v: View) { showDatePicker(2) }
    private fun onTargetDateClick(v: View) { showDatePicker(3) }
    private fun onBackClick(v: View) { finish() }
    /**
     * The interstitial is requested after saveWidget has already opened the pin flow and the
     * dialog.
     */
    private fun onSaveClick(v: View) {
        saveWidget()
        // 纪念倒数日详情大界面-保存到我的组件插屏
        DJAdsUtils.showInterstitial1(
            this, "纪念倒数日详情界面大-保存到我的组件"
        )
    }
    /**
     * Undoes applyBorderColor by removing the background, returning both fields to 0, repainting
     * the ringed border swatch plain and hiding this control.
     */
    private fun onClearBorderClick(v: View) {
        binding.countdownFrame.background = null
        borderColor = 0
        borderBackgroundRes = 0
        selectedBorderView?.let { borderColorViews[it]?.let { c -> setCircleBackground(it, c) } }
        selectedBorderView = null
        binding.returnImage.visibility = View.GONE
    }

    /**
     * dismiss() also triggers onDialogDismissed, so the pending config is cleared on this path as
     * well.
     */
    private fun onDialogOkClick(dialog: AlertDialog, v: View) { dialog.dismiss(); finish() }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SimpleEvent) {}

    override fun onDestroy() {
        // isFinishing is false when the activity is recreated for a configuration change, so a
        // rotation keeps the pending config. Only a real exit clears it.
        if (isFinishing) {
            clearPendingConfig(this)
        }
        super.onDestroy()
        // Unregistering after super.onDestroy keeps the subscription until the very end. The guard
        // avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
