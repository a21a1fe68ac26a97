/*
 * A loading dialog with no title that cannot be cancelled. It shows a text and a spinning
 * indicator chosen by a style number and tinted with the app's primary color. Each show arms a
 * delayed close on a main-thread handler. dismissAfter swaps the pending close for a new one, and
 * dismiss removes it, so at most one is queued. When the context is a LifecycleOwner, the dialog
 * observes it and closes when the owner is destroyed. showIfActive wraps show with checks for the
 * Activity state.
 */
package com.nordevio.lindong.widget.dialog.lzy

import indicatorbase.IndicatorDrawable
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.nordevio.lindong.R
import indicator.IndicatorStyle10
import indicator.IndicatorStyle3
import indicator.IndicatorStyle4
import indicator.DefaultIndicator
import indicator.IndicatorStyle8
import indicator.IndicatorStyle11
import indicator.IndicatorStyle12
import indicator.IndicatorStyle13
import indicator.IndicatorStyle14
import indicator.IndicatorStyle2
import indicator.IndicatorStyle5
import indicator.IndicatorStyle6
import indicator.IndicatorStyle7
import indicator.IndicatorStyle9
import indicator.IndicatorStyle1

@SuppressLint("MissingInflatedId")
class LYMLoadingDialog(
    private val mContext: Context,
    val text: String = "加载中...",
    val style: Int = STYLE_1
) : Dialog(mContext), DefaultLifecycleObserver {

    /**
     * Bound to the main looper, so the timed close runs on the UI thread, where dialogs may be
     * dismissed.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The one pending timed-close runnable, kept so it can be removed later. It is null when none
     * is armed, and dismiss resets it to null.
     */
    private var dismissTask: Runnable? = null

    companion object {
        const val STYLE_1 = 1
        const val STYLE_2 = 2
        const val STYLE_3 = 3
        const val STYLE_4 = 4
        const val STYLE_5 = 5
        const val STYLE_6 = 6
        const val STYLE_7 = 7
        const val STYLE_8 = 8
        const val STYLE_9 = 9
        const val STYLE_10 = 10
        const val STYLE_11 = 11
        const val STYLE_12 = 12
        const val STYLE_13 = 13
        const val STYLE_14 = 14
        const val STYLE_15 = 15
    }

    init {
        // Android requires window features to be requested before setContentView, so this call
        // must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_lym_special)
        setCancelable(false)  // 不可取消

        // 初始化文本
        val textView = findViewById<TextView>(R.id.dialog_loading_text)
        // Safe calls here and below skip a step without error if the layout lacks that view id.
        textView?.text = text

        // 设置指示器
        val progressBar = findViewById<ProgressBar>(R.id.dialog_progress_bar)
        progressBar?.let {
            // The drawable is tinted before it becomes the bar's indeterminate drawable, which
            // replaces the platform spinner.
            val indicator = createIndicator(style)
            indicator.setColor(
                ResourcesCompat.getColor(mContext.resources, R.color.colorPrimary, null)
            )
            it.indeterminateDrawable = indicator
        }

        // 设置窗口参数
        window?.apply {
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }

        // Contexts that are not LifecycleOwners get no destroy hook and rely on the timeout or on
        // an explicit dismiss.
        if (mContext is LifecycleOwner) {
            mContext.lifecycle.addObserver(this)
        }

    }

    override fun show() {
        super.show()
        // The dialog is not cancelable, so this 20,000 ms (20 s) timer, armed on each show, is the
        // fallback that always closes it.
        dismissAfter(20_000L)
    }

    /**
     * STYLE_1 to STYLE_14 map to IndicatorStyle1 to IndicatorStyle14 in order. STYLE_15, and any
     * number outside 1 to 15 such as 0 or 99, gives DefaultIndicator.
     */
    private fun createIndicator(style: Int): IndicatorDrawable {
        return when (style) {
            STYLE_1 -> IndicatorStyle1()
            STYLE_2 -> IndicatorStyle2()
            STYLE_3 -> IndicatorStyle3()
            STYLE_4 -> IndicatorStyle4()
            STYLE_5 -> IndicatorStyle5()
            STYLE_6 -> IndicatorStyle6()
            STYLE_7 -> IndicatorStyle7()
            STYLE_8 -> IndicatorStyle8()
            STYLE_9 -> IndicatorStyle9()
            STYLE_10 -> IndicatorStyle10()
            STYLE_11 -> IndicatorStyle11()
            STYLE_12 -> IndicatorStyle12()
            STYLE_13 -> IndicatorStyle13()
            STYLE_14 -> IndicatorStyle14()
            STYLE_15 -> DefaultIndicator()
            else -> DefaultIndicator() // 默认返回STYLE_15的样式
        }
    }
    /**
     * The isShowing check lets a timer that fires after a manual close do nothing.
     */
    private fun dismissIfShowing(dialog: LYMLoadingDialog) {
        if (dialog.isShowing) dialog.dismiss()
    }

    /**
     * Returns without showing when the context is not an Activity, when that Activity is
     * finishing, or when the dialog is already up. Otherwise the show also arms the 20 s timer.
     */
    fun showIfActive() {
        if (mContext is Activity && !mContext.isFinishing && !isShowing) {
            show()
        }
    }

    /**
     * Removing the queued runnable first means no timed close stays posted on the handler after
     * the dialog is closed.
     */
    override fun dismiss() {
        dismissTask?.let { handler.removeCallbacks(it); dismissTask = null }
        super.dismiss()
    }

    /**
     * Replaces any earlier timer. For example, show arms 20 000 ms, and a following
     * dismissAfter(5_000) leaves only the 5 s close.
     */
    fun dismissAfter(millis: Long) {
        dismissTask?.let { handler.removeCallbacks(it) }
        dismissTask = Runnable { dismissIfShowing(this) }
        handler.postDelayed(dismissTask!!, millis)
    }

    // 设置窗口Gravity
    fun setWindowGravity(gravity: Int) {
        window?.let {
            // Assigning the attributes back, not just changing them, makes the window apply the
            // new gravity even while it is shown.
            it.attributes = it.attributes.apply {
                this?.gravity = gravity
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // dismiss also removes the pending timer.
        if (isShowing) dismiss()
    }
}
