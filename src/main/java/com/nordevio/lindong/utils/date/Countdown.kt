package com.nordevio.lindong.utils.date

/**
 * A countdown that can be started and stopped.
 */
interface Countdown {
    fun start()
    fun stop()
}
