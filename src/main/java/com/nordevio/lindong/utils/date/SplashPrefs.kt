package com.nordevio.lindong.utils.date

/**
 * Splash and web-page flags: "original" mode (same setting as AppSettings.getIsOriginal) and two
 * string flags of the web page report.
 */
object SplashPrefs {

    fun getIsOriginal(): Boolean = AppSettings.getIsOriginal()

    var skipIslandPrompt: String?
        get() = PreferenceHelper.getInstance().getString("splash_skip_island_prompt")
        set(value) = PreferenceHelper.getInstance().putString("splash_skip_island_prompt", value)

    var islandEnabled: String?
        get() = PreferenceHelper.getInstance().getString("splash_island_enabled")
        set(value) = PreferenceHelper.getInstance().putString("splash_island_enabled", value)
}
