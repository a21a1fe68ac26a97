// Stands in for the ad SDK's ad-config fetch: there is no ad config to load.
package com.zalsalin.jdvda.utils

object AdDynamicGetUtils {
    @JvmStatic
    fun load() {
    }
}
