/*
 * Immutable Serializable record for a photo frame entry, whose imageUrl is an Int rather than a
 * string.
 */
package com.nordevio.lindong.bean

import java.io.Serializable

data class PhotoFrameBean(
    val id: Int,
    val imageUrl: Int,
    val name: String,
    val borderColor: Int = 0xFFFFB6C1.toInt(),
    val widgetSize: Int = 0,
    val photoUri: String = "",
    val frameImagePath: String = ""
) : Serializable
