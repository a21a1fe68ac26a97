/*
 * Immutable holder of one widget's photo URI, frame image resource, border color and border-shown
 * flag, with plain getter methods.
 */
package com.nordevio.lindong.widget

/**
 * Widget 专用配置数据类
 */
data class PhotoFrameWidgetConfig(
    val photoUri: String,
    val frameImageRes: Int,
    val borderColor: Int,
    val hasSelectedBorder: Boolean = false
) {
    fun readPhotoUri(): String = photoUri
    fun readFrameImageRes(): Int = frameImageRes
    fun readBorderColor(): Int = borderColor
    fun readHasSelectedBorder(): Boolean = hasSelectedBorder
}
