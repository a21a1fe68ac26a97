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
) {
    /**
     * The form HomeFragment builds: text is the content, buttonText the header, lottieJson the
     * head animation (the grid's pick in imageJson when empty), defImageJson the right one.
     */
    constructor(
        id: Int,
        imageUrl: String,
        title: String = "",
        text: String = "",
        lottieJson: String = "",
        defImageJson: String = "",
        imageJson: String = "",
        buttonText: String = "",
        bannerLayoutType: BannerLayoutType = BannerLayoutType.TYPE_MESSAGE
    ) : this(
        id, imageUrl, imageJson, title, text,
        rightJson = defImageJson,
        headJson = lottieJson.ifEmpty { imageJson },
        headerTitle = buttonText,
        layoutType = bannerLayoutType
    )
}
