package com.nordevio.lindong.bean

/**
 * 组件项数据类
 */
data class ComposeBean(
    val id: Int,    //id
    val imageUrl: String,    // 图片
    val title: String = "",
    val type: Int = 0,//1text，2：时钟，3：图片轮播，4：电池，5：充电动画，6：倒计时，7：视频
    val widgetSize: Int = 0,//1:2x2，2：4x1，3:4x2
)
