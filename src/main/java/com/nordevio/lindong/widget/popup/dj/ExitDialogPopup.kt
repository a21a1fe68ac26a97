/*
 * A centered XPopup built from popup_exit_dialog. It links one image and two text views to the
 * three ExitListener callbacks. feedContainer is a lateinit frame that is set in onCreate, so
 * reading it before creation throws.
 */
package com.nordevio.lindong.widget.popup.dj

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.nordevio.lindong.R

class ExitDialogPopup(context: Context) : CenterPopupView(context) {

    private lateinit var feedContainer: FrameLayout
    /**
     * Read at click time, so a listener assigned after the popup is shown still gets the
     * callbacks.
     */
    var listener: ExitListener? = null

    /**
     * Each button calls dismiss before its listener callback. With no listener set, only that
     * call runs.
     */
    override fun onCreate() {
        super.onCreate()
        // The image exit_tv_cancel leads to onExit, exit_tv_cancel1 to cancel, and exit_tv_check
        // to onConfirm.
        val tvExit = findViewById<ImageView>(R.id.exit_tv_cancel)
        val tvCancel = findViewById<TextView>(R.id.exit_tv_cancel1)
        val tvConfirm = findViewById<TextView>(R.id.exit_tv_check)
        feedContainer = findViewById(R.id.feed_container_dialog_exit)
        tvExit.setOnClickListener {
            dismiss()
            listener?.onExit()
        }
        tvCancel.setOnClickListener {
            dismiss()
            listener?.cancel()
        }
        tvConfirm.setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
    }

    /**
     * Pass-through overrides that add nothing to the base show and dismiss hooks.
     */
    override fun onShow() {
        super.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    /**
     * The base popup inflates this layout, which the findViewById calls in onCreate depend on.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_exit_dialog
    }

    interface ExitListener {
        fun onExit()
        fun cancel()
        fun onConfirm()
    }
}
