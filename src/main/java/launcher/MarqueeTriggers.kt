package launcher

import android.content.Context
import marquee.MarqueeController

/**
 * Entry of the marquee triggers (receivers, power monitor, notification listener).
 */
object MarqueeTriggers {
    /** Plays the saved style when the marquee is on and this trigger is switched on. */
    @JvmStatic
    fun showMarquee(context: Context, reason: WakeReason) {
        if (!MarqueeSettings.isEnabled() || !MarqueeSettings.isTriggerEnabled(reason)) return
        MarqueeController.start(context, MarqueeSettings.getStyleName())
    }
}
