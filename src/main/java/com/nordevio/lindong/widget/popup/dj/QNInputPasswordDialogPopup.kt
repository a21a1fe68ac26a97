/*
 * A centered XPopup with a password field and two buttons that reports to a PasswordListener. The
 * views looked up in onCreate come from popup_inputpassword_dialog.
 */
package com.nordevio.lindong.widget.popup.dj

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.nordevio.lindong.R

class QNInputPasswordDialogPopup(context: Context) : CenterPopupView(context) {


    private var listener: PasswordListener? = null

    /**
     * Takes only a non-null listener. Until one is set, clicks do nothing except the dismiss on
     * cancel.
     */
    fun setListener(listener: PasswordListener) { this.listener = listener }

    override fun onCreate() {
        super.onCreate()
        val tvCancel = findViewById<TextView>(R.id.exit_tv_cancel1)
        val tvConfirm = findViewById<TextView>(R.id.exit_tv_check)
        val inputEtPassword = findViewById<EditText>(R.id.input_et_password)
        tvCancel.setOnClickListener {
            dismiss()
            listener?.cancel()
        }
        // Unlike cancel, confirm does not call dismiss, so the popup is not closed here on
        // any input.
        tvConfirm.setOnClickListener {
            // Trimming removes outer whitespace, so "  ab12 " arrives as "ab12". A blank field is
            // still passed on, as an empty string.
            val password = inputEtPassword.text.toString().trim()
            listener?.onConfirm(password)
        }
    }

    override fun onShow() {
        super.onShow()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_inputpassword_dialog
    }

    interface PasswordListener {
        fun onConfirm(password: String)
        fun cancel()
    }
}
