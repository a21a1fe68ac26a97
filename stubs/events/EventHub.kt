// Stands in for the EventBus under the names events.EventHub / events.OnEvent: the default org.greenrobot bus.
package events

object EventHub {
    @JvmStatic
    fun getDefault(): org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus.getDefault()
}

typealias OnEvent = org.greenrobot.eventbus.Subscribe
