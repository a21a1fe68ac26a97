package com.nordevio.lindong.utils.app

import android.util.Log
import logging.LogConfig

/**
 * Log wrapper; logging.LogConfig turns it on and off.
 */
object Logger {

    @JvmStatic
    fun error(tag: String, msg: String) {
        if (LogConfig.isEnabled()) Log.e(tag, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        if (LogConfig.isEnabled()) Log.i(tag, msg)
    }
}
