package com.nordevio.lindong.bean

import java.io.Serializable

/**
 * 应用列表小组件实体类
 * 用于存储应用列表小组件的参数信息
 */
data class AppWidgetBean(
    val id: Int = 0,
    val appType: Int = 1, // 1: 单个应用, 2: 多个应用（限定4个）, 3: 计算器, 4: 日历, 5: 视频, 6: 相册、图片, 7: 地图, 8: 推荐
    val widgetSize: Int = 0, // 1: 2x2, 2: 4x1, 3: 4x2
    val iconRes: Int = 0, // 展示图标
    val title: String = "",
    val borderColor: Int = -5317, // 边框颜色
    val borderDrawable: Int = 0, // 边框
    val selectedApps: List<String> = emptyList(), // 多个应用列表（类型2时使用）
    val packageName: String = ""
) : Serializable
