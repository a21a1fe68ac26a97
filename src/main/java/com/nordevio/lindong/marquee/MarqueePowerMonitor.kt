/*
 * Tracks charger state in one process-wide object and shows the marquee with WakeReason.Charge
 * when charging begins. register installs a runtime receiver once, then reads the sticky battery
 * broadcast so lastCharging starts from the real state. Later broadcasts are compared against that
 * value, so repeated battery updates while charging do not trigger again. Both paths use
 * isCharging to decide.
 */
package com.nordevio.lindong.marquee

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.Log
import launcher.MarqueeTriggers
import launcher.WakeReason

object MarqueePowerMonitor {
    /**
     * Volatile so that the unlocked fast-path check in register sees a registration made on
     * another thread.
     */
    @Volatile private var registered = false
    /**
     * Null until the first check or broadcast, and a null previous value never counts as a switch
     * to charging.
     */
    private var lastCharging: Boolean? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: ""
            // A power-connected broadcast carries no battery extras, so its action alone means charging.
            val charging = action == Intent.ACTION_POWER_CONNECTED || isCharging(intent)
            Log.e("tttt", "PowerMonitor action=$action charging=$charging")
            val previous = lastCharging
            lastCharging = charging
            // Unplug events still update lastCharging before this return, so the next charging
            // battery update is seen as a switch (false then true triggers, true then true does
            // not).
            if (!charging) return
            // Plugged in, or a battery update that switches from not charging to charging
            if (action == Intent.ACTION_POWER_CONNECTED || (previous == false && action == Intent.ACTION_BATTERY_CHANGED)) {
                MarqueeTriggers.showMarquee(context, WakeReason.Charge)
            }
        }
    }

    @JvmStatic
    fun register(context: Context) {
        if (registered) return
        synchronized(this) {
            // Rechecked inside the lock so two concurrent callers cannot register the receiver
            // twice.
            if (registered) return
            val app = context.applicationContext
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_POWER_CONNECTED)
                addAction(Intent.ACTION_POWER_DISCONNECTED)
                addAction(Intent.ACTION_BATTERY_CHANGED)
            }
            app.registerReceiver(receiver, filter)
            registered = true
            checkInitialCharging(app)
        }
    }

    @JvmStatic
    fun checkInitialCharging(context: Context) {
        val app = context.applicationContext
        // Sticky broadcast: a null receiver just returns the current battery state
        val battery = try {
            app.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        } catch (_: Throwable) {
            null
        }
        val charging = battery?.let { isCharging(it) } ?: false
        lastCharging = charging
        Log.e("tttt", "PowerMonitor current charging=$charging")
        if (charging) MarqueeTriggers.showMarquee(app, WakeReason.Charge)
    }

    private fun isCharging(intent: Intent): Boolean {
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        return status == BatteryManager.BATTERY_STATUS_CHARGING ||
            status == BatteryManager.BATTERY_STATUS_FULL ||
            intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
    }
}
