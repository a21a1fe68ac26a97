/*
 * Stores one countdown widget's dates, colours, alpha and image as immutable Serializable values.
 */
package com.nordevio.lindong.bean

import java.io.Serializable

data class CountdownWidgetBean(
    val id: Int = 0,
    val date: String = "",
    val date2: String = "",
    val date3: String = "",
    val textColor: Int = 0xFF000000.toInt(),
    val borderColor: Int = 0xD81B60,
    val alpha: Int = 255,
    val imageUrl: String? = null,
    val widgetSize: Int = 1,
    val isSecondLayout: Boolean = false
) : Serializable
