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

    /** Non-empty while the island is on (HomeFragment's "island_enabled"). */
    val islandEnabled: String?
        get() = if (PreferenceHelper.getInstance().getBoolean("island_enabled", false)) "1" else null
}
