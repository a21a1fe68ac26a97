/*
 * Holds one countdown template's id, image, type and preset title, day count and date; widget size
 * and second-layout flag stay mutable.
 */
package com.nordevio.lindong.bean

import java.io.Serializable

data class CountdownTemplateBean(
    val id: Int,
    var imageUrl: String,
    val templateType: Int,
    val title: String = "纪念日还有",
    val days: Int = 243,
    val date: String ="2021-04-21",
    var widgetSize:Int = 1,
    var isSecondLayout:Boolean = false
) : Serializable
