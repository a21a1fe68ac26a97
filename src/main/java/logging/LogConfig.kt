package logging

/**
 * Whether the app's Logger writes to the log.
 */
object LogConfig {
    private var enabled = true

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
