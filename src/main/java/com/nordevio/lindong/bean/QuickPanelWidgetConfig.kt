/*
 * Immutable, non-Serializable set of the panel values, with no defaults.
 */
package com.nordevio.lindong.bean

data class QuickPanelWidgetConfig(
    val templateType: Int,
    val backgroundColor: Int,
    val textColor: Int,
    val borderColor: Int,
    val alpha: Int,
    val widgetSize: Int
)
