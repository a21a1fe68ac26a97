/*
 * Base for dialog fragments. It builds a themed, cancelable Dialog from the subclass layout, sizes
 * it full width with the subclass height and gravity, and calls initView on the inflated content
 * when the fragment starts. A shown flag guards against showing twice: safeShow sets it, and
 * onDismiss clears it, as does a show that throws. Dismissal allows state loss, and an optional
 * Runnable runs after each dismiss.
 */
package com.nordevio.lindong.base.dj

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.nordevio.lindong.R

abstract class RootDialog : DialogFragment() {

    /**
     * This stays true from a safeShow call until the dialog is dismissed, even before the dialog
     * window exists.
     */
    private var shown = false

    private var dismissListener: Runnable? = null

    fun setOnDismissListener(onDismissListener: Runnable?): RootDialog {
        this.dismissListener = onDismissListener
        return this
    }

    /**
     * 展示时做防重复处理
     */
    fun safeShow(activity: FragmentActivity) {
        if (shown) {
            return
        }

        shown = true

        val manager = activity.supportFragmentManager
        // The tag is the class's canonical name, so instances of the same class share one tag.
        val tag = this.javaClass.canonicalName
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // Not shown (e.g. after the activity saved its state): a later call may show it.
            shown = false
        }

    }

    /**
     * 获取主题样式
     */
    open fun getThemeResId(): Int {
        return R.style.dialog_style
    }


    override fun dismiss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 是否正在显示
     */
    fun isShowing(): Boolean {
        // This returns true right after safeShow even if the fragment transaction has not yet
        // created the dialog.
        if (shown) {
            return true
        }

        val dialog = dialog
        return dialog != null && dialog.isShowing

    }

    /**
     * 获取布局ID
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 获取显示的位置
     */
    abstract fun getGravity(): Int

    fun dismissWithCallback(callback: Runnable) {
        // This replaces any listener set earlier; the new one runs from onDismiss.
        dismissListener = callback
        super.dismissAllowingStateLoss()
    }

    /**
     * 设置VIew
     */
    abstract fun onDialogCreated(dialog: Dialog)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = Dialog(requireContext(), getThemeResId())
        dialog.setContentView(getLayoutId())
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        if (window != null) {
            val attributes = window.attributes
            attributes.width = (ViewGroup.LayoutParams.MATCH_PARENT)
            attributes.height = (getDialogHeight())
            attributes.gravity = (getGravity())
            window.attributes = attributes
        }

        // This runs before the fragment starts, so subclass setup here comes before initView in
        // onStart.
        onDialogCreated(dialog)

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the flag here lets safeShow show this instance again.
        shown = false

        dismissListener?.run()
    }

    abstract fun initView(rootView: View)

    override fun onStart() {
        super.onStart()

        val dialog = dialog ?: return
        val window = dialog.window ?: return

        val decorView = window.decorView
        // The first child of content is the view inflated from getLayoutId. onStart can run more
        // than once, for example on return from the background, so initView may be called
        // repeatedly.
        val contentView = decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        initView(contentView)

    }

    /**
     * 获取弹窗的高度
     */
    open fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }
}
