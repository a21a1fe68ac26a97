// Stands in for ImmersionBar (com.gyf.immersionbar) under the names the app calls, done with the Window API:
// with/bbb8zZ5Zo = with, Z10oOo58 = statusBarColor, b5sb0551OI = statusBarDarkFont, lZ18I8sozBS2 = fitsSystemWindows,
// b5S0O2lz = transparentStatusBar, S0b01Bb5BBOl = transparentNavigationBar, init/bozbBBBIl = init.
package com.gyf.immersionbar

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class ImmersionBar private constructor(private val activity: Activity?) {

    private var statusBarColor: Int? = null
    private var darkFont = false
    private var fits = false
    private var transparentStatusBar = false
    private var transparentNavigationBar = false

    fun Z10oOo58(@ColorRes color: Int) = apply { statusBarColor = activity?.let { ContextCompat.getColor(it, color) } }

    fun b5sb0551OI(dark: Boolean) = apply { darkFont = dark }

    fun lZ18I8sozBS2(fitsSystemWindows: Boolean) = apply { fits = fitsSystemWindows }

    fun b5S0O2lz() = apply { transparentStatusBar = true }

    fun S0b01Bb5BBOl() = apply { transparentNavigationBar = true }

    fun bozbBBBIl() = init()

    fun init() {
        val window = activity?.window ?: return
        var flags = window.decorView.systemUiVisibility
        if (transparentStatusBar) {
            window.statusBarColor = Color.TRANSPARENT
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            statusBarColor?.let { window.statusBarColor = it }
        }
        if (transparentNavigationBar) window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = if (darkFont) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        window.decorView.systemUiVisibility = flags
        if (fits) {
            activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.fitsSystemWindows = true
        }
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = ImmersionBar(activity)

        @JvmStatic
        fun with(fragment: Fragment) = ImmersionBar(fragment.activity)

        @JvmStatic
        fun bbb8zZ5Zo(activity: Activity) = with(activity)
    }
}
