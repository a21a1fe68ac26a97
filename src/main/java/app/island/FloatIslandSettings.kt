/*
 * Keeps the floating island's on/off state, size and position, animation text, per-feature toggles
 * and a one-time guide flag as key/value preferences through PreferenceHelper's shared instance.
 * Each accessor reads or writes its key at call time with nothing cached here, so a value written
 * through one accessor shows up on the next read through any other. displayText combines three
 * keys into one string, and initPosition seeds size and position once, guarded by its own stored
 * flag.
 */
package app.island

import com.nordevio.lindong.utils.date.PreferenceHelper

object FloatIslandSettings {
    /**
     * These strings are the stored identities of the values; renaming one leaves earlier saved
     * values under the old key, unread.
     */
    private const val KEY_ISLAND_ACTIVE = "float_island_active"
    private const val KEY_ISLAND_SIZE = "float_island_size"
    private const val KEY_ISLAND_HORIZONTAL = "float_island_horizontal"
    private const val KEY_ISLAND_VERTICAL = "float_island_vertical"
    private const val KEY_ISLAND_TYPE = "float_island_type"
    private const val KEY_ANIMATION_PREVIEW = "float_island_animation_preview"
    private const val KEY_ANIMATION = "float_island_animation"
    private const val KEY_ANIMATION_PREVIEW_DISABLED = "float_island_animation_preview_disabled"
    private const val KEY_POSITION_INITIALIZED = "float_island_position_initialized"
    private const val KEY_MSG_ENABLED = "island_feature_msg_enabled"
    private const val KEY_WECHAT_APP_ENABLED = "island_feature_msg_app_wechat"
    private const val KEY_QQ_APP_ENABLED = "island_feature_msg_app_qq"
    private const val KEY_HEADSET_ENABLED = "island_feature_headset_enabled"
    private const val KEY_CHARGE_ENABLED = "island_feature_charge_enabled"
    private const val KEY_CUSTOM_TEXT_ENABLED = "island_feature_custom_text_enabled"
    private const val KEY_CUSTOM_TEXT_VALUE = "island_feature_custom_text_value"
    private const val KEY_NOTIFICATION_GUIDE_SHOWN = "notification_guide_shown"
    /**
     * Island activity defaults to false, so the island counts as off until setActive(true) is
     * stored.
     */
    fun isActive() = PreferenceHelper.getInstance().getBoolean(KEY_ISLAND_ACTIVE, false)
    fun setActive(value: Boolean) = PreferenceHelper.getInstance().putBoolean(KEY_ISLAND_ACTIVE, value)

    /**
     * Size, horizontal, vertical and type use getInt without a default argument; initPosition
     * treats the case where all four read 0 as never configured.
     */
    var size: Int
        get() = PreferenceHelper.getInstance().getInt(KEY_ISLAND_SIZE)
        set(value) = PreferenceHelper.getInstance().putInt(KEY_ISLAND_SIZE, value)

    var horizontal: Int
        get() = PreferenceHelper.getInstance().getInt(KEY_ISLAND_HORIZONTAL)
        set(value) = PreferenceHelper.getInstance().putInt(KEY_ISLAND_HORIZONTAL, value)

    var vertical: Int
        get() = PreferenceHelper.getInstance().getInt(KEY_ISLAND_VERTICAL)
        set(value) = PreferenceHelper.getInstance().putInt(KEY_ISLAND_VERTICAL, value)

    var type: Int
        get() = PreferenceHelper.getInstance().getInt(KEY_ISLAND_TYPE)
        set(value) = PreferenceHelper.getInstance().putInt(KEY_ISLAND_TYPE, value)

    fun getAnimationPreview(): String = PreferenceHelper.getInstance().getString(KEY_ANIMATION_PREVIEW, "")
    fun setAnimationPreview(value: String) = PreferenceHelper.getInstance().putString(KEY_ANIMATION_PREVIEW, value)

    fun getAnimation(): String = PreferenceHelper.getInstance().getString(KEY_ANIMATION, "")
    fun setAnimation(value: String) = PreferenceHelper.getInstance().putString(KEY_ANIMATION, value)

    // Preview animation wins over the saved one; nothing is shown while preview is disabled.
    val displayText: String get() {
        if (isAnimationPreviewDisabled) return ""
        val preview = getAnimationPreview()
        // An empty preview string counts as no preview, so the saved animation is used instead;
        // for example, preview "" and animation "A" gives "A", while preview "B" gives "B"
        // whatever the animation holds.
        return if (preview.isNotEmpty()) {
            preview
        } else {
            getAnimation()
        }
    }

    fun setAnimationPreviewDisabled(value: Boolean) {
        PreferenceHelper.getInstance().putBoolean(KEY_ANIMATION_PREVIEW_DISABLED, value)
    }

    val isAnimationPreviewDisabled: Boolean
        get() = PreferenceHelper.getInstance().getBoolean(KEY_ANIMATION_PREVIEW_DISABLED, false)

    /**
     * The message, per-app, headset, charge and custom text toggles default to true, so each
     * feature stays on until it is explicitly switched off.
     */
    fun isMsgEnabled() = PreferenceHelper.getInstance().getBoolean(KEY_MSG_ENABLED, true)
    val isMsgEnabled: Boolean @JvmName("isMsgEnabledValue") get() = isMsgEnabled()
    fun setMsgEnabled(value: Boolean) {
        PreferenceHelper.getInstance().putBoolean(KEY_MSG_ENABLED, value)
    }

    fun isWechatAppEnabled() = PreferenceHelper.getInstance().getBoolean(KEY_WECHAT_APP_ENABLED, true)
    fun setWechatAppEnabled(value: Boolean) {
        PreferenceHelper.getInstance().putBoolean(KEY_WECHAT_APP_ENABLED, value)
    }

    fun isQqAppEnabled() = PreferenceHelper.getInstance().getBoolean(KEY_QQ_APP_ENABLED, true)
    fun setQqAppEnabled(value: Boolean) {
        PreferenceHelper.getInstance().putBoolean(KEY_QQ_APP_ENABLED, value)
    }

    fun isHeadsetEnabled() = PreferenceHelper.getInstance().getBoolean(KEY_HEADSET_ENABLED, true)
    val isHeadsetEnabled: Boolean @JvmName("isHeadsetEnabledValue") get() = isHeadsetEnabled()
    fun setHeadsetEnabled(value: Boolean) {
        PreferenceHelper.getInstance().putBoolean(KEY_HEADSET_ENABLED, value)
    }

    fun isChargeEnabled() = PreferenceHelper.getInstance().getBoolean(KEY_CHARGE_ENABLED, true)
    val isChargeEnabled: Boolean @JvmName("isChargeEnabledValue") get() = isChargeEnabled()
    fun setChargeEnabled(value: Boolean) {
        PreferenceHelper.getInstance().putBoolean(KEY_CHARGE_ENABLED, value)
    }

    fun isCustomTextEnabled() = PreferenceHelper.getInstance().getBoolean(KEY_CUSTOM_TEXT_ENABLED, true)
    val isCustomTextEnabled: Boolean @JvmName("isCustomTextEnabledValue") get() = isCustomTextEnabled()
    fun setCustomTextEnabled(value: Boolean) {
        PreferenceHelper.getInstance().putBoolean(KEY_CUSTOM_TEXT_ENABLED, value)
    }

    /**
     * The caller supplies the fallback, which is returned when no custom text has been stored.
     */
    fun getCustomTextValue(defaultValue: String): String = PreferenceHelper.getInstance().getString(
        KEY_CUSTOM_TEXT_VALUE,
        defaultValue
    )
    fun setCustomTextValue(value: String) = PreferenceHelper.getInstance().putString(KEY_CUSTOM_TEXT_VALUE, value)

    /**
     * The guide flag defaults to false, so the guide counts as not yet shown until
     * setNotificationGuideShown(true) is stored.
     */
    fun isNotificationGuideShown() = PreferenceHelper.getInstance().getBoolean(KEY_NOTIFICATION_GUIDE_SHOWN, false)
    fun setNotificationGuideShown(value: Boolean) {
        PreferenceHelper.getInstance().putBoolean(KEY_NOTIFICATION_GUIDE_SHOWN, value)
    }

    // Runs once: writes the given defaults only when no position was stored before.
    fun initPosition(size: Int = 100, horizontal: Int = 100, vertical: Int = 100) {
        val helper = PreferenceHelper.getInstance()
        // Once the flag is stored, later calls return here without reading or writing anything,
        // even if they pass different defaults.
        if (helper.getBoolean(KEY_POSITION_INITIALIZED, false)) return

        val currentSize = helper.getInt(KEY_ISLAND_SIZE)
        val currentHorizontal = helper.getInt(KEY_ISLAND_HORIZONTAL)
        val currentVertical = helper.getInt(KEY_ISLAND_VERTICAL)
        val currentType = helper.getInt(KEY_ISLAND_TYPE)
        // Only all four reading 0 counts as unset; if any is non-zero, for example size 80 with
        // the rest 0, the stored values are kept and only the flag is written.
        val isDefaultPosition = currentSize == 0 && currentHorizontal == 0 && currentVertical == 0 && currentType == 0

        if (isDefaultPosition) {
            helper.putInt(KEY_ISLAND_TYPE, 0)
            // With the default arguments this stores size 100, horizontal 100 and vertical 100,
            // and type stays 0.
            helper.putInt(KEY_ISLAND_SIZE, size)
            helper.putInt(KEY_ISLAND_HORIZONTAL, horizontal)
            helper.putInt(KEY_ISLAND_VERTICAL, vertical)
        }

        // The flag is written in both branches, so the all-zero check runs at most once for the
        // stored data.
        helper.putBoolean(KEY_POSITION_INITIALIZED, true)
    }
}
