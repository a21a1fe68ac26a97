/*
 * Holds one app's package name, name, optional icon and first letter.
 */
package com.nordevio.lindong.bean

import android.graphics.drawable.Drawable

data class AppInfo(
    val packageName: String,
    val appName: String,
    val icon: Drawable?,
    val firstLetter: Char
)
