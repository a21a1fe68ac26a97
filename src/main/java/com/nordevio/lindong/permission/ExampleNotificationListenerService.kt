package com.nordevio.lindong.permission

import android.app.Notification
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import com.nordevio.lindong.utils.FloatUtils
import launcher.MarqueeTriggers
import launcher.WakeReason

/**
 * Notification access: each notification of another app is shown in the island and wakes the
 * marquee's message trigger.
 */
class ExampleNotificationListenerService : NotificationListenerService() {

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        if (sbn.packageName == packageName) return
        val extras = sbn.notification.extras
        FloatUtils.showMessage(
            extras.getCharSequence(Notification.EXTRA_TITLE)?.toString(),
            extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()
        )
        MarqueeTriggers.showMarquee(this, WakeReason.Message)
    }
}
