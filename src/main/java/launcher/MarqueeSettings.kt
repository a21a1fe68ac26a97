/*
 * Keeps the marquee's saved state in the preference store behind PreferenceHelper: a master
 * switch, the chosen style as a name plus a grid index, and one switch per WakeReason. Every
 * getter reads the store on each call, so a value written by a setter is seen by the next read.
 * MarqueeTriggers checks isEnabled and isTriggerEnabled, then passes getStyleName on to the
 * controller.
 */
package launcher

import com.nordevio.lindong.utils.date.PreferenceHelper

/**
 * The marquee's saved state: on/off, the style picked in the grid, and which triggers wake it.
 */
object MarqueeSettings {
    private const val KEY_ENABLED = "marquee_enabled"
    private const val KEY_STYLE_NAME = "marquee_style_name"
    private const val KEY_STYLE_INDEX = "marquee_style_index"
    /**
     * Trigger keys are this prefix plus the enum constant's name, for example
     * marquee_trigger_Call, so renaming a WakeReason constant loses its saved switch.
     */
    private const val KEY_TRIGGER_PREFIX = "marquee_trigger_"

    @JvmStatic
    fun isEnabled() = PreferenceHelper.getInstance().getBoolean(KEY_ENABLED, false)

    @JvmStatic
    fun setEnabled(value: Boolean) = PreferenceHelper.getInstance().putBoolean(KEY_ENABLED, value)

    /**
     * Each trigger reads as off until setTriggers has written it.
     */
    @JvmStatic
    fun isTriggerEnabled(reason: WakeReason) =
        PreferenceHelper.getInstance().getBoolean(KEY_TRIGGER_PREFIX + reason.name, false)

    /**
     * Writes one key for each of the three WakeReason constants, so a new constant needs its own
     * line here.
     */
    @JvmStatic
    fun setTriggers(message: Boolean, call: Boolean, charge: Boolean) {
        val helper = PreferenceHelper.getInstance()
        helper.putBoolean(KEY_TRIGGER_PREFIX + WakeReason.Message.name, message)
        helper.putBoolean(KEY_TRIGGER_PREFIX + WakeReason.Call.name, call)
        helper.putBoolean(KEY_TRIGGER_PREFIX + WakeReason.Charge.name, charge)
    }

    /** The frame-animation name of the saved style, e.g. "style1_bg". */
    @JvmStatic
    fun getStyleName(): String = PreferenceHelper.getInstance().getString(KEY_STYLE_NAME, "style1_bg")

    /** defaultIndex until a style has been saved. */
    @JvmStatic
    fun getStyleIndex(defaultIndex: Int): Int {
        val helper = PreferenceHelper.getInstance()
        // Whether a style was saved is decided by the name key, not the index key: with no name
        // saved, getStyleIndex(2) returns 2.
        return if (helper.getString(KEY_STYLE_NAME, "").isEmpty()) defaultIndex else helper.getInt(KEY_STYLE_INDEX)
    }

    @JvmStatic
    fun setStyle(name: String, index: Int) {
        // The name must be written for getStyleIndex to return the saved index rather than the
        // default.
        PreferenceHelper.getInstance().putString(KEY_STYLE_NAME, name)
        PreferenceHelper.getInstance().putInt(KEY_STYLE_INDEX, index)
    }
}
