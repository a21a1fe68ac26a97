/*
 * Immutable Serializable widget setting where every field has a default, so PhotoFrameWidgetBean()
 * builds one without arguments.
 */
package com.nordevio.lindong.bean

import java.io.Serializable

data class PhotoFrameWidgetBean(
    val id: Int = 0,
    val photoUri: String = "",
    val frameImageRes: Int = 0,
    val frameImagePath: String = "",
    val borderColor: Int = 0xFFE91E63.toInt(),
    val hasSelectedBorder: Boolean = false,
    val widgetSize: Int = 0
) : Serializable
