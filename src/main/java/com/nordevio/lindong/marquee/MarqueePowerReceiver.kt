/*
 * Logs each broadcast action and shows the marquee with WakeReason.Charge for power-connected
 * ones, keeping no charging state, so every plug-in triggers.
 */
package com.nordevio.lindong.marquee

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import launcher.MarqueeTriggers
import launcher.WakeReason

class MarqueePowerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.e("tttt", "当前intent.action：${intent.action}")
        if (Intent.ACTION_POWER_CONNECTED == intent.action) {
            MarqueeTriggers.showMarquee(context, WakeReason.Charge)
        }
    }
}
