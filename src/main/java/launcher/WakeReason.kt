package launcher

/**
 * What wakes the marquee: an incoming call, the charger plugged in, or a notification.
 */
enum class WakeReason { Call, Charge, Message }
