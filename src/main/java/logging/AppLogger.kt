package logging

import android.util.Log

/**
 * Collects log lines while enabled and writes them out on flush.
 */
object AppLogger {
    var enabled = false
    private val lines = ArrayList<String>()

    fun logMessage(message: String) {
        if (enabled) lines.add(message)
    }

    fun flush() {
        lines.forEach { Log.i("AppLogger", it) }
        lines.clear()
    }
}
