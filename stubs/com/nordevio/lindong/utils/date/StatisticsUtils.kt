// Stands in for the analytics reports (splash shown): nothing is sent.
package com.nordevio.lindong.utils.date

object StatisticsUtils {
    @JvmStatic
    fun reportSplashShow() {
    }
}
