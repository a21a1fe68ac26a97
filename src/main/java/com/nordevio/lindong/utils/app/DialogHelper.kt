/*
 * Shows a cancelable test dialog with one close button, and shows or hides a TextView according to
 * AppSettings.getIsOriginal(). A shown view gets a random background color from a fixed palette.
 * The object keeps no state, so the setting is read afresh on each call.
 */
package com.nordevio.lindong.utils.app

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.nordevio.lindong.utils.date.AppSettings
import kotlin.random.Random

object DialogHelper {
    /**
     * Builds, creates and shows the dialog in one call; setCancelable(true) lets back press
     * dismiss it, and the negative button goes through dismissDialog.
     */
    fun showTestDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("测试插屏")
            .setMessage("这里需要展示一个插屏")
            .setCancelable(true)
            .setNegativeButton("关闭") { di, which ->
                dismissDialog(di, which)
            }
            // 创建对话框并显示

            val dialog = builder.create()

            dialog.show()
    }
    private fun getBackgroundColor(): Int {
        val colorArr = arrayOf(
            Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN,
            Color.BLACK, 0xFF808080.toInt(), 0xFFC0C0C0.toInt(), 0xFF800000.toInt(), 0xFF008000.toInt(), 0xFF000080.toInt(),
            0xFF800080.toInt(), 0xFF008080.toInt(), 0xFFADFF2F.toInt(), 0xFFFFA500.toInt(), 0xFFDC143C.toInt(),
            0xFF7FFF00.toInt(), 0xFF6494ED.toInt(), 0xFF00FF7F.toInt()
        )
        // nextInt(20) yields 0 to 19, matching the 20 palette entries; if colors are added or
        // removed this bound must change too, or indexing can overflow or skip colors.
        return colorArr[Random.nextInt(20)]
    }

    // 应用原文可见性判断的函数
    fun applyOriginalVisibility(textView: TextView) {
        // Read on every call, so a changed setting applies the next time a view is passed in.
        val isOriginalShow = AppSettings.getIsOriginal()
        if (isOriginalShow) {
            textView.visibility = View.VISIBLE
            // 随机设置背景色
            textView.setBackgroundColor(getBackgroundColor())
        } else {
            // GONE frees the view's layout space; the background set earlier is left unchanged.
            textView.visibility = View.GONE
        }
    }
    /**
     * The button index is ignored.
     */
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
