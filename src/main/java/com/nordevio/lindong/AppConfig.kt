package com.nordevio.lindong

/**
 * Process-wide flags and settings.
 */
object AppConfig {
    var shareEnabled = false
    var vibrateEnabled = false
    var adEnabled = false
    var autoPlay = false
    var cacheEnabled = false
    var isNoAD = false
    var rewardEnabled = false
    var pushToken = ""
    var userToken = ""
    var appVersion = ""
    var userId = ""
    var selectedTab = 0
    var channelType = 0
    var channelName = ""

    /** Pages of the privacy dialog and the mine tab. */
    @JvmField
    var agreementUrl = "file:///android_asset/user_agreement.html"
    @JvmField
    var privacyUrl = "file:///android_asset/privacy_policy.html"

    /** "Original" mode (AppSettings.getIsOriginal), also read as isShowGuide. */
    var showGuide = false
    var isShowGuide: Boolean
        @JvmName("isShowGuideValue") get() = showGuide
        @JvmName("setIsShowGuideValue") set(value) {
            showGuide = value
        }

    fun isShowGuide(): Boolean = showGuide

    /** Set by APP.markVipActive when the server reports this install active. */
    internal var vipActive = false

    fun isVipActive(): Boolean = vipActive
}
