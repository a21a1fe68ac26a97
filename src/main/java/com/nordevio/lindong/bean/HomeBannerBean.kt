package com.nordevio.lindong.bean

/**
 * Banner item; every field except id and imageUrl has a default, layoutType TYPE_MESSAGE.
 */
data class HomeBannerBean(
    val id: Int,
    val imageUrl: String,
    val imageJson: String = "",
    val title: String = "",
    val content: String = "",
    val leftJson: String = "",
    val rightJson: String = "",
    val headJson: String = "",
    val headerTitle: String = "",
    val leftIconRes: Int = 0,
    val rightIconRes: Int = 0,
    val layoutType: BannerLayoutType = BannerLayoutType.TYPE_MESSAGE
)
