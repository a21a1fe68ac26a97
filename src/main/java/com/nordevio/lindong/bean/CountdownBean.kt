/*
 * Holds one countdown entry with its date kept as a String; the defaults give full opacity, black
 * text and no border.
 */
package com.nordevio.lindong.bean

import android.graphics.Color
import java.io.Serializable

data class CountdownBean(
    val id: Int,
    val title: String,
    val date: String,
    val templateType: Int,
    val alpha: Int = 255, // 透明度 (0-255)
    val textColor: Int = Color.BLACK, // 文字颜色
    val borderColor: Int = 0, // 边框颜色，0表示无边框
) : Serializable
