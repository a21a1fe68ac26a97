/*
 * Serializable panel setting whose fields are all var, so an instance can be edited in place.
 */
package com.nordevio.lindong.bean

import java.io.Serializable

data class QuickPanelBean(
    var id: Int,
    var templateType: Int,
    var backgroundColor: Int = 0xFF000000.toInt(),
    var textColor: Int = 0xFFFFFFFF.toInt(),
    var borderColor: Int = 0x00000000,
    var alpha: Int = 255,
    var widgetSize: Int = 1
) : Serializable
