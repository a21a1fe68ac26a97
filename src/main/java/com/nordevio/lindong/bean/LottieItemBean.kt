/*
 * Pairs a file name with a display name, and equality compares both.
 */
package com.nordevio.lindong.bean

data class LottieItemBean(
    val fileName: String,
    val name: String
)
