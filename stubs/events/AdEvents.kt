// Stands in for the ad SDK's event registration: the stand-in SDK sends no ad events.
package events

import android.app.Activity

object AdEvents {
    @JvmStatic
    fun register(activity: Activity, listener: Any) {
    }
}
