package com.nordevio.lindong.utils.date

import android.os.Handler
import android.os.Looper

/**
 * Ticks once a second on the main thread: onTick(second) counts down from seconds - 1 to 1,
 * then onFinish runs. stop() ends it without onFinish.
 */
abstract class CountdownTimer(private val seconds: Int) : Countdown {

    private val handler = Handler(Looper.getMainLooper())
    private var remaining = seconds

    private val tick = object : Runnable {
        override fun run() {
            remaining--
            if (remaining <= 0) {
                onFinish()
            } else {
                onTick(remaining.toLong())
                handler.postDelayed(this, 1000L)
            }
        }
    }

    abstract fun onTick(second: Long)

    abstract fun onFinish()

    override fun start() {
        handler.removeCallbacks(tick)
        remaining = seconds
        handler.postDelayed(tick, 1000L)
    }

    override fun stop() {
        handler.removeCallbacks(tick)
    }
}
