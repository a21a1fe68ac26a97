package com.nordevio.lindong.bean

/**
 * 组件项数据类
 */
data class ComponentItemBean(
    val id: Int,    //id
    val imageUrl: Int,    // 图片资源ID或URL
    val imageJson: String, // 动画JSON
    val isSelected: Boolean = false,
    val type: Int = 0//1text，2：时钟，3：图片轮播，4：电池，5：充电动画，6：倒计时，7：视频
)
