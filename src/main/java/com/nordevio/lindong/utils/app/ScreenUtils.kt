package com.nordevio.lindong.utils.app

import android.content.Context

object ScreenUtils {
    /** dp to pixels at the screen's density, rounded. */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int =
        Math.round(dp * context.resources.displayMetrics.density)
}
