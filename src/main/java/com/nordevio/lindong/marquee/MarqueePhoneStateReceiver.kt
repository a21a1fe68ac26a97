/*
 * Shows the marquee with WakeReason.Call when a phone-state broadcast reports that the phone is
 * ringing; every other state is ignored.
 */
package com.nordevio.lindong.marquee

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import launcher.MarqueeTriggers
import launcher.WakeReason

class MarqueePhoneStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED != intent.action) return
        // A broadcast without a state extra is dropped rather than treated as ringing.
        val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE) ?: return
        if (TelephonyManager.EXTRA_STATE_RINGING == state) {
            MarqueeTriggers.showMarquee(context, WakeReason.Call)
        }
    }
}
