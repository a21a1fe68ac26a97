package com.nordevio.lindong.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import binding.DialogBottomBinding
import com.nordevio.lindong.R

/**
 * Dialog shown at the bottom of the screen.
 */
class BottomDialog(context: Context) : Dialog(context, R.style.BottomDialogTheme) {

    private lateinit var binding: DialogBottomBinding

    /** Called when user clicks Confirm */
    var onConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBottomBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // Not dismissable by touching outside or pressing back
        setCanceledOnTouchOutside(false)
        // Only the Cancel and Confirm buttons can close the dialog.
        setCancelable(false)

        // Full width, anchored to the bottom
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            // The transparent window background lets the layout's own background show.
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener {
            // The callback runs before dismiss; with no callback set, Confirm still closes the
            // dialog.
            onConfirm?.invoke()
            dismiss()
        }
    }
}
